/*
 * Draws 1.5dp separators in one fixed colour below and to the right of every visible RecyclerView
 * child, and reserves space for them. onDraw paints a bottom strip and a right strip for each
 * child without checking its position. getItemOffsets uses the span count and the adapter's item
 * count to decide whether an item gets a right inset, a bottom inset, or both. Layout managers
 * other than the grid and staggered grid kinds get both insets on every item.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.util.DisplayUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = {android.R.attr.listDivider};

    /**
     * A flat colour from bg_color_5, re-bounded and drawn once per strip.
     */
    private ColorDrawable divider;


    public GridItemDecoration (Context context) {
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.bg_color_5));
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Returns the column count for grid and staggered grid managers and -1 for anything else. With
     * -1, neither isLastRow nor isLastColumn matches, because their layout-manager checks fail
     * first.
     */
    private int getSpanCount2(RecyclerView parent) {
        //列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // The bottom strip reaches 1.5dp past the right margin so it also fills the corner
            // where it meets the vertical strip.
            final int right = child.getRight() + params.rightMargin + DisplayUtils.dpToPx(1.5f);
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + DisplayUtils.dpToPx(1.5f);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts at the child's right margin and is 1.5dp wide, spanning
            // the child's height plus its top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + DisplayUtils.dpToPx(1.5f);

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * For a grid or vertically scrolling staggered grid, the last column holds positions where
     * (pos+1) is a multiple of spanCount. With 3 spans those are 2, 5, 8 and so on.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {


                if ((pos + 1) % spanCount == 0)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            } else {
                // For horizontal staggered grids the count is rounded down to a multiple of
                // spanCount, and positions from there on count as last. Example: 10 items and 3
                // spans give 9, so only position 9 matches.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Rounded down the same way. With 10 items and 3 spans only position 9 is last row,
            // and with 9 items the cut is 9, so no position matches.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        // Requires an adapter, because its item count is read directly.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // The last-row test comes first, so an item that is both in the last row and the last
        // column still gets the 1.5dp right inset and no bottom inset.
        if (isLastRow(parent, itemPosition, spanCount, childCount))// 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, DisplayUtils.dpToPx(1.5f), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))// 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, DisplayUtils.dpToPx(1.5f));
        } else {
            outRect.set(0, 0, DisplayUtils.dpToPx(1.5f), DisplayUtils.dpToPx(1.5f));

        }
    }
}
