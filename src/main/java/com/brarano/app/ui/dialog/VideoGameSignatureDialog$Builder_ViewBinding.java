/*
 * Binds the signature input and OK image of the signature layout to a
 * VideoGameSignatureDialog.Builder and nulls both on unbind, which throws if repeated.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoGameSignatureDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameSignatureDialog.Builder target;

  @UiThread
  public VideoGameSignatureDialog$Builder_ViewBinding(VideoGameSignatureDialog.Builder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw during binding.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameSignatureDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.buttonOK = null;
  }
}
