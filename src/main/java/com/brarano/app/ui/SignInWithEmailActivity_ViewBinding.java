/*
 * Binds SignInWithEmailActivity's btnBack field to the btn_back view and sends its clicks, through
 * a debouncing listener, to onViewClicked, which finishes the activity. unbind nulls the field and
 * detaches the listener. A second unbind throws IllegalStateException because the target has
 * already been cleared.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignInWithEmailActivity_ViewBinding implements Unbinder {
  private SignInWithEmailActivity target;

  private View viewBtnBack;

  @UiThread
  public SignInWithEmailActivity_ViewBinding(final SignInWithEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the field can still be
    // nulled on it.
    SignInWithEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
