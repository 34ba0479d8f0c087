package com.brarano.app.util;

import android.content.Context;
import android.content.Intent;

/** Starts a background service, ignoring the refusal Android gives when the app may not start one now. */
public class ServiceUtils {

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            com.brarano.app.common.AppLogger.logWithException("startService refused: ", e);
        }
    }
}
