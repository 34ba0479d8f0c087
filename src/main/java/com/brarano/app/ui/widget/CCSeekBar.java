/*
 * An AppCompatSeekBar whose touch dragging can be switched off. When canDragProgress is false,
 * onTouchEvent returns false without calling super, so touches do not move the thumb.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CCSeekBar extends AppCompatSeekBar {
    public CCSeekBar(Context context) {
        super(context);
    }

    public CCSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Defaults to true, so the bar behaves like a plain seek bar until it is disabled.
     */
    private boolean canDragProgress = true;

    public void setCanDragProgress(boolean canDragProgress) {
        this.canDragProgress = canDragProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also leaves the event unconsumed by this view.
        if (canDragProgress)
            return super.onTouchEvent(event);
        else
            return false;
    }
}
