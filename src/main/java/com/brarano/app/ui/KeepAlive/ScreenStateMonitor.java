package com.brarano.app.ui.KeepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns off and on (the system's screen broadcasts).
 */
public class ScreenStateMonitor {
    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public ScreenStateMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts listening; the listener hears every later change. */
    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ScreenStateListener current = ScreenStateMonitor.this.listener;
                if (current == null || intent == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    current.onScreenOff();
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    current.onScreenOn();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
    }

    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    public interface ScreenStateListener {
        void onScreenOff();

        void onScreenOn();
    }
}
