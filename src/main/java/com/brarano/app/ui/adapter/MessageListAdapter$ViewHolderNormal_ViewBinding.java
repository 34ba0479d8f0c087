/*
 * Connects the six views of an ordinary MessageListAdapter chat row to its ViewHolderNormal
 * fields, and releases them again. The constructor finds each id in the source view, casts it to
 * the field's declared type and keeps the holder. Unbind nulls every field and the kept holder, so
 * only the first call succeeds and any later call throws.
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

// CHECKSTYLE:OFF
public class MessageListAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderNormal target;

  @UiThread
  public MessageListAdapter$ViewHolderNormal_ViewBinding(MessageListAdapter.ViewHolderNormal target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail with the quoted field name in
    // its message.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unReadCount, "field 'tvUnReadCount'", TextView.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolderNormal target = this.target;
    // The null check guards against a second unbind, because target is cleared just after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvUnReadCount = null;
    target.ivVipStatus = null;
  }
}
