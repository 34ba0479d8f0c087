/*
 * Binds the views of the profile-edit screen to the fields of a VideoUserProfileModifyActivity and
 * sends clicks on four of them to its handlers. The constructor finds every view by id in the
 * source view and stores it on the target. The four clickable views also get debouncing listeners
 * and are kept here so that unbind can detach them. unbind must be called exactly once: it nulls
 * all sixteen view fields on the activity and removes the listeners, and a second call throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoUserProfileModifyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is how a second unbind is detected.
   */
  private VideoUserProfileModifyActivity target;

  /**
   * Held only so unbind can clear the listener set on this exact view.
   */
  private View tvCountryCodeView;

  private View btnVerifyCodeView;

  private View buttonNextView;

  private View btnBackView;

  /**
   * All sixteen lookups are required, so a layout missing any of these ids makes the constructor
   * throw. The three layout containers use findRequiredView with no cast because the activity
   * declares them as plain View.
   */
  @UiThread
  public VideoUserProfileModifyActivity_ViewBinding(VideoUserProfileModifyActivity target,
      View source) {
    this.target = target;

    target.layoutOldMobileNumber = Utils.findRequiredViewAsType(source, R.id.layoutOldMobileNumber, "field 'layoutOldMobileNumber'", LinearLayout.class);
    target.etModifyMobileNumberVerifyCode = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumberVerifyCode, "field 'etModifyMobileNumberVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    tvCountryCodeView = view;
    // Debounced like the other listeners. It passes the clicked view p0 because
    // tvCountryCodeOnClick takes a View parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCountryCodeOnClick(p0);
      }
    });
    target.layoutModifyMobileNumber = Utils.findRequiredView(source, R.id.layoutModifyMobileNumber, "field 'layoutModifyMobileNumber'");
    view = Utils.findRequiredView(source, R.id.btnVerifyCode, "field 'btnVerifyCode' and method 'btnVerifyCodeOnClick'");
    target.btnVerifyCode = Utils.castView(view, R.id.btnVerifyCode, "field 'btnVerifyCode'", Button.class);
    btnVerifyCodeView = view;
    // A rapid repeat tap is dropped, so one burst of taps sends a single code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerifyCodeOnClick();
      }
    });
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.etModifyMobileNumber = Utils.findRequiredViewAsType(source, R.id.etModifyMobileNumber, "field 'etModifyMobileNumber'", EditText.class);
    target.layoutModifyAge = Utils.findRequiredView(source, R.id.layoutModifyAge, "field 'layoutModifyAge'");
    target.etModifyAge = Utils.findRequiredViewAsType(source, R.id.etModifyAge, "field 'etModifyAge'", EditText.class);
    target.layoutModifyNickName = Utils.findRequiredView(source, R.id.layoutModifyNickName, "field 'layoutModifyNickName'");
    target.etModifyNickName = Utils.findRequiredViewAsType(source, R.id.etModifyNickName, "field 'etModifyNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'buttonNextOnClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", TextView.class);
    buttonNextView = view;
    // Debouncing here keeps a double tap from submitting the same edit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonNextOnClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    // btnRight is bound without a listener because the activity declares no click handler for it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileModifyActivity target = this.target;
    // Fails fast on a repeated unbind instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutOldMobileNumber = null;
    target.etModifyMobileNumberVerifyCode = null;
    target.tvCountryCode = null;
    target.layoutModifyMobileNumber = null;
    target.btnVerifyCode = null;
    target.tvMobileNumber = null;
    target.etModifyMobileNumber = null;
    target.layoutModifyAge = null;
    target.etModifyAge = null;
    target.layoutModifyNickName = null;
    target.etModifyNickName = null;
    target.buttonNext = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;

    // Each listener captures target, so clearing them stops these views from reaching the activity
    // after unbind.
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    btnVerifyCodeView.setOnClickListener(null);
    btnVerifyCodeView = null;
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
