/*
 * Row holder whose constructor lets ButterKnife fill the subclass's bound view fields before any
 * bind call; rootView, if set, receives the adapter's row click.
 */
package com.brarano.app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private View rootView;

    public BaseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public abstract void bind(T t, int position);
}
