package com.brarano.app.ui.KeepAlive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

/**
 * The foreground notification is posted in onCreate, so it appears once per service creation, not
 * once per start command.
 */
public class WhiteService extends Service {
    private static final String TAG = WhiteService.class.getSimpleName();
    @Override
    public void onCreate() {
        Log.i(TAG, "WhiteService->onCreate");
        super.onCreate();

        showForegroundNotification();
    }
    private void showForegroundNotification(){
        // Any failure here is only printed. The service keeps running without foreground status.
        try{
            NotificationCompat.Builder builder;
            // From API 26 a channel is required. Creating "HService" again with the same id only
            // updates the existing channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);

                NotificationChannel notificationChannel = new NotificationChannel("HService",
                        getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                //是否在桌面icon右上角展示小红点
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new NotificationCompat.Builder(this, "HService");
                builder.setSmallIcon(android.R.drawable.stat_notify_chat);
            } else {
                builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.alive_text));
            builder.setWhen(System.currentTimeMillis());
            Intent intent = new Intent(this, WhiteNotificationClickReceiver.class);//自定义的一个广播类
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent across service
            // restarts.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MeowApp.getAppContext(),1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            startForeground(1000, builder.build());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i(TAG, "WhiteService->onStartCommand");
        // A null intent comes from a sticky restart. The service stops instead of resuming.
        if(intent ==null){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        Log.i(TAG, "WhiteService->onStartCommand. action=" + action);

        switch (action){
            // No work is needed here, because onCreate has already gone foreground.
            case "start":

                break;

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
}
