/*
 * Stores the OK button found in a source view into VideoGameInfoDialog.Builder and nulls it on
 * unbind; no click listeners are attached.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoGameInfoDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameInfoDialog.Builder target;

  @UiThread
  public VideoGameInfoDialog$Builder_ViewBinding(VideoGameInfoDialog.Builder target,
      View source) {
    this.target = target;

    // Throws if the source has no view with this id or the view is not a Button.
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameInfoDialog.Builder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOK = null;
  }
}
