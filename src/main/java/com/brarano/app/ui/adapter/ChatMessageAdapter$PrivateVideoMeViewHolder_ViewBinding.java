/*
 * Fills the seventeen view fields of a ChatMessageAdapter.PrivateVideoMeViewHolder from a row
 * view, and unbind sets each back to null. Besides the shared timer, head, vip, content and status
 * views, it binds a video preview group and a download progress group. It also binds tvPrice,
 * which the PrivateVideoOther binding lacks. The row container is looked up under chatlistitem2
 * rather than chatlistitem, so this row's layout must carry that id.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageAdapter$PrivateVideoMeViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and read only by unbind.
   */
  private ChatMessageAdapter.PrivateVideoMeViewHolder target;

  @UiThread
  public ChatMessageAdapter$PrivateVideoMeViewHolder_ViewBinding(
      ChatMessageAdapter.PrivateVideoMeViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order and each throws on a missing id or an unexpected class. With
    // seventeen lookups, a layout missing, say, msgVideoPbView fails after eleven fields are
    // already assigned.
    target.msgtimer = Utils.findRequiredViewAsType(source, R.id.msgtimer, "field 'msgtimer'", TextView.class);
    target.msgtimerView = Utils.findRequiredViewAsType(source, R.id.msgtimer_view, "field 'msgtimerView'", LinearLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    // video_preview_img must be a RoundedImageView, not a plain ImageView, for the type check to
    // pass.
    target.videoPreviewImg = Utils.findRequiredViewAsType(source, R.id.video_preview_img, "field 'videoPreviewImg'", RoundedImageView.class);
    target.videoPreviewPall = Utils.findRequiredViewAsType(source, R.id.video_preview_pall, "field 'videoPreviewPall'", ImageView.class);
    target.ivBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
    target.msgVideoPreview = Utils.findRequiredViewAsType(source, R.id.msgVideoPreview, "field 'msgVideoPreview'", RelativeLayout.class);
    // tv_price is required here, so this row layout needs a TextView with that id even where the
    // other video row has none.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.videoDownloadClose = Utils.findRequiredViewAsType(source, R.id.video_download_close, "field 'videoDownloadClose'", ImageView.class);
    target.videoDownloadPb = Utils.findRequiredViewAsType(source, R.id.video_download_pb, "field 'videoDownloadPb'", ProgressBar.class);
    target.msgVideoPbView = Utils.findRequiredViewAsType(source, R.id.msgVideoPbView, "field 'msgVideoPbView'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
    target.msgstatus = Utils.findRequiredViewAsType(source, R.id.msgstatus, "field 'msgstatus'", TextView.class);
    target.msgStatusProgress = Utils.findRequiredViewAsType(source, R.id.msg_status_progress, "field 'msgStatusProgress'", ProgressBar.class);
    target.rlMsgStatus = Utils.findRequiredViewAsType(source, R.id.rl_msg_status, "field 'rlMsgStatus'", RelativeLayout.class);
    // chatlistitem2 is required where most other rows use chatlistitem; using the wrong id in this
    // row's layout makes construction throw.
    target.chatlistitem2 = Utils.findRequiredViewAsType(source, R.id.chatlistitem2, "field 'chatlistitem2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageAdapter.PrivateVideoMeViewHolder target = this.target;
    // Detecting a cleared binding before touching fields stops a repeated unbind from passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgtimer = null;
    target.msgtimerView = null;
    target.userHead = null;
    target.vip = null;
    target.videoPreviewImg = null;
    target.videoPreviewPall = null;
    target.ivBtn = null;
    target.msgVideoPreview = null;
    target.tvPrice = null;
    target.videoDownloadClose = null;
    target.videoDownloadPb = null;
    target.msgVideoPbView = null;
    target.contentView = null;
    target.msgstatus = null;
    target.msgStatusProgress = null;
    target.rlMsgStatus = null;
    target.chatlistitem2 = null;
  }
}
