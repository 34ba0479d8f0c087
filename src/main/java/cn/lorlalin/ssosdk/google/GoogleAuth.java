/*
 * Signs a user in with Google Sign-In. init builds one sign-in client that asks for an id token
 * and the email, and login starts the sign-in activity under request code 9001 and keeps the
 * caller's listener. onActivityResult passes the returned task to handleSignInResult; the host
 * activity must forward its results for this to happen. handleSignInResult reports the account as
 * a string map, or reports an error, to the stored listener and then clears it, so each login gets
 * at most one callback.
 */
package cn.lorlalin.ssosdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.lorlalin.ssosdk.HandlerFactory.Handler;
import cn.lorlalin.ssosdk.Platform;
import cn.lorlalin.ssosdk.SsoHandler;
import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;
import cn.lorlalin.ssosdk.share.ShareParams;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class GoogleAuth implements SsoHandler {
    private GoogleSignInClient client;
    LoginListener listener;

    @Override
    public void init(Context context, Handler keyFactory) {
        // The guard keeps repeated init calls from replacing a client that is already built.
        if (client == null) {
            client = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com").requestEmail().build());
        }
    }

    @Override
    public void login(Activity activity, LoginListener callback) {
        try {
            // 9001 is the request code of the sign-in activity
            activity.startActivityForResult(client.getSignInIntent(), 9001);
            // The listener is kept only after the activity has started. If starting throws, the
            // catch reports to the callback directly and nothing is left pending.
            listener = callback;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(Platform.GOOGLE, "authorize failed error=" + e.getMessage(), 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored here.
        if (requestCode == 9001) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed. A cancelled sign-in also
            // arrives this way, so it is reported through onError, never onCancel.
            GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);
            if (googleSignInAccount != null) {
                if (listener != null) {
                    Map<String, String> params = new HashMap<>();
                    String email = googleSignInAccount.getEmail();
                    String idToken = googleSignInAccount.getIdToken();
                    // Values may be null, and HashMap stores them as they are.
                    params.put("email", email);
                    params.put("token", idToken);
                    params.put("nick_name", googleSignInAccount.getDisplayName());
                    Uri personPhoto = googleSignInAccount.getPhotoUrl();
                    // picture is added only when the account has a photo, so consumers must treat
                    // that key as optional.
                    if (personPhoto != null) {
                        params.put("picture", personPhoto.toString());
                    }
                    listener.onSuccess(Platform.GOOGLE, params);
                    listener = null;
                }
            } else if (listener != null) {
                listener.onError(Platform.GOOGLE, "authorize failed data=null", 0);
                listener = null;
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if (listener != null) {
                // The code is always 0, and the ApiException status appears only inside the
                // message text.
                listener.onError(Platform.GOOGLE, "authorize failed error=" + e.getMessage(), 0);
                listener = null;
            }
        }
    }

    @Override
    public void share(Activity activity, ShareParams shareParams, ShareListener callback) {
    }

    @Override
    public void logout() {
        if (client != null) {
            client.signOut();
            // With the client cleared, init must run again before the next login. Otherwise
            // getSignInIntent throws, and login reports that through onError.
            client = null;
        }
    }
}
