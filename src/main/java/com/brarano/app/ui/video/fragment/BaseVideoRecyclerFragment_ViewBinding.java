/*
 * Butter Knife binding for BaseVideoRecyclerFragment. The constructor looks up each required view
 * in the inflated layout, assigns it to the fragment's fields, and wires a debounced click on
 * card_content to onClickCardContent. unbind clears those fields and the listener, and it may run
 * only once per binding.
 */
package com.brarano.app.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseVideoRecyclerFragment_ViewBinding implements Unbinder {
   private BaseVideoRecyclerFragment target;

   private View cardContentView;

   @UiThread
   public BaseVideoRecyclerFragment_ViewBinding(BaseVideoRecyclerFragment target, View source) {
      this.target = target;

      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

      View view;
      view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardContent'");
      target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
      cardContentView = view;
      // The debouncing listener ignores repeated clicks that come in quick succession before it
      // calls doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onClickCardContent();
         }
      });
      target.flVip = Utils.findRequiredViewAsType(source, R.id.flVip, "field 'flVip'", FrameLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      BaseVideoRecyclerFragment target = this.target;
      // A second unbind throws; the fragment nulls its Unbinder after the first call, so it never
      // makes that second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.recyclerView = null;
      target.refreshLayout = null;
      target.cardContent = null;
      target.flVip = null;

      // The listener is removed so the view no longer holds a reference to the fragment.
      cardContentView.setOnClickListener(null);
      cardContentView = null;
   }
}
