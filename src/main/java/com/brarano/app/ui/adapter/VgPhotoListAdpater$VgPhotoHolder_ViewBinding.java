/*
 * Binds the thumbnail, blur mask and play icon views of a VgPhotoListAdpater row holder by id, and
 * nulls them on unbind. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;

public class VgPhotoListAdpater$VgPhotoHolder_ViewBinding implements Unbinder {
  private VgPhotoListAdpater.VgPhotoHolder target;

  @UiThread
  public VgPhotoListAdpater$VgPhotoHolder_ViewBinding(VgPhotoListAdpater.VgPhotoHolder target,
      View source) {
    this.target = target;

    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    // The view with id ivMask must be a RealtimeBlurView from the mmin18 widget library, or the
    // lookup fails when the row is created.
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", RealtimeBlurView.class);
    target.ibPlay = Utils.findRequiredViewAsType(source, R.id.ibPlay, "field 'ibPlay'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    VgPhotoListAdpater.VgPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoThumb = null;
    target.ivMask = null;
    target.ibPlay = null;
  }
}
