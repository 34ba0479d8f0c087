/*
 * Connects the Facebook SDK to the SsoHandler contract: login either answers at once from a
 * still-valid cached access token or starts the SDK login flow, and share opens a ShareDialog
 * built from the share parameters. Both flows store a CallbackManager in a shared field, which
 * onActivityResult feeds the activity result and then clears, so the host must forward its
 * activity result for any callback to fire. Login results become a string map holding the token,
 * user id, expiry in seconds and, when available, profile name and picture.
 */
package cn.lorlalin.ssosdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.lorlalin.ssosdk.HandlerFactory;
import cn.lorlalin.ssosdk.Platform;
import cn.lorlalin.ssosdk.SsoHandler;
import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;
import cn.lorlalin.ssosdk.share.ShareParams;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class FacebookHandler implements SsoHandler {
    public final static String[] PERMISSIONS = {"public_profile"};

    /**
     * Listener for the login in progress; each callback clears it after reporting, so one login
     * reports at most one outcome.
     */
    private LoginListener listener;

    private AccessTokenTracker accessTokenTracker;

    private ShareDialog shareDialog;

    /**
     * Shared by login and share: a later call replaces the earlier manager, and onActivityResult
     * delivers only to the one stored last.
     */
    private CallbackManager callbackManager;

    private ProfileTracker profileTracker;

    @Override
    public void init(Context context, HandlerFactory.Handler handler) {
        // The manager calls this before each login and share, so the SDK is initialized
        // repeatedly.
        FacebookSdk.sdkInitialize(context);
    }

    @Override
    public void login(Activity activity, LoginListener loginListener) {
        try {
            listener = loginListener;
            // A non-null map means a current, unexpired token exists, so success is reported
            // without showing any login screen.
            Map<String, String> data = getCurrentTokenMap();
            if (data != null) {
                if (listener != null) {
                    listener.onSuccess(Platform.FACEBOOK, data);
                    listener = null;
                }
                return;
            }
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(PERMISSIONS));
            // The callback manager is created and registered after the login request; the callback
            // only runs later, when onActivityResult passes the result in.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    if (listener != null) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        Map<String, String> data = buildTokenMap(accessToken);
                        // buildTokenMap returns null for an expired token, which is reported as an
                        // error with code 0.
                        if (data != null) {
                            listener.onSuccess(Platform.FACEBOOK, data);
                            listener = null;
                        } else {
                            listener.onError(Platform.FACEBOOK, "Login failed", 0);
                            listener = null;
                        }
                    }

                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel(Platform.FACEBOOK);
                        listener = null;
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    if (listener != null) {
                        listener.onError(Platform.FACEBOOK, exception.getMessage() + ":" + exception.getCause(), 0);
                        listener = null;
                    }
                }
            });

            // Both trackers only log changes; they feed nothing into the login result.
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                    Log.e("FacebookHandler", "onCurrentAccessTokenChanged");
                }
            };
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    Log.e("FacebookHandler", "onCurrentProfileChanged");
                }
            };
        } catch (Exception ex) {
            Log.e("FacebookHandler", "authorize error", ex);
            // Failures during setup are reported with code 0 to the listener passed in.
            loginListener.onError(Platform.FACEBOOK, "authorize exception", 0);
        }

    }

    @Override
    public void share(Activity activity, ShareParams shareParams, final ShareListener shareListener) {
        try {
            shareDialog = new ShareDialog(activity);
            callbackManager = CallbackManager.Factory.create();
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    shareDialog = null;
                    Log.e("FacebookHandler", "share onSuccess");
                    if (shareListener != null) {
                        shareListener.onSuccess(Platform.FACEBOOK);
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("FacebookHandler", "share onCancel");
                    shareDialog = null;
                    if (shareListener != null) {
                        shareListener.onCancel(Platform.FACEBOOK);
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("FacebookHandler", "share onError", error);
                    shareDialog = null;
                    if (shareListener != null) {
                        shareListener.onError(Platform.FACEBOOK, error.getMessage(), 0);
                    }
                }
            });

            // A plain ShareParams is copied into a FacebookShare; the copy starts without a
            // bitmap, so photo types fall back to a link share.
            FacebookShare fbShareParams;
            if (shareParams instanceof FacebookShare) {
                fbShareParams = (FacebookShare) shareParams;
            } else {
                fbShareParams = new FacebookShare(shareParams);
            }

            // buildContent runs twice, once to check that the dialog can show that content class
            // and once to produce the content shown.
            if (ShareDialog.canShow(fbShareParams.buildContent().getClass())) {
                shareDialog.show(fbShareParams.buildContent());
            } else {
                if (shareListener != null) {
                    // Error code 2000 marks content the dialog cannot show, while exceptions
                    // thrown while preparing the share use code 0.
                    shareListener.onError(Platform.FACEBOOK, "share fail no support", 2000);
                }
            }
        } catch (Exception ex) {
            if (shareListener != null) {
                shareListener.onError(Platform.FACEBOOK, "share fail error", 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null means no login or share is waiting or its result was already delivered; clearing it
        // makes later results ignored until the next login or share.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            callbackManager = null;
        }
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    private Map<String, String> getCurrentTokenMap() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return buildTokenMap(token);
    }

    /**
     * Returns null when the token is null or expired; otherwise fills token, user id and expiry,
     * in that insertion order.
     */
    private Map<String, String> buildTokenMap(AccessToken token) {
        Map<String, String> tokenMap = null;
        if (token != null && !token.isExpired()) {
            tokenMap = new LinkedHashMap<String, String>();
            tokenMap.put("param_val", token.getToken());
            tokenMap.put("param_val_extend", token.getUserId());
            // The expiry date's milliseconds since the epoch, truncated to whole seconds: 90500 ms
            // gives "90".
            tokenMap.put("expires_in", (token.getExpires().getTime() / 1000) + ""); // Second
        }

        Profile profile = Profile.getCurrentProfile();
        // Profile fields are added only to a map that already holds a valid token, with a 100 by
        // 100 picture URI when the profile provides one.
        if (profile != null && tokenMap != null) {
            Uri picUri = profile.getProfilePictureUri(100, 100);
            String nick = profile.getName();
            if (tokenMap == null) {
                tokenMap = new LinkedHashMap<String, String>();
            }
            tokenMap.put("nick_name", nick);
            if (picUri != null) {
                tokenMap.put("picture", picUri.toString());
            }
        }
        return tokenMap;
    }
}
