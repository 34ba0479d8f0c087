package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;
  private View btnBackView;
  private View llReportVew1View;
  private View llReportVew2View;
  private View llReportVew3View;
  private View llReportVew4View;
  private View llReportVew5View;
  private View llReportVew6View;
  private View layoutReportView;

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew1, "field 'llReportVew1' and method 'onClick'");
    target.llReportVew1 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew1, "field 'llReportVew1'", RelativeLayout.class);
    llReportVew1View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew2, "field 'llReportVew2' and method 'onClick'");
    target.llReportVew2 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew2, "field 'llReportVew2'", RelativeLayout.class);
    llReportVew2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew3, "field 'llReportVew3' and method 'onClick'");
    target.llReportVew3 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew3, "field 'llReportVew3'", RelativeLayout.class);
    llReportVew3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew4, "field 'llReportVew4' and method 'onClick'");
    target.llReportVew4 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew4, "field 'llReportVew4'", RelativeLayout.class);
    llReportVew4View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew5, "field 'llReportVew5' and method 'onClick'");
    target.llReportVew5 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew5, "field 'llReportVew5'", RelativeLayout.class);
    llReportVew5View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_report_vew6, "field 'llReportVew6' and method 'onClick'");
    target.llReportVew6 = butterknife.internal.Utils.castView(view, R.id.ll_report_vew6, "field 'llReportVew6'", RelativeLayout.class);
    llReportVew6View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.rightTextButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rightTextButton, "field 'rightTextButton'", TextView.class);
    target.tvName1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvName2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvName3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", TextView.class);
    target.tvName4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName4, "field 'tvName4'", TextView.class);
    target.tvName5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName5, "field 'tvName5'", TextView.class);
    target.tvName6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName6, "field 'tvName6'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClick'");
    target.layoutReport = butterknife.internal.Utils.castView(view, R.id.layoutReport, "field 'layoutReport'", RelativeLayout.class);
    layoutReportView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", ImageView.class);
    target.checkbox2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", ImageView.class);
    target.checkbox3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", ImageView.class);
    target.checkbox4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkbox4'", ImageView.class);
    target.checkbox5 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkbox5'", ImageView.class);
    target.checkbox6 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'checkbox6'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.llReportVew1 = null;
    target.llReportVew2 = null;
    target.llReportVew3 = null;
    target.llReportVew4 = null;
    target.llReportVew5 = null;
    target.llReportVew6 = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.tvName5 = null;
    target.tvName6 = null;
    target.layoutReport = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox4 = null;
    target.checkbox5 = null;
    target.checkbox6 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llReportVew1View.setOnClickListener(null);
    llReportVew1View = null;
    llReportVew2View.setOnClickListener(null);
    llReportVew2View = null;
    llReportVew3View.setOnClickListener(null);
    llReportVew3View = null;
    llReportVew4View.setOnClickListener(null);
    llReportVew4View = null;
    llReportVew5View.setOnClickListener(null);
    llReportVew5View = null;
    llReportVew6View.setOnClickListener(null);
    llReportVew6View = null;
    layoutReportView.setOnClickListener(null);
    layoutReportView = null;
  }
}
