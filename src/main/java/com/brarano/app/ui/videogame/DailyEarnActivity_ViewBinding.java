/*
 * Connects DailyEarnActivity's fields to views found by id in the given root view, and sends
 * clicks on seven views to onClickBack. Each lookup uses the required-view helpers, which throw
 * when an id is missing or the view has a different type; the quoted field text appears in that
 * error message. Clicks go through DebouncingOnClickListener, so rapid repeat clicks are dropped.
 * unbind clears the fields and listeners and can be called only once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity and every clickable view so that unbind can undo exactly what the constructor
 * set up.
 */
public class DailyEarnActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value here means the bindings were already cleared.
   */
  private DailyEarnActivity target;

  /**
   * The view fields keep each clickable view so unbind can remove its listener. rlMatch and
   * rlMissedCall have no field on the activity, so these fields are the only references to them.
   */
  private View viewMissedCall;

  private View viewPrivate;

  private View viewGift;

  private View viewBack;

  private View viewTips;

  private View viewAnswer;

  private View viewMatch;

  /**
   * Must run on the UI thread. Each clickable view is first looked up as a plain View and then
   * cast into its field, so the same object can be stored for listener removal and assigned to the
   * activity.
   */
  @UiThread
  public DailyEarnActivity_ViewBinding(final DailyEarnActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nesView = Utils.findRequiredViewAsType(source, R.id.nesView, "field 'nesView'", NestedScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.tvAnswerRate = Utils.findRequiredViewAsType(source, R.id.tvAnswerRate, "field 'tvAnswerRate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvEc = Utils.findRequiredViewAsType(source, R.id.tvEc, "field 'tvEc'", TextView.class);
    target.tvTopGiftNum = Utils.findRequiredViewAsType(source, R.id.tvTopGiftNum, "field 'tvTopGiftNum'", TextView.class);
    target.tvDailyMiss = Utils.findRequiredViewAsType(source, R.id.tvDailyMiss, "field 'tvDailyMiss'", TextView.class);
    target.tvICCallNum = Utils.findRequiredViewAsType(source, R.id.tvICCallNum, "field 'tvICCallNum'", TextView.class);
    target.tvAcNum = Utils.findRequiredViewAsType(source, R.id.tvAcNum, "field 'tvAcNum'", TextView.class);
    target.tvAcDiamond = Utils.findRequiredViewAsType(source, R.id.tvAcDiamond, "field 'tvAcDiamond'", TextView.class);
    target.tvMsNum = Utils.findRequiredViewAsType(source, R.id.tvMsNum, "field 'tvMsNum'", TextView.class);
    target.tvMsDiamond = Utils.findRequiredViewAsType(source, R.id.tvMsDiamond, "field 'tvMsDiamond'", TextView.class);
    target.tvAsRate = Utils.findRequiredViewAsType(source, R.id.tvAsRate, "field 'tvAsRate'", TextView.class);
    target.tvGfNum = Utils.findRequiredViewAsType(source, R.id.tvGfNum, "field 'tvGfNum'", TextView.class);
    target.tvGfDiamond = Utils.findRequiredViewAsType(source, R.id.tvGfDiamond, "field 'tvGfDiamond'", TextView.class);
    target.tvPvNum = Utils.findRequiredViewAsType(source, R.id.tvPvNum, "field 'tvPvNum'", TextView.class);
    target.tvPvDiamond = Utils.findRequiredViewAsType(source, R.id.tvPvDiamond, "field 'tvPvDiamond'", TextView.class);
    target.llTabs = Utils.findRequiredViewAsType(source, R.id.llTabs, "field 'llTabs'", LinearLayout.class);
    // The message names both the field and the click method, so a missing rlAnswer reports both
    // uses of the view.
    view = Utils.findRequiredView(source, R.id.rlAnswer, "field 'rlAnswer' and method 'onClickBack'");
    target.rlAnswer = Utils.castView(view, R.id.rlAnswer, "field 'rlAnswer'", RelativeLayout.class);
    viewAnswer = view;
    // Passes the clicked view itself, so onClickBack can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    target.tvAnswerDiamond = Utils.findRequiredViewAsType(source, R.id.tvAnswerDiamond, "field 'tvAnswerDiamond'", TextView.class);
    // The underline views stay plain Views, so no type cast is needed.
    target.vAnswerLine = Utils.findRequiredView(source, R.id.vAnswerLine, "field 'vAnswerLine'");
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onClickBack'");
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
    target.tvGiftDiamond = Utils.findRequiredViewAsType(source, R.id.tvGiftDiamond, "field 'tvGiftDiamond'", TextView.class);
    target.vGiftLine = Utils.findRequiredView(source, R.id.vGiftLine, "field 'vGiftLine'");
    view = Utils.findRequiredView(source, R.id.rlPrivate, "field 'rlPrivate' and method 'onClickBack'");
    target.rlPrivate = Utils.castView(view, R.id.rlPrivate, "field 'rlPrivate'", RelativeLayout.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    target.vPrivateLine = Utils.findRequiredView(source, R.id.vPrivateLine, "field 'vPrivateLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTips, "field 'ivTips' and method 'onClickBack'");
    target.ivTips = Utils.castView(view, R.id.ivTips, "field 'ivTips'", ImageView.class);
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    target.tvMatchNum = Utils.findRequiredViewAsType(source, R.id.tvMatchNum, "field 'tvMatchNum'", TextView.class);
    target.tvMatchDiamond = Utils.findRequiredViewAsType(source, R.id.tvMatchDiamond, "field 'tvMatchDiamond'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tvMatch, "field 'tvMatch'", TextView.class);
    target.vMatchLine = Utils.findRequiredView(source, R.id.vMatchLine, "field 'vMatchLine'");
    // rlMatch is bound only for its click, which is why the message names just the method.
    view = Utils.findRequiredView(source, R.id.rlMatch, "method 'onClickBack'");
    viewMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
    // The missed-call row is bound only for its click; onClickBack opens the call history for it.
    view = Utils.findRequiredView(source, R.id.rlMissedCall, "method 'onClickBack'");
    viewMissedCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. It then nulls every view
   * field on the activity and finally detaches each click listener, so the views no longer hold a
   * reference back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DailyEarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.nesView = null;
    target.llTitle = null;
    target.tvAnswerRate = null;
    target.tvNum = null;
    target.tvEc = null;
    target.tvTopGiftNum = null;
    target.tvDailyMiss = null;
    target.tvICCallNum = null;
    target.tvAcNum = null;
    target.tvAcDiamond = null;
    target.tvMsNum = null;
    target.tvMsDiamond = null;
    target.tvAsRate = null;
    target.tvGfNum = null;
    target.tvGfDiamond = null;
    target.tvPvNum = null;
    target.tvPvDiamond = null;
    target.llTabs = null;
    target.rlAnswer = null;
    target.tvAnswer = null;
    target.tvAnswerNum = null;
    target.tvAnswerDiamond = null;
    target.vAnswerLine = null;
    target.rlGift = null;
    target.tvGift = null;
    target.tvGiftNum = null;
    target.tvGiftDiamond = null;
    target.vGiftLine = null;
    target.rlPrivate = null;
    target.tvPrivate = null;
    target.vPrivateLine = null;
    target.recyclerView = null;
    target.vTop = null;
    target.ivBack = null;
    target.ivTips = null;
    target.tvMatchNum = null;
    target.tvMatchDiamond = null;
    target.tvMatch = null;
    target.vMatchLine = null;

    // Each listener is removed before its reference is dropped, because after this point nothing
    // else can reach the view to detach it.
    viewAnswer.setOnClickListener(null);
    viewAnswer = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewMatch.setOnClickListener(null);
    viewMatch = null;
    viewMissedCall.setOnClickListener(null);
    viewMissedCall = null;
  }
}
