/*
 * Fills a VideoHolder's videoCover field from its item view, requiring R.id.video_cover to exist
 * and be an ImageView. unbind clears the field and the binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarano.app.R;

public class SMUserPrifileActivity$VideoHolder_ViewBinding implements Unbinder {
  private SMUserPrifileActivity.VideoHolder target;

  @UiThread
  public SMUserPrifileActivity$VideoHolder_ViewBinding(SMUserPrifileActivity.VideoHolder target,
      View source) {
    this.target = target;

    target.videoCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMUserPrifileActivity.VideoHolder target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
  }
}
