package com.brarano.app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.brarano.app.core.MeowApp;

/**
 * The app's logger: writes to the Android log under one tag. Debug messages are written only while debug
 * logging is on (the debuggable flag of the app, read again by {@link #loadConfig()}); errors always are.
 */
public class AppLogger {
    private static final String TAG = "Meow";

    private static boolean debugEnabled = true;

    /** Reads the logging setting again from the application's info. */
    public static void loadConfig() {
        Context context = MeowApp.getAppContext();
        if (context != null) {
            debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void log(String msg) {
        logMessage(msg);
    }

    public static void logMessage(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logThrowable(Throwable e) {
        logError(e);
    }

    public static void logWithException(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
