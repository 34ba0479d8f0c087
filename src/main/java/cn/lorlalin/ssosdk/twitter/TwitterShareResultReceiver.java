/*
 * Maps tweet-composer broadcasts onto the pending Twitter share listener. Each lookup goes through
 * the Twitter handler in SsoManager, so nothing is reported when there is no handler or no
 * listener. An upload-success action reports success and a compose-cancel action reports cancel.
 * Any other action received is reported as an error with the message "failed".
 */
package cn.lorlalin.ssosdk.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lorlalin.ssosdk.Platform;
import cn.lorlalin.ssosdk.SsoManager;
import cn.lorlalin.ssosdk.listener.ShareListener;

public class TwitterShareResultReceiver extends BroadcastReceiver {
    public ShareListener getShareListener() {
        TwitterAuth auth = (TwitterAuth) SsoManager.getInstance().getHandler(Platform.TWITTER);
        if (auth != null) {
            return auth.getShareListener();
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            if (getShareListener() != null) {
                getShareListener().onSuccess(Platform.TWITTER);
            }
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            if (getShareListener() != null) {
                getShareListener().onCancel(Platform.TWITTER);
            }
        } else if (getShareListener() != null) {
            getShareListener().onError(Platform.TWITTER, "failed", 0);
        }
    }
}
