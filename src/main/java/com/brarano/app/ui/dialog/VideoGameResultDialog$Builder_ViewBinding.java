/*
 * Binds the result layout's text views and early-out row to a VideoGameResultDialog.Builder, and
 * wires the cancel button to its onClickCancel method. A lookup fails at bind time when an id is
 * missing or the view type differs. unbind clears the fields and the cancel listener, and throws
 * if called twice.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoGameResultDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameResultDialog.Builder target;

  /**
   * The cancel button has no field on the builder, so this reference is the only way unbind can
   * reach it.
   */
  private View cancelView;

  @UiThread
  public VideoGameResultDialog$Builder_ViewBinding(final VideoGameResultDialog.Builder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimeAward = Utils.findRequiredViewAsType(source, R.id.tvTimeAward, "field 'tvTimeAward'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tvAward, "field 'tvAward'", TextView.class);
    target.tvEarlyOut = Utils.findRequiredViewAsType(source, R.id.tvEarlyOut, "field 'tvEarlyOut'", TextView.class);
    target.llEarlyOut = Utils.findRequiredViewAsType(source, R.id.llEarlyOut, "field 'llEarlyOut'", LinearLayout.class);
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", TextView.class);
    View view;
    // buttonOK is only stored as a field and gets no listener here, unlike cancel.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameResultDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTimeAward = null;
    target.tvAward = null;
    target.tvEarlyOut = null;
    target.llEarlyOut = null;
    target.buttonOK = null;

    // Removing the listener stops a later click from calling into a builder whose views have been
    // cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
