/*
 * A CircleImageView that also carries one arbitrary Object, stored and read through setFlag and
 * getFlag, so callers can attach data to the view. The constructors only pass through to the
 * parent.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class CCCircleImageView extends CircleImageView {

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

    public CCCircleImageView(Context context) {
        super(context);
    }

    public CCCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
