/*
 * Binds SignInEmailFragment's annotated fields and its click handler to views in the inflated
 * root, and undoes this in unbind. Any missing id or wrong view type throws during construction,
 * so a layout mismatch surfaces as soon as the fragment binds.
 */
package com.brarano.app.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignInEmailFragment_ViewBinding implements Unbinder {
  private SignInEmailFragment target;

  private View viewButtonGetCode;

  @UiThread
  public SignInEmailFragment_ViewBinding(final SignInEmailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the onViewClicked handler, which is why the
    // required-view message names both.
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'onViewClicked'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", Button.class);
    viewButtonGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInEmailFragment target = this.target;
    // Guards against a second unbind, since the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGetCode = null;
    target.etEmail = null;

    // Detaches the listener so the button no longer reaches the fragment through the listener's
    // captured target.
    viewButtonGetCode.setOnClickListener(null);
    viewButtonGetCode = null;
  }
}
