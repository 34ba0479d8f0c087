/*
 * Handler whose messages run on the "core_msg" thread, which ThreadManager starts on demand.
 */
package com.brarano.app.thread;

public class CoreMsgHandler extends BaseHandler {

	protected CoreMsgHandler() {
		super(ThreadManager.getThread("core_msg").getLooper());
	}

}
