/*
 * Binds the close and OK buttons from a source view into VideoGameLogoutDialog.Builder. The close
 * button gets a debounced listener that calls ibCloseOnClick, and the OK button is stored without
 * a handler. unbind clears both fields and the listener, and it throws on a second call.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoGameLogoutDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameLogoutDialog.Builder target;

  private View viewIbClose;

  @UiThread
  public VideoGameLogoutDialog$Builder_ViewBinding(
      final VideoGameLogoutDialog.Builder target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the binding throw an exception naming the field.
    view = Utils.findRequiredView(source, R.id.ibClose, "field 'ibClose' and method 'ibCloseOnClick'");
    target.ibClose = Utils.castView(view, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCloseOnClick();
      }
    });
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameLogoutDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.buttonOK = null;

    // The stored view is needed here because target.ibClose has already been set to null.
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
  }
}
