/*
 * Handler base that packs a message code, two int arguments and a Bundle into one pooled Message,
 * queued on whichever looper a subclass supplies.
 */
package com.brarano.app.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BaseHandler extends Handler {

	protected BaseHandler(Looper looper) {
		super(looper);
	}
	
	public void sendMessageWithData(int messageCode,int arg1,int arg2,Bundle bundle,long delayedMillis){
		// obtainMessage takes a message from the shared pool and sets this handler as its target.
		Message msg = this.obtainMessage(messageCode);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(bundle);
		this.sendMessageDelayed(msg, delayedMillis);
	}
	
	public void sendMessageWithData(int messageCode,int arg1,int arg2,Bundle bundle){
		sendMessageWithData(messageCode, arg1, arg2, bundle, 0);
	}

}
