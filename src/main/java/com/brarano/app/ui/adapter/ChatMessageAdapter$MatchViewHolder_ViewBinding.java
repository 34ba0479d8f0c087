/*
 * Fills eight view fields of a ChatMessageAdapter.MatchViewHolder from a row view and nulls them
 * in unbind. The holder gets the shared timer, head and vip views plus ivCover, tvTitle and
 * tvLocation. No message-status or progress views are bound here.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageAdapter$MatchViewHolder_ViewBinding implements Unbinder {
  private ChatMessageAdapter.MatchViewHolder target;

  @UiThread
  public ChatMessageAdapter$MatchViewHolder_ViewBinding(ChatMessageAdapter.MatchViewHolder target,
      View source) {
    this.target = target;

    target.msgtimer = Utils.findRequiredViewAsType(source, R.id.msgtimer, "field 'msgtimer'", TextView.class);
    target.msgtimerView = Utils.findRequiredViewAsType(source, R.id.msgtimer_view, "field 'msgtimerView'", LinearLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // content_view is requested as RCRelativeLayout here, not RelativeLayout as in the other
    // bindings, so this row layout must use that widget for the id or the lookup throws.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RCRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.MatchViewHolder target = this.target;
    // unbind can succeed only once, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgtimer = null;
    target.msgtimerView = null;
    target.userHead = null;
    target.vip = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.contentView = null;
  }
}
