/*
 * Singleton that owns the background HandlerThread and the ServiceHandler that runs on it. init
 * must run before getHandler returns anything, and it also fetches the NotificationManager the
 * handler posts through. triggerHeartbeat starts the handler's self-repeating heartbeat, and it
 * does nothing while no handler exists.
 */
package com.brarano.app.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.brarano.app.core.MeowApp;

public class HandlerServiceManager {
    private static HandlerServiceManager INSTANCE = new HandlerServiceManager();
    private NotificationManager notificationManager = null;
    /**
     * The handler and looper are static, so every caller shares the handler created by the most
     * recent init.
     */
    private static ServiceHandler handler = null;
    private volatile static Looper looper = null;

    public static ServiceHandler getHandler() {
        return handler;
    }

    public static HandlerServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The NotificationManager is fetched once from the application context and kept across
        // later init calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Each call starts a new thread and replaces the static handler and looper. Calling init
        // twice leaves the first thread running with no reference to it.
        HandlerThread thread = new HandlerThread("HService");
        thread.setName("HServiceThread");
        thread.start();
        int myPid = android.os.Process.myPid();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper, notificationManager, MeowApp.getAppContext());
    }


    public static void triggerHeartbeat() {
        // 0：心跳消息
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }
}
