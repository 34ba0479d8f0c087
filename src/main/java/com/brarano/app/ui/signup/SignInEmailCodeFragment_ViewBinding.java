/*
 * Performs at bind time what the @BindView and @OnClick annotations on SignInEmailCodeFragment
 * declare. It looks up each view by id in the inflated root, assigns it to the fragment's
 * package-visible fields and routes button clicks to onViewClicked. unbind reverses this and may
 * run only once; a second call throws IllegalStateException.
 */
package com.brarano.app.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignInEmailCodeFragment_ViewBinding implements Unbinder {
  private SignInEmailCodeFragment target;

  private View viewButtonGetCode;

  @UiThread
  public SignInEmailCodeFragment_ViewBinding(final SignInEmailCodeFragment target, View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, and the message names both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'onViewClicked'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", Button.class);
    // Kept so unbind can detach the listener after the fragment's field has been cleared.
    viewButtonGetCode = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not post two
    // events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes any second unbind fail at the guard
    // instead of touching stale views.
    SignInEmailCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.etCode = null;
    target.buttonGetCode = null;

    viewButtonGetCode.setOnClickListener(null);
    viewButtonGetCode = null;
  }
}
