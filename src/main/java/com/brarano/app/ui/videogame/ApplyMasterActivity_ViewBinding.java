/*
 * Binds ApplyMasterActivity to its layout with ButterKnife. The constructor looks up each required
 * view, fills seventeen activity fields, and routes clicks on nine views to the matching handlers
 * through debounced listeners. unbind reverses this by nulling the fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;

public class ApplyMasterActivity_ViewBinding implements Unbinder {
  private ApplyMasterActivity target;

  /**
   * Click-bound views are kept only so that unbind can remove their listeners. Four of them
   * (tvGoogleRule, tvRule, layoutHelp and layoutSkip) have no field in the activity.
   */
  private View ibBottomView;

  private View ivIdCard1View;

  private View ivIdCard0View;

  private View buttonFirstView;

  private View buttonOKView;

  private View tvGoogleRuleView;

  private View tvRuleView;

  private View layoutHelpView;

  private View layoutSkipView;

  /**
   * Must run on the UI thread with source as the activity's root view. A missing required id stops
   * binding with an IllegalStateException that names the field or method.
   */
  @UiThread
  public ApplyMasterActivity_ViewBinding(final ApplyMasterActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once and then cast with castView.
    // castView names the field in its error when the type does not match.
    view = Utils.findRequiredView(source, R.id.ibBottom, "field 'ibBottom' and method 'ibBottomOnClick'");
    target.ibBottom = Utils.castView(view, R.id.ibBottom, "field 'ibBottom'", RoundedImageView.class);
    ibBottomView = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // has run again, so a quick double tap starts a single pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibBottomOnClick();
      }
    });
    target.tvStep0Desc = Utils.findRequiredViewAsType(source, R.id.tvStep0Desc, "field 'tvStep0Desc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ivIdCard1, "field 'ivIdCard1' and method 'ivIdCard1OnClick'");
    target.ivIdCard1 = Utils.castView(view, R.id.ivIdCard1, "field 'ivIdCard1'", ImageView.class);
    ivIdCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivIdCard1OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCard0, "field 'ivIdCard0' and method 'ivIdCard0OnClick'");
    target.ivIdCard0 = Utils.castView(view, R.id.ivIdCard0, "field 'ivIdCard0'", ImageView.class);
    ivIdCard0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivIdCard0OnClick();
      }
    });
    target.etFullname = Utils.findRequiredViewAsType(source, R.id.etFullname, "field 'etFullname'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.etWeixin = Utils.findRequiredViewAsType(source, R.id.etWeixin, "field 'etWeixin'", EditText.class);
    target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.ivBgHeader, "field 'ivBgHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    // layoutStep0 and layoutStep1 are stored as plain View, so no cast is needed.
    target.layoutStep0 = Utils.findRequiredView(source, R.id.layoutStep0, "field 'layoutStep0'");
    target.layoutStep1 = Utils.findRequiredView(source, R.id.layoutStep1, "field 'layoutStep1'");
    view = Utils.findRequiredView(source, R.id.buttonFirst, "field 'buttonFirst' and method 'buttonFirstOnClick'");
    target.buttonFirst = Utils.castView(view, R.id.buttonFirst, "field 'buttonFirst'", Button.class);
    buttonFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFirstOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
    buttonOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonOKOnClick();
      }
    });
    target.llGooglePoxy = Utils.findRequiredViewAsType(source, R.id.llGooglePoxy, "field 'llGooglePoxy'", LinearLayout.class);
    target.rlApproved = Utils.findRequiredViewAsType(source, R.id.rlApproved, "field 'rlApproved'", RelativeLayout.class);
    // These four views are looked up only for their handlers. tvGoogleRule and tvRule both end up
    // opening the same URL in the activity.
    view = Utils.findRequiredView(source, R.id.tvGoogleRule, "method 'tvGoogleRuleOnClick'");
    tvGoogleRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoogleRuleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'tvRuleOnClick'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRuleOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHelp, "method 'layoutHelpOnClick'");
    layoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHelpOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSkip, "method 'layoutSkipOnClick'");
    layoutSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutSkipOnClick();
      }
    });
  }

  /**
   * Fails with IllegalStateException on a second call, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyMasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first; each listener is then removed before its view reference
    // is dropped, so the views no longer hold callbacks into the activity.
    target.ibBottom = null;
    target.tvStep0Desc = null;
    target.scrollView = null;
    target.ivIdCard1 = null;
    target.ivIdCard0 = null;
    target.etFullname = null;
    target.etIdCard = null;
    target.etWeixin = null;
    target.ivBgHeader = null;
    target.tvTitle = null;
    target.tvStep = null;
    target.layoutStep0 = null;
    target.layoutStep1 = null;
    target.buttonFirst = null;
    target.buttonOK = null;
    target.llGooglePoxy = null;
    target.rlApproved = null;

    ibBottomView.setOnClickListener(null);
    ibBottomView = null;
    ivIdCard1View.setOnClickListener(null);
    ivIdCard1View = null;
    ivIdCard0View.setOnClickListener(null);
    ivIdCard0View = null;
    buttonFirstView.setOnClickListener(null);
    buttonFirstView = null;
    buttonOKView.setOnClickListener(null);
    buttonOKView = null;
    tvGoogleRuleView.setOnClickListener(null);
    tvGoogleRuleView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
    layoutSkipView.setOnClickListener(null);
    layoutSkipView = null;
  }
}
