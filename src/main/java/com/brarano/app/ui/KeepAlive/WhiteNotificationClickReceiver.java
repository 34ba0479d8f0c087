package com.brarano.app.ui.KeepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.SplashActivity;

/**
 * Receives the WhiteService notification tap. It opens MainTabActivity when logged in and
 * SplashActivity otherwise.
 */
public class WhiteNotificationClickReceiver extends BroadcastReceiver {
    private Handler handler=null;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(handler==null){
            // The launch runs on the main looper. The handler is created once per receiver
            // instance.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Intent i=null;
                    if(MeowApp.getInstance().isLoggedIn()){
                        // NEW_TASK is needed because the activity is started from the application
                        // context.
                        i = new Intent(MeowApp.getAppContext(), MainTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    }else{
                        i =new Intent(MeowApp.getAppContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    MeowApp.getAppContext().startActivity(i);
                }
            };
        }
        handler.sendEmptyMessage(1);
    }
}
