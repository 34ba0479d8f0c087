/*
 * Adapts a list of items to RecyclerView rows. inflateHolder inflates the subclass's layout for
 * the view type and wraps it via createHolder. bindHolder fetches the item, routes the row click
 * to the shared listener, then calls the holder's bind. setItems swaps the list and redraws every
 * row.
 */
package com.brarano.app.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base Adapter
 */
public abstract class BaseListAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0, so no bind ever reaches getItem.
     */
    private List<T> items;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast that holds because every holder comes from createHolder.
        bindHolder((H) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Redraws all rows, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public H inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    public void bindHolder(H holder, final int position) {
        final T item = getItem(position);

        // Only holders given a root view through setRootView get the row click.
        if (holder.getRootView() != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(position);
                    }
                }
            });
        }

        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        if (getItems() != null) {
            return getItems().size();
        }

        return 0;
    }

    private T getItem(int position) {
        return items.get(position);
    }

    /**
     * get layout id, obtain by getItemViewType if need
     */
    protected abstract int getLayoutId(int viewType);

    protected abstract H createHolder(View view, int viewType);
}
