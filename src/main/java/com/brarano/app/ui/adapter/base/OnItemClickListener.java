package com.brarano.app.ui.adapter.base;

/**
 * Listener of RecyclerView item clicked
 */
public interface OnItemClickListener {
    /**
     * position is the adapter index the row had when it was last bound.
     */
    void onItemClick(int position);
}
