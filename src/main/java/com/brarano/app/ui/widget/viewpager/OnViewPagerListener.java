package com.brarano.app.ui.widget.viewpager;

import android.view.View;

/**
 * Hears the pages of a {@link PagerSnapLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete(View view);

    /**
     * A page has left the screen.
     *
     * @param isBottom  true when the list moved on to a later page
     * @param direction 1 when moving to a later page, -1 to an earlier one
     */
    void onPageRelease(View view, boolean isBottom, int direction);

    /** The list has come to rest on a page. */
    void onPageSelected(View view, int position, boolean isBottom);
}
