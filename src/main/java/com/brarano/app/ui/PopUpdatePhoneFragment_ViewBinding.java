/*
 * Binds the views of a phone-number update popup into fields of a PopUpdatePhoneFragment, and
 * routes clicks on the country-code view to the fragment's onClick through a debounced Butter
 * Knife listener. The constructor must run once against the inflated root view, before the
 * fragment touches any of these fields. unbind reverses every assignment and detaches the
 * listener, and it can succeed only once per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class PopUpdatePhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private PopUpdatePhoneFragment target;

  /**
   * Country-code view kept here as well as in the fragment field, so unbind can still detach its
   * listener after the fragment's field is cleared.
   */
  private View viewCcCode;

  @UiThread
  public PopUpdatePhoneFragment_ViewBinding(final PopUpdatePhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneNumber, "field 'tvTitlePhoneNumber'", TextView.class);
    // Looked up once as a plain View because the same view feeds both the ccCode field and the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
    target.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
    viewCcCode = view;
    // The debouncing listener suppresses rapid repeat clicks, so onClick is not fired twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvTitlePhoneCode = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneCode, "field 'tvTitlePhoneCode'", TextView.class);
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    target.etCode3 = Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", EditText.class);
    target.etCode4 = Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", EditText.class);
    target.etCode5 = Utils.findRequiredViewAsType(source, R.id.et_code_5, "field 'etCode5'", EditText.class);
    target.etCode6 = Utils.findRequiredViewAsType(source, R.id.et_code_6, "field 'etCode6'", EditText.class);
    target.rlPhoneCode = Utils.findRequiredViewAsType(source, R.id.rl_phone_code, "field 'rlPhoneCode'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpdatePhoneFragment target = this.target;
    // Fails fast on a second call instead of silently nulling fields of a fragment that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the fragment, even if a later
    // step throws.
    this.target = null;

    target.tvTitlePhoneNumber = null;
    target.ccCode = null;
    target.etPhoneNumber = null;
    target.rlPhone = null;
    target.tvTitlePhoneCode = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.etCode5 = null;
    target.etCode6 = null;
    target.rlPhoneCode = null;
    target.contentView = null;
    target.tvErrorInfo = null;
    target.lodingView = null;

    // Removing the listener drops the anonymous class, which captures target, so the view no
    // longer keeps the fragment reachable.
    viewCcCode.setOnClickListener(null);
    viewCcCode = null;
  }
}
