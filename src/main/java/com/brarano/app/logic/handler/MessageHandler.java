/*
 * Abstract handler that passes every message from the worker side on to the main thread, then
 * unpacks it there for subclasses through onResult.
 */
package com.brarano.app.logic.handler;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.thread.ThreadDispatcher;

import java.io.Serializable;

public abstract class MessageHandler extends ThreadDispatcher{

	@SuppressWarnings("deprecation")
	@Override
	public void onAsynThread(Message msg) {
		this.sendToMainThread(msg);
	}
	
	protected abstract void onResult(int msgWhat, int arg1, Object request, Object response);

	@SuppressWarnings("deprecation")
	@Override
	public void onMainThread(Message msg) {
		int request = msg.what;
		int result = 1;
		Object details = null, returnDetails = null;
		// Android's getData() creates an empty Bundle when none is set, so this branch runs for
		// every message, and a missing "result" key yields 0, not the initial 1.
		if(msg.getData() != null){
			details = msg.getData().getSerializable("req");
			returnDetails = msg.getData().getSerializable("resp");
			result = msg.getData().getInt("result");
		}
		this.onResult(request, result, details, returnDetails);
	}
	
	

}
