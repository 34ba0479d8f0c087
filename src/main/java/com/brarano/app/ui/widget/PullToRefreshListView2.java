/*
 * A concrete PullToRefreshView whose content is a PullListView built in the constructor and made
 * to fill the view. Because the parent's addView override records any AdapterView child, that list
 * becomes the content whose top and bottom start pulls. Most public methods simply forward to the
 * list. setNextPageExsits adds or removes a "get more" footer and tells the parent whether pulling
 * up is allowed. setNextPageIsLoad switches that footer between its loading and idle look. A click
 * on the footer goes through the parent's NextPageClickListener, which marks loading and notifies
 * the next-page listener.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarano.app.R;

/**
 * 通过绘制自己处理滚动来先实现listview刷新和滚动过程中的逻辑处理
 */
public class PullToRefreshListView2 extends PullToRefreshView {
    /**
     * Null whenever no footer is attached; all footer-related methods check this before touching
     * the footer widgets.
     */
    private View footerView = null;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
	private View footerClickArea; //整个footer作为下一页的点击区域

    private PullListView listView;

    @Override
    public void setNextPageIsLoad(boolean isLoading) {
        // Without a footer there is nothing to show, so the loading state is silently ignored.
        if (null == footerView)
            return;

        if (isLoading) {
        	// Disabling the click area while loading stops a second tap from requesting the same
        	// next page again.
        	footerClickArea.setEnabled(false);
            footerProgressBar.setVisibility(View.VISIBLE);
            footerTextView.setText(R.string.pull_to_refresh_refreshing_label);
        } else {
        	footerClickArea.setEnabled(true);
            footerProgressBar.setVisibility(View.GONE);
            footerTextView.setText(R.string.getmore);
        }
    }

    /**
     * 主要用于设置listview里的一部分视为下一页的点击区域。
     * @param isEnable 下一页是否存在，false时，完全视listview为普通控件，你可以随意设置下一页的显示区域
     */
    public void setNextPageExsits(boolean isEnable){
        // Calling with true more than once inflates and adds the footer only the first time. Both
        // branches also tell the parent whether pulling up is allowed: finishLoading(false)
        // enables it and finishLoading(true) disables it.
        if (isEnable) {
            if (null == footerView) {
                footerView = inflater.inflate(R.layout.listview_footer_getmoreview, null);
                footerTextView=(TextView)footerView.findViewById(R.id.listview_footer_getmoreview_content_tv);
                footerClickArea=footerView.findViewById(R.id.listview_footer_getmoreview);
                footerProgressBar =(ProgressBar)footerView.findViewById(R.id.listview_footer_getmoreview_progressbar);
                footerClickArea.setOnClickListener(new NextPageClickListener());
                listView.addFooterView(footerView);
            }
            super.finishLoading(false);
        }
        else {
            if (null!=footerView){
                // Nulling the reference after removal lets a later call with true inflate a fresh
                // footer.
                listView.removeFooterView(footerView);
                footerView=null;
            }

            super.finishLoading(true);
        }
    }

	/**
	 * Besides the background, the footer text is always switched to white, whatever resource is
	 * passed.
	 */
	public void setFooterViewBackgroundResource(int resid) {
		if (footerClickArea != null) {
			footerClickArea.setBackgroundResource(resid);
		}
		if (footerTextView != null){
			footerTextView.setTextColor(this.getResources().getColor(R.color.white));
		}
	}

    public PullToRefreshListView2(Context context) {
        super(context);
        inflater = LayoutInflater.from(getContext());
        // addView goes through the parent's override, which records this list as the pull content.
        // Being added after the header, it sits below the header in the vertical layout.
        listView = new PullListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

	public PullToRefreshListView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
		listView = new PullListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

    public ListView getListView(){
        return listView;
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /**
     * The footer is added before setAdapter so the list wraps the adapter with footer support,
     * which older platform versions require, and is then removed again. After this call no footer
     * is shown and pulling up stays disabled until setNextPageExsits(true).
     */
    public void setAdapter(android.widget.ListAdapter adapter) {
        //设置监听下一页的节点，绑定footerview
        setNextPageExsits(true);
        listView.setAdapter(adapter);
        //解绑footerview
        setNextPageExsits(false);
    }

    public void setOnItemClickListener(
            android.widget.AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(
            android.widget.AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setStackFromBottom(boolean stackFromBottom) {
        listView.setStackFromBottom(stackFromBottom);
    }

    public void setTranscriptMode(int mode) {
        listView.setTranscriptMode(mode);
    }

    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener l) {
        listView.setOnScrollListener(l);
    }

    public void setCacheColorHint(int color) {
        listView.setCacheColorHint(color);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    @Override
    public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
    	// Overridden to apply to the inner list rather than to this layout.
    	listView.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
    	listView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        listView.setHeaderDividersEnabled(headerDividersEnabled);
    }

    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        listView.setFastScrollEnabled(fastScrollEnabled);
    }

    public void setSelector(Drawable sel) {
        listView.setSelector(sel);
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        listView.setFooterDividersEnabled(footerDividersEnabled);
    }

    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    public int getFooterViewsCount() {
        return listView.getFooterViewsCount();
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public void setOnTouchListener(android.view.View.OnTouchListener listener) {
    	// The listener is attached to the inner list, so it sees list touches and never touches on
    	// this layout itself.
    	listView.setOnTouchListener(listener);
    }

    public void setScrollEnable(boolean enable){
    	listView.setScrollEnable(enable);
    }
    
    /**
     * A null view is ignored.
     */
    public void setEmptyView(View view){
    	if(view != null){
    		ListView listView = this.getListView();
            ViewGroup pageLayout = (ViewGroup)listView.getParent();
    		
            // The list's parent is this layout, whose children are the header at index 0 and the
            // list at index 1, so index 2 places the empty view below the list.
            // ListView.setEmptyView then shows one or the other depending on whether the adapter
            // is empty.
            pageLayout.addView(view, 2);
            listView.setEmptyView(view);
    	}
    }
}
