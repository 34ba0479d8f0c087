/*
 * Common base for the Find holders: binds AnchorInfo items and keeps the cell width and height
 * that FindAdapter.buildHolder sets right after construction, before any bind.
 */
package com.brarano.app.ui.adapter.find;

import android.view.View;

import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public abstract class FindBaseHolder extends BaseViewHolder<AnchorInfo> {
    protected int itemWidth;
    protected int itemHeight;

    public FindBaseHolder(View view) {
        super(view);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
