/*
 * Binds VIPCenterActivity's annotated view fields from the source view and wires four clickable
 * views to their own activity methods: back to onBackClicked, pay to buttonPayOnClick, the pay
 * overlay to layoutPayDialogOnClick and buy to onBuyClicked. Each listener is debounced. The
 * activity's bound fields stay unset until this constructor returns. unbind nulls each field and
 * removes the four listeners, and it throws if called a second time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared.
   */
  private VIPCenterActivity target;

  /**
   * This and the next three fields keep the clickable views so unbind can remove their listeners
   * after the target's fields are nulled.
   */
  private View viewBtnBack;

  private View viewButtonPay;

  private View viewLayoutPayDialog;

  private View viewBtnBuy;

  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing or mistyped id reports
    // both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // Unlike a shared handler, each clickable view here calls its own no-argument method, so the
    // handler does not need to check the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    // titleLine is bound as a plain View, so no type check is made for it.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    // vipList must be a LinearLayout in the layout, or the cast fails and binding throws.
    target.vipList = Utils.findRequiredViewAsType(source, R.id.vip_list, "field 'vipList'", LinearLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'buttonPayOnClick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    viewButtonPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonPayOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPayDialog, "field 'layoutPayDialog' and method 'layoutPayDialogOnClick'");
    target.layoutPayDialog = Utils.castView(view, R.id.layoutPayDialog, "field 'layoutPayDialog'", RelativeLayout.class);
    viewLayoutPayDialog = view;
    // The overlay's own listener is what makes tapping its background hide it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutPayDialogOnClick();
      }
    });
    target.tv_vip_expiration = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiration, "field 'tv_vip_expiration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClicked'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCenterActivity target = this.target;
    // A second unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.titleLine = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.ivVipStatus = null;
    target.tvVipStatus = null;
    target.vipList = null;
    target.tvValue = null;
    target.recyclerView1 = null;
    target.buttonPay = null;
    target.layoutPayDialog = null;
    target.tv_vip_expiration = null;
    target.btn_buy = null;

    // Removing each listener drops the anonymous listener's reference to the activity; the kept
    // views are used because the target's fields are already null.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewButtonPay.setOnClickListener(null);
    viewButtonPay = null;
    viewLayoutPayDialog.setOnClickListener(null);
    viewLayoutPayDialog = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
