package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SMUserPrifileActivity_ViewBinding implements Unbinder {
  private SMUserPrifileActivity target;
  private View btnBackView;
  private View btnPassView;
  private View btnLikeView;
  private View btnReportView;

  @UiThread
  public SMUserPrifileActivity_ViewBinding(final SMUserPrifileActivity target, View source) {
    this.target = target;

    View view;
    target.ivCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvNameAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tvNameAge'", TextView.class);
    target.tvAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.profileContentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.profile_content_layout, "field 'profileContentLayout'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.tvLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.idFlowlayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onBtnPassClicked'");
    target.btnPass = butterknife.internal.Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageView.class);
    btnPassView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPassClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onBtnLikeClicked'");
    target.btnLike = butterknife.internal.Utils.castView(view, R.id.btn_like, "field 'btnLike'", ImageView.class);
    btnLikeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLikeClicked();
      }
    });
    target.buttonLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport' and method 'onReportClicked'");
    target.btnReport = butterknife.internal.Utils.castView(view, R.id.btn_report, "field 'btnReport'", ImageView.class);
    btnReportView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicked();
      }
    });
    target.videoListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_list_view, "field 'videoListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMUserPrifileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvNameAge = null;
    target.tvAge = null;
    target.profileContentLayout = null;
    target.btnBack = null;
    target.tvLocation = null;
    target.idFlowlayout = null;
    target.btnPass = null;
    target.btnLike = null;
    target.buttonLayout = null;
    target.btnReport = null;
    target.videoListView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}
