/*
 * Runs a TaskCallback either on a new thread for each call or after a delay on the caller's
 * looper.
 */
package com.brarano.app.util;

import android.os.Handler;

import com.brarano.app.util.callback.TaskCallback;

public class ThreadUtil {
    public static void runOnNewThread(final TaskCallback task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }).start();
    }

    public static void runDelayed(long millis, final TaskCallback task) {
        // new Handler() binds to the calling thread's Looper, so that thread must have one or this
        // throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }, millis);
    }
}
