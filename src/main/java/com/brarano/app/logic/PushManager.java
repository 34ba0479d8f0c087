/*
 * Keeps the device's push token and handles push-related messages on the main thread.
 * registerGooglePush sets the channel to google, asks Firebase for the instance id token and, on
 * success, posts it as message 1 with arg1 200 to the main thread, where updateToken stores it and
 * syncToken requests login info once a user is logged in. Message 1 with any other arg1 on the
 * hwpush channel becomes a PushEvent naming the error kind. Message 2 opens the main match page
 * when the app is active and no video chat is showing.
 */
package com.brarano.app.logic;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.VideoChatActivity;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PushManager extends ThreadDispatcher {
    public static class PushEvent extends PageInfo {
        // The poster keeps the push message kind ("hwms_forbid", "hwms_upload") in token.
        public String getKey() { return getToken(); }
        public String getMsgType() { return getToken(); }
    }

    ;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static PushManager instance = new PushManager();
    /**
     * Null until a successful token message arrives.
     */
    private String token = null;
    /**
     * Set to "google" by registerGooglePush; onMainThread checks it for "hwpush".
     */
    private String pushChannel = null;

    public static PushManager getInstance() {
        return instance;
    }

    private void updateToken(String token) {
        this.token = token;
        syncToken();
    }

    /**
     * Returns early with no user, a uid of "0", or no token yet; otherwise it requests login info,
     * so calling it again after login uses a token received earlier.
     */
    public void syncToken() {
        String userId = MeowApp.getInstance().getUid();
        if (StringUtil.isNullOrEmpty(userId) || "0".equals(userId))
            return;
        if (StringUtil.isNullOrEmpty(token))
            return;
        if ("google".equals(pushChannel)) {
        }
        AccountManager.getInstance().requestLoginInfo();
    }

    public String getToken() {
        return token;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public void registerGooglePush() {
        pushChannel = "google";
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("LogicPushManager", "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                Log.d("LogicPushManager", "fcm token=" + token);
                // Routed through the main-thread handler so the token is stored on the same thread
                // as other push messages; arg1 200 marks success.
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                msg.arg1 = 200;
                data.putString("token", token);
                msg.setData(data);
                PushManager.getInstance().sendToMainThread(msg);
            }
        });
    }

    @Override
    public void onAsynThread(Message msg) {
    }

    @Override
    public void onMainThread(Message msg) {
        switch (msg.what) {
            // push token result
            case 1:
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                // Any arg1 other than 200 is an error, and only the hwpush channel reports it: err
                // "2" maps to hwms_upload and "3" to hwms_forbid, each posted with count 1; other
                // err values post nothing.
                if (msg.arg1 != 200) {
                    if ("hwpush".equals(pushChannel)) {
                        String err = data.getString("err");
                        PushEvent event = new PushEvent();
                        switch (err) {
                            case "2":
                                event.setToken("hwms_upload");
                                break;
                            case "3":
                                event.setToken("hwms_forbid");
                                break;
                            default:
                                return;
                        }
                        event.setCount(1);
                        EventBus.getDefault().post(event);
                    }
                    return;
                } else {
                    String token = data.getString("token");
                    updateToken(token);
                }
                break;
            case 2:
                //启动关闭推送激活监听
                if ((PageRouter.getInstance().getCurrentActivity() == null || !(PageRouter.getInstance().getCurrentActivity() instanceof VideoChatActivity)) && MeowApp.isAppActive()) {
                    PageRouter.openMainMatchs();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears every notification this app has shown, and does nothing if the notification service
     * is unavailable.
     */
    public void cancelNotifications() {
        NotificationManager nm = (NotificationManager) MeowApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
