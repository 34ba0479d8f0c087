/*
 * Broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package com.brarano.app.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class McJPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
