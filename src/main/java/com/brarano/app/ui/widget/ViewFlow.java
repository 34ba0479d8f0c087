package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.brarano.app.ui.giftcard.CardPagerAdapter;

/**
 * A horizontally paged flow of views that drives a {@link ViewFlowIndicator}.
 */
public class ViewFlow extends ViewPager {
    private ViewFlowIndicator indicator;
    private int lastScrollX;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    PagerAdapter adapter = getAdapter();
                    View page = adapter instanceof CardPagerAdapter
                            ? ((CardPagerAdapter) adapter).getPage(position) : null;
                    indicator.onViewSwitched(page, position);
                }
            }
        });
    }

    public void setFlowIndicator(ViewFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    public void setSelection(int position) {
        setCurrentItem(position, false);
    }

    public int getViewsCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        int scrollX = position * getWidth() + offsetPixels;
        if (indicator != null) {
            indicator.onScrolled(scrollX, 0, lastScrollX, 0);
        }
        lastScrollX = scrollX;
    }

    /** Hears which view the flow has switched to. */
    public interface OnScrollListener {
        void onViewSwitched(View view, int position);
    }
}
