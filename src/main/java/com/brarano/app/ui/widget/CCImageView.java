/*
 * An AppCompatImageView that carries one arbitrary Object through setFlag and getFlag. The
 * constructors only pass through to the parent.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CCImageView extends AppCompatImageView {
    /**
     * Null until setFlag is called.
     */
    private Object flag;

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public CCImageView(Context context) {
        super(context);
    }

    public CCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
