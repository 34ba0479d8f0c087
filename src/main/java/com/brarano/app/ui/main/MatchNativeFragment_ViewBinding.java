/*
 * Binds a fragment's views from an inflated layout. It looks up the required frame layout and
 * price text view into the target's fields, and attaches debounced click listeners that forward
 * clicks to the target's onMatchClicked and onMatchLogClicked. The clicked views are kept so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MatchNativeFragment_ViewBinding implements Unbinder {
  private MatchNativeFragment target;

  private View frameLayoutView;

  private View matchLogView;

  @UiThread
  public MatchNativeFragment_ViewBinding(final MatchNativeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.fLayout, "field 'frameLayout' and method 'onMatchClicked'");
    target.frameLayout = Utils.castView(view, R.id.fLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchClicked();
      }
    });
    target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMatchLog, "method 'onMatchLogClicked'");
    matchLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMatchLogClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchNativeFragment target = this.target;
    // A second unbind fails here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.tvPriceChat = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    matchLogView.setOnClickListener(null);
    matchLogView = null;
  }
}
