/*
 * Receives the position of a row tapped in BaseRecyclerAdapter.
 */
package com.brarano.app.ui.video.apdater;

/**
 * 单击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
