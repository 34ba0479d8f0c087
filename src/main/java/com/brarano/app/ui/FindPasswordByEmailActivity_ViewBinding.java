/*
 * Connects a FindPasswordByEmailActivity to the views in the given source and forwards their
 * clicks to the activity's handlers. For each id the constructor looks up the view, casts it and
 * stores it in the activity's field. Clickable views are also kept in private fields and given a
 * DebouncingOnClickListener. unbind() nulls the activity's fields, detaches those listeners and
 * clears the private references, and it throws if called a second time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class FindPasswordByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any further unbind call fail.
   */
  private FindPasswordByEmailActivity target;

  /**
   * Each private View exists only so unbind can remove the click listener placed on it.
   */
  private View viewVerifyCode;

  private View viewPasswordShow;

  private View viewRepeatPasswordShow;

  private View viewPhoneFindPwd;

  private View viewComfire;

  private View viewBack;

  @UiThread
  public FindPasswordByEmailActivity_ViewBinding(final FindPasswordByEmailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here, during construction, with the description
    // string naming the field.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    viewVerifyCode = view;
    // Clicks are debounced, so a rapid double tap on the send-code button triggers one request
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyCodeOnClick();
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
    viewPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPasswordShowOnClick();
      }
    });
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'btnRepeatPasswordShowOnClick'");
    target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
    viewRepeatPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRepeatPasswordShowOnClick();
      }
    });
    // The phone-reset link is both a field and a click target, handled by onViewClicked, which
    // takes no arguments here.
    view = Utils.findRequiredView(source, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd' and method 'onViewClicked'");
    target.btnPhoneFindPwd = Utils.castView(view, R.id.btnPhoneFindPwd, "field 'btnPhoneFindPwd'", TextView.class);
    viewPhoneFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComfire, "field 'btnComfire' and method 'btnComfireOnClick'");
    target.btnComfire = Utils.castView(view, R.id.btnComfire, "field 'btnComfire'", Button.class);
    viewComfire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnComfireOnClick();
      }
    });
    // btn_back has no activity field; it is bound only so its click reaches onBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordByEmailActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity's view references null, so they must not be used
    // after unbind.
    target.etEmail = null;
    target.etModifyMobileNumberVerifyCode = null;
    target.btnVerifyCode = null;
    target.etNewPassword = null;
    target.btnPasswordShow = null;
    target.etRepeatPassword = null;
    target.btnRepeatPasswordShow = null;
    target.btnPhoneFindPwd = null;
    target.btnComfire = null;

    // Listeners are removed before the references are cleared, because after that the views could
    // no longer be reached.
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewPasswordShow.setOnClickListener(null);
    viewPasswordShow = null;
    viewRepeatPasswordShow.setOnClickListener(null);
    viewRepeatPasswordShow = null;
    viewPhoneFindPwd.setOnClickListener(null);
    viewPhoneFindPwd = null;
    viewComfire.setOnClickListener(null);
    viewComfire = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
