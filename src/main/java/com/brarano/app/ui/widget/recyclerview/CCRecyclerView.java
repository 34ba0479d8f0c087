package com.brarano.app.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * A RecyclerView that pauses Glide's image loads while it is being scrolled (unless told not to)
 * and resumes them when it comes to rest.
 */
public class CCRecyclerView extends RecyclerView {
    private boolean stopGlideWhenScrolling = true;

    public CCRecyclerView(Context context) {
        super(context);
    }

    public CCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStopGlideWhenScrolling(boolean stop) {
        stopGlideWhenScrolling = stop;
        if (!stop) {
            Glide.with(getContext()).resumeRequests();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (!stopGlideWhenScrolling) {
            return;
        }
        if (state == SCROLL_STATE_IDLE) {
            Glide.with(getContext()).resumeRequests();
        } else {
            Glide.with(getContext()).pauseRequests();
        }
    }
}
