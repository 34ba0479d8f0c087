/*
 * Connects a DynamicFragment to its inflated views. The constructor looks up the list, refresh
 * layout and empty view by id and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;

public class DynamicFragment_ViewBinding implements Unbinder {
	private DynamicFragment target;

	@UiThread
	public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has a different type.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DynamicFragment target = this.target;
		// A binding can be cleared only once; a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
		target.emptyView = null;
	}
}
