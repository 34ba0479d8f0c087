/*
 * Fills the tvName, tvContent, userHead and ivGiftImg fields of a
 * ChatMessageAdapter.GiftViewHolder from a row view, and unbind sets those four back to null.
 * Unlike the other holders' bindings here, it binds no timer, status or progress views.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private ChatMessageAdapter.GiftViewHolder target;

  @UiThread
  public ChatMessageAdapter$GiftViewHolder_ViewBinding(ChatMessageAdapter.GiftViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has another
    // class, so source must contain all four ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.ivGiftImg, "field 'ivGiftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.GiftViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.userHead = null;
    target.ivGiftImg = null;
  }
}
