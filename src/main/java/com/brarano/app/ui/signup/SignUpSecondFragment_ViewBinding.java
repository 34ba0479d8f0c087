/*
 * Connects SignUpSecondFragment's three bound views and three click handlers to its layout. The
 * video area is both a field and a click target, while the OK and skip buttons are looked up only
 * for their listeners, so the activity holds no field for them. Each clickable view is kept here
 * so unbind can remove its listener, and unbind throws IllegalStateException if it runs twice.
 */
package com.brarano.app.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignUpSecondFragment_ViewBinding implements Unbinder {
  private SignUpSecondFragment target;

  private View viewVideoLayout;

  private View viewButtonOK;

  private View viewButtonSkip;

  @UiThread
  public SignUpSecondFragment_ViewBinding(final SignUpSecondFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks video_layout, naming both the field and onVideoClicked.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onVideoClicked'");
    target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    viewVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClicked();
      }
    });
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.uploadTipLayout = Utils.findRequiredViewAsType(source, R.id.upload_tip_layout, "field 'uploadTipLayout'", LinearLayout.class);
    // The message mentions only the method because no field is bound to this button.
    view = Utils.findRequiredView(source, R.id.buttonOK, "method 'buttonOKOnClick'");
    viewButtonOK = view;
    // Debouncing suppresses rapid repeat clicks, each of which would otherwise start both uploads
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'buttonSkipOnClick'");
    viewButtonSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonSkipOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind fail at the guard.
    this.target = null;

    target.videoLayout = null;
    target.ivVideoCover = null;
    target.uploadTipLayout = null;

    // Each listener holds the activity through its captured target, so it is removed from every
    // saved view.
    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
    viewButtonSkip.setOnClickListener(null);
    viewButtonSkip = null;
  }
}
