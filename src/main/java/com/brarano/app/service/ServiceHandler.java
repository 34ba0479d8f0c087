/*
 * Runs on the HandlerServiceManager thread and handles two message kinds. what=0 is a heartbeat:
 * it refreshes login info through AccountManager when the network is up, then reposts itself after
 * the configured delay, so one trigger keeps it going. what=1 builds a plain notification from the
 * "title", "text" and "isSound" bundle keys. The notification opens SplashActivity with index "2"
 * and is posted through the NotificationManager passed to the constructor.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.ui.SplashActivity;
import com.brarano.app.util.StringUtil;

public class ServiceHandler extends Handler {
    private NotificationManager notificationManager = null;
    /**
     * The default of 300000 ms is 5 minutes. The value is static, so setHeartbeatDelay affects the
     * next reschedule of any instance.
     */
    private static long heartbeatDelayMillis = 300000L;
    int notificationId = 0;

    public static void setHeartbeatDelay(long heartbeatDelayMillis) {
        ServiceHandler.heartbeatDelayMillis = heartbeatDelayMillis;
    }

    public ServiceHandler(Looper looper, NotificationManager notificationManager, Context context) {
        super(looper);
        this.notificationManager = notificationManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // 心跳：定时刷新登录信息
            removeMessages(0);
            // The heartbeat is rescheduled even when offline; only the login request is skipped.
            if (MeowApp.isNetMode()) {
                AccountManager.getInstance().requestLoginInfo();
            }
            sendEmptyMessageDelayed(0, heartbeatDelayMillis);
        } else if (msg.what == 1) {
            // 显示通知
            Bundle bundle = msg.getData();
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            // isSound defaults to false when the key is absent.
            boolean isSound = bundle.getBoolean("isSound");
            // A message where both title and text are null-or-empty produces no notification.
            if (StringUtil.isNullString(title) && StringUtil.isNullString(text)) {
                return;
            }
            String channelId = "channel_call";
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MeowApp.getAppContext(), channelId);
            notificationBuilder.setSmallIcon(R.drawable.icon_notifycation);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(text);
            Intent resultIntent = new Intent(MeowApp.getAppContext(), SplashActivity.class);
            Bundle mbundle = new Bundle();
            // SplashActivity receives "index" = "2" as an extra when the notification is tapped.
            mbundle.putString("index", "2");
            resultIntent.putExtras(mbundle);
            // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
            // PendingIntent, with its extras replaced each time.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(MeowApp.getAppContext(),
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(resultPendingIntent);
            if (isSound) {
                Uri uri = Uri.parse("android.resource://" + MeowApp.getAppContext().getPackageName() + '/' + R.raw.business);
                notificationBuilder.setSound(uri);
            }
            // notificationId starts at 0 and is never changed in this class, so each post replaces
            // the previous notification.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
