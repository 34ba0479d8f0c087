/*
 * Contract for a room backend, parameterised by its model type, started with an activity.
 */
package com.brarano.app.logic.liveroom;

import android.app.Activity;

public interface LiveRoomPresenter<R extends LiveRoomModel> {
    void start(Activity activity, R model);
    void release();
    void setRoomViews(LiveRoomViews roomViews);
    void setActive(boolean isActive);
}
