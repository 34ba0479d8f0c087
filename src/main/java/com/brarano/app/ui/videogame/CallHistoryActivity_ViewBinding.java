/*
 * Connects CallHistoryActivity's annotated fields to views in the given layout by id and routes
 * taps on three views to its handlers; unbind undoes both. The right text button calls
 * btnCancelOnClick, the icon button calls btnRightOnClick, and the back button calls onBack. Each
 * tap goes through a DebouncingOnClickListener, which collapses rapid repeated taps into one call.
 * The three clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  /**
   * Held only so unbind can clear the listeners set in the constructor.
   */
  private View tvRightView;
  private View btnRightView;
  private View btnBackView;

  @UiThread
  public CallHistoryActivity_ViewBinding(final CallHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.radioOutHistory = Utils.findRequiredViewAsType(source, R.id.radio_history_out, "field 'radioOutHistory'", RadioButton.class);
    target.radioInHistory = Utils.findRequiredViewAsType(source, R.id.radio_history_in, "field 'radioInHistory'", RadioButton.class);
    target.radioFriend = Utils.findRequiredViewAsType(source, R.id.radio_friend, "field 'radioFriend'", RadioButton.class);
    target.radioMatch = Utils.findRequiredViewAsType(source, R.id.radio_match, "field 'radioMatch'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'tvRight' and method 'btnCancelOnClick'");
    target.tvRight = Utils.castView(view, R.id.right_text_button, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The anonymous listener holds the final target parameter, so it keeps calling the same
    // activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightOnClick();
      }
    });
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
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // nulling fields twice. After this every bound view field on the activity is null and must not
    // be used.
    CallHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioOutHistory = null;
    target.radioInHistory = null;
    target.radioFriend = null;
    target.radioMatch = null;
    target.radioGroup = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;

    // Removing the listeners stops late taps from reaching an activity whose fields are already
    // null.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
