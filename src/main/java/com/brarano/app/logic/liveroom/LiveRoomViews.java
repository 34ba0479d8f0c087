/*
 * Callbacks and containers that a presenter uses to show loading, offline and video states.
 */
package com.brarano.app.logic.liveroom;

import android.widget.FrameLayout;

public interface LiveRoomViews {
    void resetViews();
    void showLoading();
    void showOffline();
    FrameLayout getFrontContainer();
    FrameLayout getBackContainer();
    FrameLayout getPlayContainer();
}
