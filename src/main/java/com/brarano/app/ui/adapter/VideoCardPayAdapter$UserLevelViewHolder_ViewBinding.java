/*
 * Binds the points TextView and the price Button of a VideoCardPayAdapter row holder by id, and
 * nulls both on unbind. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoCardPayAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VideoCardPayAdapter.UserLevelViewHolder target;

  @UiThread
  public VideoCardPayAdapter$UserLevelViewHolder_ViewBinding(
      VideoCardPayAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // The btn id must be a Button in item_game_card, or the lookup fails when the holder is built.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    VideoCardPayAdapter.UserLevelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.btn = null;
  }
}
