package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 键盘检测
 */
public class KeyboardLayout extends RelativeLayout {
    private int keyboardHeight;

    private boolean laidOut;
    private int maxBottom;

    private boolean keyboardOpen;

    private OnKeyboardStateListener stateListener;

    // -1 hidden, -2 hiding, -3 showing
    private int state;

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(OnKeyboardStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout sets the baseline bottom and reports hidden (-1). If no listener is set
        // by then, state stays 0.
        if (!laidOut) {
            // assume that height at this point is at max for this activity
            // (resized later on with keyboard)
            laidOut = true;
            maxBottom = b;
            if (stateListener != null) {
                stateListener.onStateChanged(-1, b - t);
                this.state = -1;
            }
        } else {
            // maxBottom only grows, so it tracks the lowest bottom edge seen.
            maxBottom = maxBottom < b ? b : maxBottom;
        }

        if (laidOut && maxBottom > b && changed) {
            // keyboard should be showing if laid out and new bottom is less than
            // current max bottom
            keyboardOpen = true;

            // The state check stops repeated showing callbacks across layouts.
            if (stateListener != null && state != -3) {
                stateListener.onStateChanged(-3, b - t);
                this.state = -3;
            }
        }

        if (laidOut && keyboardOpen && maxBottom == b && changed) {
            // keyboard should be hiding if laid out and new bottom is equal to
            // current max bottom
            keyboardOpen = false;

            if (stateListener != null && state != -2) {
                stateListener.onStateChanged(-2, b - t);
                this.state = -2;
            }
        }

        // onHeightChanged receives this view's height b - t. It is sent only when that height
        // changes on a changed layout.
        if (stateListener != null && changed) {
            int diff = b - t;
            if (keyboardHeight != diff) {
                keyboardHeight = diff;
                stateListener.onHeightChanged(keyboardHeight);
            }
        }
    }

    public int getState() {
        return state;
    }

    public interface OnKeyboardStateListener {
        public void onStateChanged(int state, int lenght);

        public void onHeightChanged(int height);
    }
}
