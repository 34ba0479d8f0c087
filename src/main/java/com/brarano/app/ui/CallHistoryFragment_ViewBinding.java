/*
 * Binds CallHistoryFragment's list, refresh layout, empty view and OK button to the views found
 * under the given root, and sends OK clicks to btnOKOnClick. Each lookup is required and throws on
 * a missing id or wrong type. The fragment stores this object and calls unbind from onDestroyView,
 * which clears the fields and the listener; a second call throws.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;

public class CallHistoryFragment_ViewBinding implements Unbinder {
  private CallHistoryFragment target;

  /**
   * Held so unbind can remove the click listener after the fields are nulled.
   */
  private View btnOKView;

  @UiThread
  public CallHistoryFragment_ViewBinding(final CallHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'btnOKOnClick'");
    target.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
    btnOKView = view;
    // The debouncing listener keeps a quick double tap from running the delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnOKOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryFragment target = this.target;
    // A null target shows the bindings were already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
    target.btnOK = null;

    // Removing the listener drops its reference to the fragment.
    btnOKView.setOnClickListener(null);
    btnOKView = null;
  }
}
