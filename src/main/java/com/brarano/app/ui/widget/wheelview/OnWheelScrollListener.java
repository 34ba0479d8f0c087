package com.brarano.app.ui.widget.wheelview;

/**
 * Hears when the user starts scrolling a {@link WheelView} and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
