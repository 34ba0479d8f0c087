/*
 * Handles Twitter login and sharing through Twitter Kit. init sets up the SDK once per process
 * with a key pair from HandlerFactory, and login runs a TwitterAuthClient that returns the auth
 * token and secret. share stores its listener in a field and logs in first when no session is
 * active. It then lets TwitterShare open either the SDK composer or the tweet intent. Login
 * results and tweet-intent results arrive through onActivityResult, which the host must forward.
 * Composer outcomes arrive through TwitterShareResultReceiver, which reads the same listener via
 * getShareListener.
 */
package cn.lorlalin.ssosdk.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.lorlalin.ssosdk.HandlerFactory;
import cn.lorlalin.ssosdk.HandlerFactory.Credentials;
import cn.lorlalin.ssosdk.HandlerFactory.Handler;
import cn.lorlalin.ssosdk.Platform;
import cn.lorlalin.ssosdk.SsoHandler;
import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;
import cn.lorlalin.ssosdk.share.ShareParams;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

public class TwitterAuth implements SsoHandler {
    /**
     * Static, so the SDK is initialised only once per process even when several TwitterAuth
     * instances exist.
     */
    private static boolean sdkInitialized = false;
    private TwitterAuthClient loginClient;
    private ShareListener shareListener;

    @Override
    public void init(Context context, Handler keyFactory) {
        if (!sdkInitialized) {
            Credentials key = (Credentials) HandlerFactory.getHandler(Platform.TWITTER);
            // The key and value of the credential become the consumer key and secret of the auth
            // config.
            Twitter.initialize(new TwitterConfig.Builder(context.getApplicationContext()).logger(new DefaultLogger(7)).twitterAuthConfig(new TwitterAuthConfig(key.getKey(), key.getValue())).debug(true).build());
            sdkInitialized = true;
        }
    }

    @Override
    public void login(Activity activity, LoginListener callback) {
        // A new client is made after onActivityResult has dropped the previous one, so each login
        // flow uses its own client.
        if (loginClient == null) {
            loginClient = new TwitterAuthClient();
        }
        try {
            loginClient.authorize(activity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    if (callback != null) {
                        // A success that has no session data or no auth token is still reported as
                        // an error.
                        if (result == null || result.data == null || result.data.getAuthToken() == null) {
                            callback.onError(Platform.TWITTER, "Login failed", 0);
                            return;
                        }
                        String userid = "" + result.data.getUserId();
                        String userName = "" + result.data.getUserName();
                        String info = "userid=" + userid + " username=" + userName;
                        Log.e("TwitterHandler", "login success data=" + info);
                        // Only the token and secret are returned, under param_val and
                        // param_val_extend; the user id and name are only logged.
                        Map<String, String> params = new HashMap<>(3);
                        params.put("param_val", result.data.getAuthToken().token);
                        params.put("param_val_extend", result.data.getAuthToken().secret);
                        callback.onSuccess(Platform.TWITTER, params);
                    }
                }

                @Override
                public void failure(TwitterException exception) {
                    if (callback != null) {
                        callback.onError(Platform.TWITTER, exception.getMessage() + ":" + exception.getCause(), 0);
                        Log.e("TwitterHandler", "login failure msg=" + exception.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(Platform.TWITTER, e.getMessage() + ":" + e.getCause(), 0);
                Log.e("TwitterHandler", "login error msg=" + e.getMessage());
            }
        }
    }

    @Override
    public void share(Activity activity, ShareParams shareParams, ShareListener callback) {
        // Stored before anything runs, so the login wrapper, performShare, onActivityResult and
        // the broadcast receiver all report to the same listener.
        this.shareListener = callback;
        try {
            // Without an active session, log in first and share afterwards
            if (TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {
                // A successful login continues straight into performShare. Errors and cancels are
                // posted to the UI thread, end the share and clear the stored listener.
                login(activity, new LoginListener() {
                    @Override
                    public void onSuccess(Platform platform, Map<String, String> map) {
                        TwitterAuth.this.performShare(activity, shareParams, callback);
                    }

                    @Override
                    public void onError(Platform platform, String error, int resultCode) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TwitterAuth.this.shareListener != null) {
                                    TwitterAuth.this.shareListener.onError(platform, error, resultCode);
                                }
                                TwitterAuth.this.shareListener = null;
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TwitterAuth.this.shareListener != null) {
                                    TwitterAuth.this.shareListener.onCancel(platform);
                                }
                                TwitterAuth.this.shareListener = null;
                            }
                        });
                    }
                });
            } else {
                performShare(activity, shareParams, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.shareListener != null) {
                this.shareListener.onError(Platform.TWITTER, "share error=" + e.getMessage(), 0);
            }
        }
    }

    /**
     * Sends the share with the current active session. A plain ShareParams is first copied into a
     * TwitterShare, while a TwitterShare is used as it is. Any failure is posted to the UI thread
     * as an error with an empty message and clears the stored listener. For example, type 0 makes
     * TwitterShare.share throw, so the listener gets onError(TWITTER, "", 0).
     */
    private void performShare(Activity activity, ShareParams shareParams, ShareListener callback) {
        try {
            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
            (shareParams instanceof TwitterShare ? (TwitterShare) shareParams : new TwitterShare(shareParams)).share(activity, session);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TwitterAuth.this.shareListener != null) {
                        TwitterAuth.this.shareListener.onError(Platform.TWITTER, "", 0);
                    }
                    TwitterAuth.this.shareListener = null;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes first to a pending login client, and that
        // client is then dropped.
        if (loginClient != null) {
            loginClient.onActivityResult(requestCode, resultCode, data);
            loginClient = null;
        }
        // 9002 is the request code of the tweet intent started by TwitterShare
        if (requestCode == 9002) {
            // Only the tweet intent started with 9002 reports here. The composer is started
            // without a request code, so its outcome comes through broadcasts instead.
            handleComposerResult(resultCode, data);
        }
    }

    private void handleComposerResult(int resultCode, Intent data) {
        if (this.shareListener != null) {
            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED. Any other code is
            // reported as an error with a null message.
            if (resultCode == -1) {
                this.shareListener.onSuccess(Platform.TWITTER);
            } else if (resultCode == 0) {
                this.shareListener.onCancel(Platform.TWITTER);
            } else {
                this.shareListener.onError(Platform.TWITTER, null, 0);
            }
        }
        // Cleared whether or not a listener was set, so a share gets at most one callback from
        // this path.
        this.shareListener = null;
    }

    @Override
    public void logout() {
        SessionManager<TwitterSession> session = TwitterCore.getInstance().getSessionManager();
        if (session != null) {
            session.clearActiveSession();
        }
    }

    /**
     * Lets TwitterShareResultReceiver reach the pending share listener without clearing it.
     */
    public ShareListener getShareListener() {
        return this.shareListener;
    }
}
