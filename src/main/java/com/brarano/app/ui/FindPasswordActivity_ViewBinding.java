/*
 * Connects a FindPasswordActivity to the views in its layout and routes their clicks back to the
 * activity. The constructor looks up each required id in source and stores the typed view in the
 * activity's field. For each clickable view it also keeps the raw View in a private field and
 * attaches a DebouncingOnClickListener that calls the matching handler on the activity. unbind()
 * reverses all of this and may run only once per binding object.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FindPasswordActivity target;

  /**
   * Raw view references are kept only so unbind can detach their click listeners; the activity's
   * own fields are cleared separately.
   */
  private View viewRepeatPasswordShow;

  private View viewEmailFindPwd;

  private View viewCountryCode;

  private View viewPasswordShow;

  private View viewVerifyCode;

  private View viewComfire;

  private View viewBack;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where there is one, for the error the
    // library raises when the id is absent or the view has the wrong type.
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow' and method 'onViewClicked'");
    target.btnRepeatPasswordShow = Utils.castView(view, R.id.btnRepeatPasswordShow, "field 'btnRepeatPasswordShow'", ImageButton.class);
    viewRepeatPasswordShow = view;
    // The debouncing listener suppresses a rapid second click, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both btnRepeatPasswordShow and btnEmailFindPwd call the same onViewClicked(View), which
        // receives the clicked view so the activity can tell the two apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd' and method 'onViewClicked'");
    target.btnEmailFindPwd = Utils.castView(view, R.id.btnEmailFindPwd, "field 'btnEmailFindPwd'", TextView.class);
    viewEmailFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvCountryCodeOnClick();
      }
    });
    target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumber, "field 'etModifyMobileNumber'", EditText.class);
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnPasswordShow, "field 'btnPasswordShow' and method 'btnPasswordShowOnClick'");
    target.btnPasswordShow = Utils.castView(view, R.id.btnPasswordShow, "field 'btnPasswordShow'", ImageButton.class);
    viewPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPasswordShowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    viewVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVerifyCodeOnClick();
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    // btnComfire and btn_back are bound for clicks only; no activity field receives them, so
    // unbind has only a listener to remove for each.
    view = Utils.findRequiredView(source, R.id.btnComfire, "method 'btnComfireOnClick'");
    viewComfire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnComfireOnClick();
      }
    });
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
    FindPasswordActivity target = this.target;
    // A repeated unbind throws instead of doing nothing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields and listeners are released, so any later call fails at
    // the check above.
    this.target = null;

    target.etRepeatPassword = null;
    target.btnRepeatPasswordShow = null;
    target.btnEmailFindPwd = null;
    target.tvCountryCode = null;
    target.etModifyMobileNumber = null;
    target.etModifyMobileNumberVerifyCode = null;
    target.btnPasswordShow = null;
    target.btnVerifyCode = null;
    target.etNewPassword = null;

    // Removing each listener drops the anonymous listener, which holds the final target, so the
    // views no longer keep the activity reachable.
    viewRepeatPasswordShow.setOnClickListener(null);
    viewRepeatPasswordShow = null;
    viewEmailFindPwd.setOnClickListener(null);
    viewEmailFindPwd = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewPasswordShow.setOnClickListener(null);
    viewPasswordShow = null;
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewComfire.setOnClickListener(null);
    viewComfire = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
