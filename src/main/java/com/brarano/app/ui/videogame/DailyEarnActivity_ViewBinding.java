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
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.brarano.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DailyEarnActivity_ViewBinding implements Unbinder {
  private DailyEarnActivity target;

  private View viewMissedCall;

  private View viewPrivate;

  private View viewGift;

  private View viewBack;

  private View viewTips;

  private View viewAnswer;

  private View viewMatch;

  @UiThread
  public DailyEarnActivity_ViewBinding(final DailyEarnActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = b_2.a(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nesView = b_2.a(source, R.id.nesView, "field 'nesView'", NestedScrollView.class);
    target.llTitle = b_2.a(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.tvAnswerRate = b_2.a(source, R.id.tvAnswerRate, "field 'tvAnswerRate'", TextView.class);
    target.tvNum = b_2.a(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvEc = b_2.a(source, R.id.tvEc, "field 'tvEc'", TextView.class);
    target.tvTopGiftNum = b_2.a(source, R.id.tvTopGiftNum, "field 'tvTopGiftNum'", TextView.class);
    target.tvDailyMiss = b_2.a(source, R.id.tvDailyMiss, "field 'tvDailyMiss'", TextView.class);
    target.tvICCallNum = b_2.a(source, R.id.tvICCallNum, "field 'tvICCallNum'", TextView.class);
    target.tvAcNum = b_2.a(source, R.id.tvAcNum, "field 'tvAcNum'", TextView.class);
    target.tvAcDiamond = b_2.a(source, R.id.tvAcDiamond, "field 'tvAcDiamond'", TextView.class);
    target.tvMsNum = b_2.a(source, R.id.tvMsNum, "field 'tvMsNum'", TextView.class);
    target.tvMsDiamond = b_2.a(source, R.id.tvMsDiamond, "field 'tvMsDiamond'", TextView.class);
    target.tvAsRate = b_2.a(source, R.id.tvAsRate, "field 'tvAsRate'", TextView.class);
    target.tvGfNum = b_2.a(source, R.id.tvGfNum, "field 'tvGfNum'", TextView.class);
    target.tvGfDiamond = b_2.a(source, R.id.tvGfDiamond, "field 'tvGfDiamond'", TextView.class);
    target.tvPvNum = b_2.a(source, R.id.tvPvNum, "field 'tvPvNum'", TextView.class);
    target.tvPvDiamond = b_2.a(source, R.id.tvPvDiamond, "field 'tvPvDiamond'", TextView.class);
    target.llTabs = b_2.a(source, R.id.llTabs, "field 'llTabs'", LinearLayout.class);
    view = b_2.a(source, R.id.rlAnswer, "field 'rlAnswer' and method 'onClickBack'");
    target.rlAnswer = b_2.b(view, R.id.rlAnswer, "field 'rlAnswer'", RelativeLayout.class);
    viewAnswer = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    target.tvAnswer = b_2.a(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvAnswerNum = b_2.a(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    target.tvAnswerDiamond = b_2.a(source, R.id.tvAnswerDiamond, "field 'tvAnswerDiamond'", TextView.class);
    target.vAnswerLine = b_2.a(source, R.id.vAnswerLine, "field 'vAnswerLine'");
    view = b_2.a(source, R.id.rlGift, "field 'rlGift' and method 'onClickBack'");
    target.rlGift = b_2.b(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    viewGift = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    target.tvGift = b_2.a(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.tvGiftNum = b_2.a(source, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
    target.tvGiftDiamond = b_2.a(source, R.id.tvGiftDiamond, "field 'tvGiftDiamond'", TextView.class);
    target.vGiftLine = b_2.a(source, R.id.vGiftLine, "field 'vGiftLine'");
    view = b_2.a(source, R.id.rlPrivate, "field 'rlPrivate' and method 'onClickBack'");
    target.rlPrivate = b_2.b(view, R.id.rlPrivate, "field 'rlPrivate'", RelativeLayout.class);
    viewPrivate = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    target.tvPrivate = b_2.a(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    target.vPrivateLine = b_2.a(source, R.id.vPrivateLine, "field 'vPrivateLine'");
    target.recyclerView = b_2.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vTop = b_2.a(source, R.id.vTop, "field 'vTop'");
    view = b_2.a(source, R.id.ivBack, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = b_2.b(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    view = b_2.a(source, R.id.ivTips, "field 'ivTips' and method 'onClickBack'");
    target.ivTips = b_2.b(view, R.id.ivTips, "field 'ivTips'", ImageView.class);
    viewTips = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    target.tvMatchNum = b_2.a(source, R.id.tvMatchNum, "field 'tvMatchNum'", TextView.class);
    target.tvMatchDiamond = b_2.a(source, R.id.tvMatchDiamond, "field 'tvMatchDiamond'", TextView.class);
    target.tvMatch = b_2.a(source, R.id.tvMatch, "field 'tvMatch'", TextView.class);
    target.vMatchLine = b_2.a(source, R.id.vMatchLine, "field 'vMatchLine'");
    view = b_2.a(source, R.id.rlMatch, "method 'onClickBack'");
    viewMatch = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
    view = b_2.a(source, R.id.rlMissedCall, "method 'onClickBack'");
    viewMissedCall = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClickBack(v);
      }
    });
  }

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
