/*
 * Connects WebActivity's annotated fields to views in its layout by id and routes clicks on
 * btn_back and btn_webback to onBack and buttonWebBackOnClick. The constructor fills the target's
 * fields and keeps the two clickable views, so unbind can detach their listeners and null every
 * field it set.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View webBackButtonView;

  private View backButtonView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so layout ids and
    // field types must stay in step.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_webback, "field 'btnWebBack' and method 'buttonWebBackOnClick'");
    target.btnWebBack = Utils.castView(view, R.id.btn_webback, "field 'btnWebBack'", ImageButton.class);
    webBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonWebBackOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.titleLayout = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;
    target.btnWebBack = null;

    // Detaching the listeners drops the views' references to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    webBackButtonView.setOnClickListener(null);
    webBackButtonView = null;
  }
}
