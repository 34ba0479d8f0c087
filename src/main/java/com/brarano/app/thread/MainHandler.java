/*
 * Handler bound to the main looper, so its messages run on the UI thread.
 */
package com.brarano.app.thread;

import android.os.Looper;

public class MainHandler  extends BaseHandler{
	public MainHandler()
	{
		super(Looper.getMainLooper()) ;
	}
}
