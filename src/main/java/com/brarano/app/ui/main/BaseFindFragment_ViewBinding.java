/*
 * Connects a BaseFindFragment to its inflated views. The constructor looks up the refresh layout,
 * list, up button and banner by id, stores each in the fragment's fields and sends up-button
 * clicks to onIbToUpClick. unbind undoes this by clearing the fields and the click listener, and
 * may run once per binding.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class BaseFindFragment_ViewBinding implements Unbinder {
	private BaseFindFragment target;

	/**
	 * Kept apart from the fragment's field so that unbind can still remove the click listener
	 * after that field has been cleared.
	 */
	private View ibToUpView;

	@UiThread
	public BaseFindFragment_ViewBinding(final BaseFindFragment target, View source) {
		this.target = target;

		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
		View view;
		// A missing required view makes these lookups throw rather than leave the field null.
		view = Utils.findRequiredView(source, R.id.ibToUp, "field 'ibToUp' and method 'onIbToUpClick'");
		target.ibToUp = Utils.castView(view, R.id.ibToUp, "field 'ibToUp'", ImageView.class);
		ibToUpView = view;
		// DebouncingOnClickListener filters out rapid repeat clicks before calling onIbToUpClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onIbToUpClick();
			}
		});
		target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bvBanner, "field 'bvBanner'", BannerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseFindFragment target = this.target;
		// target is set to null on the first call, so a second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshLayout = null;
		target.recyclerView = null;
		target.ibToUp = null;
		target.bvBanner = null;

		ibToUpView.setOnClickListener(null);
		ibToUpView = null;
	}
}
