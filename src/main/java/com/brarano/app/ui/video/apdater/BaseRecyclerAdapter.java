/*
 * Base RecyclerView adapter that keeps a list of items, inflates one layout per row and forwards
 * binding to typed holders. onCreateViewHolder inflates getLayoutId() without attaching it to the
 * parent and hands the view to createViewHolder. onBindViewHolder casts the holder to H, calls its
 * bind and attaches a row click listener.
 */
package com.brarano.app.ui.video.apdater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract  class BaseRecyclerAdapter<T,H extends BaseViewHolder>  extends RecyclerView.Adapter {
	private List<T> items;
	private OnItemClickListener listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Unchecked cast: createViewHolder must return an H, or binding fails with
		// ClassCastException.
		bindItem((H) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent,viewType);
	}


	public List<T> getRootView() {
		return items;
	}


	public void setItems(List<T> items) {
		this.items = items;
		try{
			// Any exception from the refresh is printed and swallowed; the new list stays set
			// either way.
			notifyDataSetChanged();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public OnItemClickListener getListener() {
		return listener;
	}


	@Override public int getItemCount() {
		return getRootView() == null ? 0 : getRootView().size();
	}

	public H createItemHolder(ViewGroup parent, int viewType) {

		return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent,false));
	}

	public void bindItem(final H holder, final int position) {
		holder.bind(getItem(position), position);

		if (holder.getRootView() != null) {
			// The click reports the position captured at bind time, not the row's current adapter
			// position.
			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (getListener() != null) {
						getListener().onItemClick(position);
					}
				}
			});
		}
	}

	protected abstract H createViewHolder(View rootView);

	private T getItem(int position) {
		return items.get(position);
	}


	protected void clearItems() {
		items = null;
	}

	protected abstract int getLayoutId();
}
