/*
 * Connects ShotVideoFragment's annotated fields and click methods to the views of its layout. The
 * constructor looks up each view by id in the given root, checks its type and stores it in the
 * fragment's fields. For clickable views it also installs a debouncing click listener that
 * forwards to the fragment's handler. It keeps its own references to those clickable views so that
 * unbind can clear their listeners after nulling the fragment's fields. The fragment calls unbind
 * once, from onDestroyView, and then drops the binding.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class ShotVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as used up, so a second unbind throws.
   */
  private ShotVideoFragment target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewIvFollow;

  private View viewLlChat;

  private View viewLlComments;

  private View viewLlPraise;

  private View viewIvBottomRight;

  private View viewIvUserAvtar;

  /**
   * The share view has no field on the fragment and is tracked only here.
   */
  private View viewLlShare;

  @UiThread
  public ShotVideoFragment_ViewBinding(final ShotVideoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description string if the id is missing from the layout
    // or the view has a different type, so the layout and the fields must stay in step.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.ivBgHeader, "field 'ivBgHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow' and method 'onClickIvFollow'");
    target.ivFollow = Utils.castView(view, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    viewIvFollow = view;
    // The debouncing listener drops rapid repeat clicks before it calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIvFollow();
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llChat, "field 'llChat' and method 'onClickChat'");
    target.llChat = Utils.castView(view, R.id.llChat, "field 'llChat'", LinearLayout.class);
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.llComments, "field 'llComments' and method 'onClickTvJudgePeopleNum'");
    target.llComments = Utils.castView(view, R.id.llComments, "field 'llComments'", LinearLayout.class);
    viewLlComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvJudgePeopleNum();
      }
    });
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llPraise, "field 'llPraise' and method 'onClickLlPraise'");
    target.llPraise = Utils.castView(view, R.id.llPraise, "field 'llPraise'", LinearLayout.class);
    viewLlPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLlPraise();
      }
    });
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tvCardPrice, "field 'tvCardPrice'", TextView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.ivPraise, "field 'ivPraise'", ImageView.class);
    target.llInfoRight = Utils.findRequiredViewAsType(source, R.id.llInfoRight, "field 'llInfoRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onIvBottomRight'");
    target.ivBottomRight = Utils.castView(view, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    viewIvBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvBottomRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserAvtar, "field 'ivUserAvtar' and method 'onIvUserAvtar'");
    target.ivUserAvtar = Utils.castView(view, R.id.ivUserAvtar, "field 'ivUserAvtar'", ImageView.class);
    viewIvUserAvtar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUserAvtar();
      }
    });
    // The overlay is bound as a plain View; the fragment attaches its double-tap touch listener to
    // it.
    target.vFliter = Utils.findRequiredView(source, R.id.vFliter, "field 'vFliter'");
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tvShareNum, "field 'tvShareNum'", TextView.class);
    // Only a click handler is bound here, because onClickShare has no matching field.
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onClickShare'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotVideoFragment target = this.target;
    // Reading the target and then nulling it makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks see that the views are gone.
    target.surfaceView = null;
    target.ivBgHeader = null;
    target.ivFollow = null;
    target.llInfo = null;
    target.llChat = null;
    target.llComments = null;
    target.tvCallTime = null;
    target.llPraise = null;
    target.tvPraiseNum = null;
    target.tvName = null;
    target.ratingbar = null;
    target.tvIntro = null;
    target.tvLocation = null;
    target.tvCardPrice = null;
    target.ivPraise = null;
    target.llInfoRight = null;
    target.ivBottomRight = null;
    target.ivUserAvtar = null;
    target.vFliter = null;
    target.tvShareNum = null;

    // The listeners are removed so that the views no longer hold the fragment through these
    // callbacks.
    viewIvFollow.setOnClickListener(null);
    viewIvFollow = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
    viewLlComments.setOnClickListener(null);
    viewLlComments = null;
    viewLlPraise.setOnClickListener(null);
    viewLlPraise = null;
    viewIvBottomRight.setOnClickListener(null);
    viewIvBottomRight = null;
    viewIvUserAvtar.setOnClickListener(null);
    viewIvUserAvtar = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
