/*
 * Looks up the three progress marker views in the inflated layout and stores them in
 * RegisterActivity's fields; unbind clears them again. findRequiredView throws if an id is missing
 * from source.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.progress1 = Utils.findRequiredView(source, R.id.progress_1, "field 'progress1'");
    target.progress2 = Utils.findRequiredView(source, R.id.progress_2, "field 'progress2'");
    target.progress3 = Utils.findRequiredView(source, R.id.progress_3, "field 'progress3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind can run once per binding: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
  }
}
