/*
 * Binds VGFeedVideoActivity's RecyclerView from the inflated layout and clears it in unbind. The
 * lookup throws if the id is missing or the view is not a RecyclerView.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VGFeedVideoActivity_ViewBinding implements Unbinder {
  private VGFeedVideoActivity target;

  @UiThread
  public VGFeedVideoActivity_ViewBinding(VGFeedVideoActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VGFeedVideoActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
