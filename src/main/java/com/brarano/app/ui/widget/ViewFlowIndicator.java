package com.brarano.app.ui.widget;

/**
 * Indicator that follows a ViewFlow. It is attached with setViewFlow and receives scroll offsets
 * through onScrolled.
 */
public interface ViewFlowIndicator extends ViewFlow.OnScrollListener 
{
    
    /**
     * Registers the indicator with a view flow
     * 
     * @param view the view flow to register
     */
    public void setViewFlow(ViewFlow view);
    
    /**
     * Triggered when the view flow scrolls.
     */
    public void onScrolled(int horizontalOffset, int verticalOffset,
            int oldHorizontalOffset, int oldVerticalOffset);
}
