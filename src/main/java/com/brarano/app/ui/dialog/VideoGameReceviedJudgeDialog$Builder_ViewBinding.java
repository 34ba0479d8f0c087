/*
 * Binds the views of the received-rating layout to a VideoGameReceviedJudgeDialog.Builder and
 * routes the close button to its onClose method. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. unbind nulls every field, removes the close
 * listener and refuses a second call.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoGameReceviedJudgeDialog$Builder_ViewBinding implements Unbinder {
  private VideoGameReceviedJudgeDialog.Builder target;

  /**
   * Holds the close button separately, so unbind can remove its click listener even after the
   * builder field has been cleared.
   */
  private View closeView;

  @UiThread
  public VideoGameReceviedJudgeDialog$Builder_ViewBinding(
      final VideoGameReceviedJudgeDialog.Builder target, View source) {
    this.target = target;

    target.ivReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ivReceiveJudge, "field 'ivReceiveJudge'", ImageView.class);
    View view;
    // The close button is fetched once as a plain view and then cast for the field, so the same
    // instance serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge' and method 'onClose'");
    target.ibCloseReceiveJudge = Utils.castView(view, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge'", ImageButton.class);
    closeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has settled, so a
    // rapid double tap reaches onClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tvTitleReceiveJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleReceiveJudge, "field 'tvTitleReceiveJudge'", TextView.class);
    target.hostRecvTagLayout = Utils.findRequiredViewAsType(source, R.id.hostRecvTagLayout, "field 'hostRecvTagLayout'", TagFlowLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.recvJudgeTime = Utils.findRequiredViewAsType(source, R.id.recv_judge_time, "field 'recvJudgeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGameReceviedJudgeDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReceiveJudge = null;
    target.ibCloseReceiveJudge = null;
    target.tvTitleReceiveJudge = null;
    target.hostRecvTagLayout = null;
    target.userHead = null;
    target.userNick = null;
    target.ratingbarReceiveJudge = null;
    target.tvCommnet = null;
    target.recvJudgeTime = null;

    // Clearing the listener removes the link from the view back to the builder.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
