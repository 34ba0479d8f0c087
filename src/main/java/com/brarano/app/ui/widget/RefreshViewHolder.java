package com.brarano.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

/**
 * The app's header for BGARefreshLayout: the pull-down image and refresh animations of the
 * MeiTuan style header, with a line of text under them while refreshing.
 */
public class RefreshViewHolder extends BGAMeiTuanRefreshViewHolder {
    private LinearLayout headerView;
    private TextView refreshingTextView;
    private String refreshingText;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
        if (refreshingTextView != null) {
            refreshingTextView.setText(text);
        }
    }

    @Override
    public View getRefreshHeaderView() {
        if (headerView == null) {
            View animationView = super.getRefreshHeaderView();
            headerView = new LinearLayout(mContext);
            headerView.setOrientation(LinearLayout.VERTICAL);
            headerView.setGravity(Gravity.CENTER_HORIZONTAL);
            headerView.addView(animationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            refreshingTextView = new TextView(mContext);
            refreshingTextView.setText(refreshingText);
            refreshingTextView.setGravity(Gravity.CENTER);
            refreshingTextView.setVisibility(View.GONE);
            headerView.addView(refreshingTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mRefreshHeaderView = headerView;
        }
        return headerView;
    }

    @Override
    public void changeToRefreshing() {
        super.changeToRefreshing();
        showText(true);
    }

    @Override
    public void changeToIdle() {
        super.changeToIdle();
        showText(false);
    }

    @Override
    public void onEndRefreshing() {
        super.onEndRefreshing();
        showText(false);
    }

    private void showText(boolean show) {
        if (refreshingTextView != null) {
            refreshingTextView.setVisibility(show && refreshingText != null ? View.VISIBLE : View.GONE);
        }
    }
}
