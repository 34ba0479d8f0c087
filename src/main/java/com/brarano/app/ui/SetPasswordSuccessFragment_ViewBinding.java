/*
 * Routes clicks on the view with id button to the success fragment's no-argument onClick through a
 * debouncing listener. No fields are bound, so only that view is kept, for unbind to detach.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SetPasswordSuccessFragment_ViewBinding implements Unbinder {
  private SetPasswordSuccessFragment target;

  private View viewButton;

  @UiThread
  public SetPasswordSuccessFragment_ViewBinding(final SetPasswordSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
