// Stand-in for GcsSloop's pager-grid layout (com.gcssloop.widget, not served here): turns a PagerGridLayoutManager page by page.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Settles a {@link PagerGridLayoutManager} on whole pages: a fling turns one page in its direction,
 * a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
        int page = grid.getPageOfPosition(grid.getPosition(targetView));
        int distance = grid.getPageOffset(page) - grid.getScrollOffset();
        return grid.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /** The first item of the page nearest to the current offset. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
        int pageSize = grid.getPageOffset(1);
        int page = pageSize == 0 ? 0 : (grid.getScrollOffset() + pageSize / 2) / pageSize;
        return grid.findViewByPosition(grid.getFirstPositionOfPage(page));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager grid = (PagerGridLayoutManager) layoutManager;
        int pageSize = grid.getPageOffset(1);
        if (pageSize == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = grid.canScrollHorizontally() ? velocityX : velocityY;
        int page = grid.getScrollOffset() / pageSize;
        if (velocity > 0) {
            page++;
        }
        int lastPage = grid.getPageOfPosition(grid.getItemCount() - 1);
        return grid.getFirstPositionOfPage(Math.max(0, Math.min(lastPage, page)));
    }
}
