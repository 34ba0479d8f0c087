/*
 * Binds UMediaPreviewActivity's pager and routes ivLeft taps through a debouncing listener to
 * onClickIvLeft. unbind clears the field and the listener, and it may run only once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

public class UMediaPreviewActivity_ViewBinding implements Unbinder {
  private UMediaPreviewActivity target;

  private View viewIvLeft;

  @UiThread
  public UMediaPreviewActivity_ViewBinding(final UMediaPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks R.id.viewpager or that view is not a CCViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClickIvLeft'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UMediaPreviewActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
