/*
 * Connects the exchange-code activity to its layout. The constructor looks up each required view
 * in the source hierarchy, casts it and stores it in the activity's field. For the back, OK, copy
 * and share views it also installs a debouncing listener that forwards the click to onViewClicked.
 * Those four clickable views are kept here as well, so unbind can detach their listeners after the
 * activity's fields are nulled. unbind may run only once, and a second call throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoExChangeCodeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also serves as the marker that the bindings are already cleared.
   */
  private VideoExChangeCodeActivity target;

  /**
   * These view references exist only so unbind can remove the listeners, because the matching
   * activity fields are nulled before that happens.
   */
  private View btnBackView;

  private View btnOkView;

  private View ivCopyView;

  private View ivShareView;

  /**
   * ButterKnife's Utils throws if a required id is missing or its view has the wrong type. The
   * description string names the field, and the method where there is one, in that error.
   */
  @UiThread
  public VideoExChangeCodeActivity_ViewBinding(final VideoExChangeCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    // The view is looked up once and cast separately because it both fills a field and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleLine is a plain View, so it needs no type check.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvCodeTitle, "field 'tvCodeTitle'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoExChangeCodeActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of silently nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.tvRight = null;
    target.btnBack = null;
    target.titleLine = null;
    target.tvMobileNumber = null;
    target.etCode = null;
    target.btnOk = null;
    target.tvCodeTitle = null;
    target.tvCode = null;
    target.ivCopy = null;
    target.ivShare = null;
    target.titleText = null;

    // Removing the listeners stops the views from holding the anonymous classes, which in turn
    // hold the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
