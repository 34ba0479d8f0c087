/*
 * A lazily created singleton that owns a LocationFetcher when AppHelper.isEnabled() holds at
 * construction. It starts location requests on that fetcher and forwards async-thread messages to
 * its handleMessage.
 */
package com.brarano.app.logic.location;

import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.handler.MessageHandler;

/**
 * Executor to get location asynchronously
 */
public class LocationHandler extends MessageHandler {

	private static volatile LocationHandler instance;
	private LocationController controller;

	private LocationHandler() {
		if (AppHelper.isEnabled()) {
			controller = new LocationFetcher();
		}
		// Without a controller, the init call fails inside this try and is logged, and
		// requestLocation and onAsynThread then do nothing because of their null checks.
		try {
			controller.init(MeowApp.getAppContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static LocationHandler getInstance() {
		// Double-checked locking; instance is volatile, so other threads see a fully built
		// handler.
		if (instance == null) {
			synchronized (LocationHandler.class) {
				if (instance == null) {
					instance = new LocationHandler();
				}
			}
		}
		return instance;
	}

	public void requestLocation() {
		if (controller != null) {
			try {
				controller.requestLocation(MeowApp.getAppContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAsynThread(Message msg) {
		if (controller != null) {
			controller.handleMessage(msg);
		}
	}

	@Override
	protected void onResult(int action, int code, Object result, Object result2) {

	}
}
