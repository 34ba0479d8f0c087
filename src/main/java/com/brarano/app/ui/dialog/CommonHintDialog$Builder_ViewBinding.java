/*
 * Wires the views of an inflated layout into a CommonHintDialog.Builder and undoes that wiring.
 * The constructor looks up five views by id, stores them in the builder's fields, and attaches
 * click listeners so the cancel and OK views call the builder's onClickCancel and onClickOk. The
 * two clickable views are also kept in this object so unbind can later detach their listeners.
 * unbind may be called once, after which the builder's view fields are null.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class CommonHintDialog$Builder_ViewBinding implements Unbinder {
  private CommonHintDialog.Builder target;

  /**
   * Held so unbind can remove the listener after the builder's own field has been cleared.
   */
  private View viewButtonCancel;

  private View viewButtonOK;

  @UiThread
  public CommonHintDialog$Builder_ViewBinding(final CommonHintDialog.Builder target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field and method if the layout has no view with
    // this id, so any layout handed to the builder must contain it.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onClickCancel'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", TextView.class);
    viewButtonCancel = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'onClickOk'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", TextView.class);
    viewButtonOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHintDialog.Builder target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonOK = null;
    target.tvContent = null;
    target.ivImg = null;
    target.tvTitle = null;

    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
  }
}
