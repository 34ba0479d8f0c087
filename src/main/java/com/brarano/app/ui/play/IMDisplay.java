/*
 * Adds a display view and its SurfaceHolder to the playback callbacks.
 */
package com.brarano.app.ui.play;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * 介绍：IM视频控制与显示
 */
public interface IMDisplay extends IMPlayListener {
    View getDisplayView();

    SurfaceHolder getHolder();
}
