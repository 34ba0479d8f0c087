/*
 * Base row holder that keeps its root view and lets ButterKnife fill subclass fields marked
 * @BindView. BaseRecyclerAdapter.bindItem calls bind(item, position).
 */
package com.brarano.app.ui.video.apdater;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public  abstract  class BaseViewHolder<T> extends RecyclerView.ViewHolder{
    private View rootView;

    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView=rootView;
        ButterKnife.bind(this,rootView);
    }
    public View getRootView() {
        return rootView;
    }

    public abstract void bind(T item,int position);
}
