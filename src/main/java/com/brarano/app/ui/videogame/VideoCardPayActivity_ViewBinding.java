/*
 * Binds VideoCardPayActivity's view fields to its layout and routes clicks on five views to the
 * activity's handlers: the pay dialog background, the right button, the back button, the VIP
 * auto-renew image and the pay button. unbind releases all of them. Every lookup is required, so
 * construction throws if the layout lacks an id or a view has the wrong type. Each clickable view
 * is kept in its own field so that unbind can clear its listener. The pay button is bound only for
 * its click and has no matching activity field.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoCardPayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind then throws.
   */
  private VideoCardPayActivity target;

  private View layoutPayDialogView;

  private View btnRightView;

  private View btnBackView;

  private View vipAutorenewView;

  private View buttonPayView;

  @UiThread
  public VideoCardPayActivity_ViewBinding(final VideoCardPayActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    // layoutPayDialog is both a field and a click target: tapping the dialog's background calls
    // layoutPayDialogOnClick, which hides it.
    view = Utils.findRequiredView(source, R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    layoutPayDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutPayDialogOnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // titleLine needs no cast because the activity field is a plain View.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    // Tapping the auto-renew image calls vipOnClick, which shows the VIP purchase overlay.
    view = Utils.findRequiredView(source, R.id.vip_autorenew, "field 'vip_autorenew' and method 'vipOnClick'");
    target.vip_autorenew = Utils.castView(view, R.id.vip_autorenew, "field 'vip_autorenew'", ImageView.class);
    vipAutorenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.vipOnClick();
      }
    });
    target.vip_content = Utils.findRequiredViewAsType(source, R.id.vip_content, "field 'vip_content'", FrameLayout.class);
    // The pay button is looked up only to attach its listener, so the error message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.buttonPay, "method 'buttonPayOnClick'");
    buttonPayView = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so one double tap does not call buttonPayOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonPayOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the state check above fails on any later call.
    this.target = null;

    target.recyclerView1 = null;
    target.layoutPayDialog = null;
    target.recyclerView = null;
    target.tvCardNum = null;
    target.tvValue = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;
    target.titleLine = null;
    target.vip_autorenew = null;
    target.vip_content = null;

    // Each listener is removed so that the views stop referencing anonymous classes that capture
    // the activity.
    layoutPayDialogView.setOnClickListener(null);
    layoutPayDialogView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    vipAutorenewView.setOnClickListener(null);
    vipAutorenewView = null;
    buttonPayView.setOnClickListener(null);
    buttonPayView = null;
  }
}
