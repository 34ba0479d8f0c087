package com.brarano.app.ui.KeepAlive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brarano.app.util.ServiceUtils;

/**
 * Handles the actions "start" and "stop". Any other action is ignored, but the service still
 * returns START_STICKY.
 */
public class GrayService extends Service {
    private static final String TAG = GrayService.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i(TAG, "GrayService->onStartCommand");

        // With START_STICKY the system restarts the service with a null intent. The service then
        // stops itself instead of resuming.
        if(intent ==null){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }


        String action = intent.getAction();
        Log.i(TAG, "GrayService->onStartCommand   action=" + action);

        switch (action){
            case "start":
                if (Build.VERSION.SDK_INT < 18) {
                    startForeground(-1001, new Notification());
                } else {
                    // From API 18 on, the inner service is started first. It calls startForeground
                    // with the same id, -1001, and then stops itself.
                    ServiceUtils.startService(this,new Intent(this,GrayInnerService.class));

                    startForeground(-1001, new Notification());

                }

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Intent alarmIntent = new Intent();
                alarmIntent.setAction("com.wake.gray");
                // Request code 6666 with FLAG_UPDATE_CURRENT makes repeated "start" commands reuse
                // one PendingIntent, so the repeating alarm is replaced rather than added again.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 6666, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //每分钟发送一次 com.wake.gray 广播
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1 * 60 * 1000, pendingIntent);

                break;
            // This only stops the service. The alarm scheduled under "start" stays set.
            case "stop":
                stopSelf();

                break;
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses the same notification id, -1001, as GrayService and calls stopSelf right after
     * startForeground.
     */
    public static class GrayInnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(-1001, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
