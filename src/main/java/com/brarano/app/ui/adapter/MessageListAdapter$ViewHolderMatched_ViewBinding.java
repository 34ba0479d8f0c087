/*
 * Connects the five views of a MessageListAdapter match row to its ViewHolderMatched fields, and
 * releases them on unbind. The constructor finds each id in the source view, casts it to the
 * field's type and keeps the holder. Unbind nulls every field once; a second call throws because
 * target is already cleared.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

// CHECKSTYLE:OFF
public class MessageListAdapter$ViewHolderMatched_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderMatched target;

  @UiThread
  public MessageListAdapter$ViewHolderMatched_ViewBinding(MessageListAdapter.ViewHolderMatched target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the layout lacks the id or the view has
    // another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolderMatched target = this.target;
    // Clearing target before the fields makes a repeated unbind fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tagLayout = null;
  }
}
