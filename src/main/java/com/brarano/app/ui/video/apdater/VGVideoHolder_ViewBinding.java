/*
 * ButterKnife binding for VGVideoHolder, reached through ButterKnife.bind in BaseViewHolder. The
 * constructor fills vpView from the row view and throws if the id is missing or is not a
 * VGVideoPlayerView. unbind nulls vpView and may run only once.
 */
package com.brarano.app.ui.video.apdater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGVideoPlayerView;

public class VGVideoHolder_ViewBinding implements Unbinder {
  private VGVideoHolder target;

  @UiThread
  public VGVideoHolder_ViewBinding(VGVideoHolder target, View source) {
    this.target = target;

    target.vpView = Utils.findRequiredViewAsType(source, R.id.vpView, "field 'vpView'", VGVideoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VGVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpView = null;
  }
}
