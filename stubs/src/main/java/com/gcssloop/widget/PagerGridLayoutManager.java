// Stand-in for GcsSloop's pager-grid layout (com.gcssloop.widget, not served here): a grid paged like a ViewPager.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in pages of rows x columns (row by row within a page), the pages side by side
 * (HORIZONTAL) or one under the other (VERTICAL); each page fills the RecyclerView.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offsetX;
    private int offsetY;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getPageCount() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    /** The page's offset along the paging axis. */
    int getPageOffset(int page) {
        return page * (orientation == HORIZONTAL ? getPageWidth() : getPageHeight());
    }

    int getPageOfPosition(int position) {
        return position / (rows * columns);
    }

    int getFirstPositionOfPage(int page) {
        return page * rows * columns;
    }

    /** Current offset along the paging axis. */
    int getScrollOffset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    private int getMaxOffset() {
        return Math.max(0, getPageOffset(getPageCount() - 1));
    }

    /** Where the item sits in the whole (unscrolled) grid. */
    private Rect getItemRect(int position) {
        int itemWidth = getPageWidth() / columns;
        int itemHeight = getPageHeight() / rows;
        int page = getPageOfPosition(position);
        int index = position % (rows * columns);
        int left = getPaddingLeft() + (index % columns) * itemWidth;
        int top = getPaddingTop() + (index / columns) * itemHeight;
        if (orientation == HORIZONTAL) {
            left += getPageOffset(page);
        } else {
            top += getPageOffset(page);
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            return;
        }
        if (orientation == HORIZONTAL) {
            offsetX = Math.min(offsetX, getMaxOffset());
        } else {
            offsetY = Math.min(offsetY, getMaxOffset());
        }
        fill(recycler);
    }

    /** Shows the items inside the visible area, recycles the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(offsetX, offsetY, offsetX + getWidth(), offsetY + getHeight());
        for (int position = 0; position < getItemCount(); position++) {
            Rect rect = getItemRect(position);
            if (!Rect.intersects(rect, visible)) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(rect.width() - insets.left - insets.right,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    rect.height() - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, rect.left - offsetX, rect.top - offsetY, rect.right - offsetX,
                    rect.bottom - offsetY);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(getMaxOffset(), offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(getMaxOffset(), offsetY + dy));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int offset = Math.min(getMaxOffset(), getPageOffset(getPageOfPosition(position)));
        if (orientation == HORIZONTAL) {
            offsetX = offset;
        } else {
            offsetY = offset;
        }
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = getPageOffset(getPageOfPosition(targetPosition)) - getScrollOffset();
        float direction = Math.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageOffset(getPageCount());
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getPageOffset(getPageCount());
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
