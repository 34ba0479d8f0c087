/*
 * Fills the chat item holder's tvMsg from the inflated item view and clears it again on unbind; a
 * second unbind throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoTextChatMessageAdapter$TouziItemHolder_ViewBinding implements Unbinder {
  private VideoTextChatMessageAdapter.TouziItemHolder target;

  @UiThread
  public VideoTextChatMessageAdapter$TouziItemHolder_ViewBinding(VideoTextChatMessageAdapter.TouziItemHolder target,
      View source) {
    this.target = target;

    // Throws if the item view has no TextView with id tvMsg, so both chat item layouts the adapter
    // inflates must contain one.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTextChatMessageAdapter.TouziItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
  }
}
