/*
 * ButterKnife binding for VGPhotoPreviewFragment. The constructor finds the surface view and cover
 * image in the inflated layout and assigns them to the fragment, failing if either view is
 * missing; unbind sets both fields to null.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VGPhotoPreviewFragment_ViewBinding implements Unbinder {
  private VGPhotoPreviewFragment target;

  @UiThread
  public VGPhotoPreviewFragment_ViewBinding(VGPhotoPreviewFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.ivBgHeader, "field 'ivBgHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VGPhotoPreviewFragment target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.ivBgHeader = null;
  }
}
