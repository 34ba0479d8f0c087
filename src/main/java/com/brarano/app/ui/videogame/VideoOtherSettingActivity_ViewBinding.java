package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;

public class VideoOtherSettingActivity_ViewBinding implements Unbinder {
  private VideoOtherSettingActivity target;
  private View btnBackView;
  private View tvLanguageView;
  private View scLocationSwitchView;
  private View viewTvSettingBlockList;
  private View viewTvAbout;
  private View viewTvSettingQuit;
  private View viewTvHelp;

  @UiThread
  public VideoOtherSettingActivity_ViewBinding(final VideoOtherSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage' and method 'goToLanguageScreen'");
    target.tvLanguage = butterknife.internal.Utils.castView(view, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLanguageScreen();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.scLocationSwitch, "field 'scLocationSwitch' and method 'scLocationSwitchOnClick'");
    target.scLocationSwitch = butterknife.internal.Utils.castView(view, R.id.scLocationSwitch, "field 'scLocationSwitch'", SwitchCompat.class);
    scLocationSwitchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scLocationSwitchOnClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvSettingBlockList, "method 'goToBlockList'");
    viewTvSettingBlockList = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBlockList();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvAbout, "method 'goToAbout'");
    viewTvAbout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAbout();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvSettingQuit, "method 'quitClick'");
    viewTvSettingQuit = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvHelp, "method 'goToHelp'");
    viewTvHelp = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOtherSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvLanguage = null;
    target.scLocationSwitch = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    scLocationSwitchView.setOnClickListener(null);
    scLocationSwitchView = null;
    viewTvSettingBlockList.setOnClickListener(null);
    viewTvSettingBlockList = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvSettingQuit.setOnClickListener(null);
    viewTvSettingQuit = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
  }
}
