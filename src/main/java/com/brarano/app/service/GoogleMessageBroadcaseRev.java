/*
 * Receiver that opens SplashActivity in a new task for any broadcast it gets. The new-task flag is
 * needed because a receiver's context has no activity task to join.
 */
package com.brarano.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarano.app.ui.SplashActivity;

public class GoogleMessageBroadcaseRev extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, SplashActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
