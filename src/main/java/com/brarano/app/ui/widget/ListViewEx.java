/*
 * A ListView that catches exceptions thrown while it dispatches touches, draws its children or
 * lays them out. A failed touch dispatch is reported as not handled. A failed draw or layout pass
 * is simply left incomplete.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewEx extends ListView {


    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewEx(Context context) {
        super(context);
    }

    public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is passed through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On any exception the touch is reported as unhandled (false), so the view hierarchy
            // treats the event as not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A null canvas ends drawing early instead of reaching the ListView code.
        if (canvas == null) {
            return;
        }
        try
        {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    @Override
    protected void layoutChildren() {
        try {
            // Any exception here leaves the children as the failed pass left them, with no
            // rethrow.
            super.layoutChildren();
        } catch (Exception e) {
        }

    }
}
