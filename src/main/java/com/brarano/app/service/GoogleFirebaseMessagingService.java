/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. When an activity is current,
 * the "mesage" payload goes straight to NetworkManager as a websocket message. Otherwise the
 * service may post a call-style notification from "title" and "body", parks the message on
 * VideoCallManager and launches SplashActivity. New tokens are forwarded to PushManager on the
 * main thread as a Message.
 */
package com.brarano.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.StringUtil;

public class GoogleFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The app counts as in the foreground when PageRouter has a current activity, and MeowApp
        // is either absent or reports started activities. Any other state takes the background
        // branch.
        if (PageRouter.getInstance().getCurrentActivity() != null && (MeowApp.getInstance() == null || MeowApp.getInstance().hasStartedActivities())) {
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                // Only the "mesage" key is used on this branch. The "title" and "body" keys are
                // ignored here.
                if (remoteMessage.getData().containsKey("mesage")) {
                    String mesage = remoteMessage.getData().get("mesage");
                    if (mesage != null) {
                        NetworkManager.getInstance().reciveWSMessage(mesage);
                    }
                }
            }
        } else {
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                if (remoteMessage.getData().containsKey("title") && remoteMessage.getData().containsKey("body")) {
                    // Both keys must be present for a notification to be posted. The values
                    // themselves may still be null.
                    showCallNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));
                }
                if (remoteMessage.getData().containsKey("mesage")) {
                    String mesage = remoteMessage.getData().get("mesage");
                    if (mesage != null) {
                        // Here the message is stored as pending on VideoCallManager instead of
                        // being dispatched through NetworkManager.
                        VideoCallManager.getInstance().setPendingWsMessage(mesage);
                    }
                }
            }
            // SplashActivity is started on every background delivery, even when the data payload
            // is empty. FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task.
            Intent intent = new Intent(getBaseContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent); //启动页面
        }
    }


    private void showCallNotification(String title, String text) {
        // The notification is skipped only when both strings are null-or-empty by StringUtil's
        // test. One empty string still produces a notification.
        if (StringUtil.isNullString(title) && StringUtil.isNullString(text)) {
            return;
        }
        try {
            // The id is epoch seconds, so calls in different seconds stack as separate
            // notifications. Two calls in the same second share an id, and the later one replaces
            // the earlier.
            int notificationId = (int) (System.currentTimeMillis() / 1000L);
            // ServiceHandler uses this same channel id for its notifications.
            String channelId = "channel_call";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(GoogleFirebaseMessagingService.this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.icon_notifycation);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setCategory(Notification.CATEGORY_CALL);
            // Android reads this as delay, vibrate, pause and so on: a 1 s wait, then three 0.5 s
            // buzzes separated by 1 s gaps.
            long[] vibrateArray = new long[]{1000L, 500L, 1000L, 500L, 1000L, 500L};
            notificationBuilder.setVibrate(vibrateArray);

            // The collapsed view uses the small layout.
            RemoteViews notifyView = new RemoteViews(getPackageName(), R.layout.notifycation_layout_small);
            notifyView.setTextViewText(R.id.tv_title_small, title);
            notifyView.setTextViewText(R.id.tv_content_small, text);

            // The expanded view uses the large layout, and that layout is reused below for the
            // heads-up view.
            RemoteViews notifyBigView = new RemoteViews(getPackageName(), R.layout.notifycation_layout);
            notifyBigView.setTextViewText(R.id.tv_title, title);
            notifyBigView.setTextViewText(R.id.tv_content, text);

            // The decorated style keeps the system header and icon around the custom layouts.
            NotificationCompat.DecoratedCustomViewStyle decorView = new NotificationCompat.DecoratedCustomViewStyle();

            notificationBuilder.setStyle(decorView);
            notificationBuilder.setCustomContentView(notifyView);
            notificationBuilder.setCustomBigContentView(notifyBigView);
            notificationBuilder.setCustomHeadsUpContentView(notifyBigView);

            Intent resultIntent = new Intent(GoogleFirebaseMessagingService.this, SplashActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Builds an android.resource URI from the raw resource id so the ringtone bundled in
            // the app is played.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + '/' + R.raw.call);
            notificationBuilder.setSound(uri);
            // Request code 1 with FLAG_UPDATE_CURRENT makes every call notification share one
            // PendingIntent. This stays apart from ServiceHandler's request code 0.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(GoogleFirebaseMessagingService.this,
                    1,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(resultPendingIntent);
            // Public visibility shows the full content on the lock screen. The API level guard
            // matches where lock-screen visibility exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            }
            NotificationManager manager = (NotificationManager) getSystemService(GoogleFirebaseMessagingService.NOTIFICATION_SERVICE);

            manager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {
        // PushManager's main-thread side must match what=1, arg1=200 and the "token" bundle key to
        // recognise this message.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        msg.arg1 = 200;
        bundle.putString("token", s);
        msg.setData(bundle);
        PushManager.getInstance().sendToMainThread(msg);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
