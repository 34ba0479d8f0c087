/*
 * Draws solid-colour dividers between items of a linear RecyclerView and reserves room for them.
 * The configured orientation picks both the drawing routine and the offset direction: vertical
 * lists get a horizontal strip under each row, and horizontal lists get a vertical strip after
 * each column. setOrientation accepts only the two LinearLayoutManager orientations and throws on
 * anything else.
 */
package com.brarano.app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {


    private ColorDrawable divider;
    private int orientation;
    /**
     * Thickness in pixels of the divider under each row in vertical lists; horizontal lists use
     * the drawable's intrinsic size instead.
     */
    private int dividerSize = 1;

    public LinearItemDecoration(int dividerColor, int orientation, int dividerSize) {
        this.divider = new ColorDrawable(dividerColor);//color of divider
        // Validation runs before any state is stored, so a bad orientation throws from the
        // constructor.
        setOrientation(orientation);
        this.dividerSize = dividerSize;
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // A vertical list needs horizontal strips between rows, so the names look swapped but are
        // consistent.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }


    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // left and right of child view
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // No divider is drawn under the last visible child, although getItemOffsets still
            // reserves space below it.
            if (i == childCount - 1)
                return;
            View child = parent.getChildAt(i);

            RecyclerView v = new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // top point and bottom
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);

            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // top and bottom of child
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the child's right margin and runs the full height inside the
            // list's padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Each item in a vertical list gets dividerSize pixels of space below it.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
