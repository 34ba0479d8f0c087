/*
 * Shows the contacts returned by DataManager's getChosenContacts in a RecyclerView, reading that
 * list again on every count and bind instead of keeping a copy. Each row shows two names and an
 * avatar, is restyled by the contact's chosen flag, and reports taps to an optional listener.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.Contact2;
import com.brarano.app.util.AvatarUtil;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
	 */
	private CountryCodeAdapter.OnItemClickListener clickListener;

	public void setOnItemClickListener(CountryCodeAdapter.OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int i) {
		RecyclerView.ViewHolder recyclerViewHolder = null;
		// Created once from the first parent's context and reused for every later row.
		if (inflater == null) {
			inflater = LayoutInflater.from(viewGroup.getContext());
		}
		View view = inflater.inflate(R.layout.friend_item, viewGroup, false);
		recyclerViewHolder = new ViewHolder(view);
		return recyclerViewHolder;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		// Refreshed on each bind from the row's own view and used below to look up text colours.
		context = viewHolder.itemView.getContext();

		ArrayList<Contact2> items = DataManager.getInstance()
				.getChosenContacts();
		// A null list also makes getItemCount return 0, so this guard mainly covers the list
		// becoming null between count and bind.
		if (items == null) {
			return;
		}
		final Contact2 contact = items.get(position);
		if (contact == null) {
			return;
		}
		// The contact's name goes into tvUsername and its username into tvContactname.
		viewHolder.tvUsername.setText(contact.getName());
		viewHolder.tvContactname.setText(contact.getUsername());
		// Without an avatar URL, a local drawable chosen by AvatarUtil from the uid is shown.
		if(StringUtil.isNullString(contact.getAvatarUrl())){
			viewHolder.headerImage.setImageResource(AvatarUtil.getIconResId(contact.getUid()));
		}else{
			ImageLoader.getInstance().load(viewHolder.headerImage, contact.getAvatarUrl());
		}

		// Both branches set every colour and visibility, so a recycled holder never keeps the
		// previous row's state; btn_send stays hidden either way.
		if (contact.isChoosed()) {
			viewHolder.tvUsername.setTextColor(this.context.getResources().getColor(R.color.font_color_2));
			viewHolder.tvContactname.setTextColor(this.context.getResources().getColor(R.color.font_color_2));
			viewHolder.btn_oprate.setVisibility(View.GONE);
			viewHolder.btn_send.setVisibility(View.GONE);
			viewHolder.status.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvUsername.setTextColor(this.context.getResources().getColor(R.color.font_color_8));
			viewHolder.tvContactname.setTextColor(this.context.getResources().getColor(R.color.font_color_1));
			viewHolder.btn_oprate.setVisibility(View.VISIBLE);
			viewHolder.btn_send.setVisibility(View.GONE);
			viewHolder.status.setVisibility(View.GONE);
		}

		// The click handler captures the position from this bind and checks the listener only when
		// a tap happens.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RecommendUserAdapter.this.clickListener != null) {
					RecommendUserAdapter.this.clickListener.onItemClick(position, viewHolder.itemView);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		ArrayList<Contact2> items = DataManager.getInstance()
				.getChosenContacts();
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	/**
	 * ButterKnife binds these six views by id from the friend_item layout.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder{

		@BindView(R.id.header_image) ImageView headerImage;
		@BindView(R.id.tv_username) TextView tvUsername;
		@BindView(R.id.tv_contactname) TextView tvContactname;
		@BindView(R.id.btn_oprate) TextView btn_oprate;
		@BindView(R.id.btn_send) ImageView btn_send;
		@BindView(R.id.status) ImageButton status;
		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}
}
