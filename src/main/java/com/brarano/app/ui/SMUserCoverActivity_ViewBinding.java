/*
 * Binds an SMUserCoverActivity to its layout. Seven required views are looked up under source and
 * cast to the activity's field types. The my-video button also gets a debounced listener that
 * calls onViewClicked. unbind clears every field and that listener, and throws if it runs a second
 * time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SMUserCoverActivity_ViewBinding implements Unbinder {
  private SMUserCoverActivity target;

  /**
   * Kept separately so unbind can remove the listener after target.btnMyVideo has been nulled.
   */
  private View btnMyVideoView;

  @UiThread
  public SMUserCoverActivity_ViewBinding(final SMUserCoverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a VGGsyVideoView, so
    // a layout mismatch fails as soon as binding starts.
    target.videoView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
    target.tvNameAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_age, "field 'tvNameAge'", TextView.class);
    target.tvAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivVipStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    target.tvLocation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.idFlowlayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    // Looked up once as a plain View because it serves both as the field value and as the click
    // source.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_my_video, "field 'btnMyVideo' and method 'onViewClicked'");
    target.btnMyVideo = butterknife.internal.Utils.castView(view, R.id.btn_my_video, "field 'btnMyVideo'", ImageView.class);
    btnMyVideoView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMUserCoverActivity target = this.target;
    // A repeated unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvNameAge = null;
    target.tvAge = null;
    target.ivVipStatus = null;
    target.tvLocation = null;
    target.idFlowlayout = null;
    target.btnMyVideo = null;

    // Detaching the listener drops its reference to the activity captured in the constructor.
    btnMyVideoView.setOnClickListener(null);
    btnMyVideoView = null;
  }
}
