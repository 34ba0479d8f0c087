/*
 * Binds the two text views of a chat tips row holder to views found by id in the row, and clears
 * them again on unbind.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class ChatMessageAdapter$TipsViewHolder_ViewBinding implements Unbinder {
  private ChatMessageAdapter.TipsViewHolder target;

  @UiThread
  public ChatMessageAdapter$TipsViewHolder_ViewBinding(ChatMessageAdapter.TipsViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.TipsViewHolder target = this.target;
    // The target reference doubles as the bound flag. Once it is null, a second unbind fails with
    // this exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvButton = null;
  }
}
