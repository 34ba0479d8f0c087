package com.brarano.app.logic.location;

import android.content.Context;
import android.os.Message;

/**
 * Controller to get location
 */
public interface LocationController {

	/**
	 * Call the method early so as to request location fast later
	 */
	void init(Context context);

	/**
	 * Call the method to request location
	 */
	void requestLocation(Context context);

	/**
	 * Called in async-thread of {@link LocationHandler}
	 */
	void handleMessage(Message msg);

}
