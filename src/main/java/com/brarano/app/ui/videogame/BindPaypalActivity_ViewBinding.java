/*
 * Wires BindPaypalActivity to its layout. Both account fields are looked up and cast, and ivClose
 * and btnOk get debouncing click listeners that forward to the close and confirm handlers. unbind
 * undoes all of this and may run only once.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class BindPaypalActivity_ViewBinding implements Unbinder {
  private BindPaypalActivity target;

  /**
   * Click-only views, kept only so unbind can remove their listeners; the activity has no fields
   * for them.
   */
  private View ivCloseView;
  private View btnOkView;

  @UiThread
  public BindPaypalActivity_ViewBinding(BindPaypalActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails if the id is absent from source, with the field or method named in the
    // message.
    target.etPaypal = Utils.findRequiredViewAsType(source, R.id.etPaypal, "field 'etPaypal'", EditText.class);
    target.etPaypal1 = Utils.findRequiredViewAsType(source, R.id.etPaypal1, "field 'etPaypal1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onIvCloseClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onBtnOkClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPaypalActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPaypal = null;
    target.etPaypal1 = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
