/*
 * Connects PopBirthdayFragment's bound fields to views. The constructor looks up each id under
 * source and stores the result, failing when a view is missing or has another type. unbind sets
 * every field back to null so the fragment no longer holds the views.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.wheelview.WheelView;

public class PopBirthdayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which relies on it to detect a second call.
   */
  private PopBirthdayFragment target;

  @UiThread
  public PopBirthdayFragment_ViewBinding(PopBirthdayFragment target, View source) {
    this.target = target;

    // The wheel fields set here replace the ones createDatePicker assigned from the picker layout.
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.tvBirthdayName = Utils.findRequiredViewAsType(source, R.id.tvBirthdayName, "field 'tvBirthdayName'", TextView.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopBirthdayFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month = null;
    target.day = null;
    target.year = null;
    target.tvBirthdayName = null;
    target.etBirthday = null;
    target.rlBirthday = null;
    target.tvErrorInfo = null;
    target.lodingView = null;
  }
}
