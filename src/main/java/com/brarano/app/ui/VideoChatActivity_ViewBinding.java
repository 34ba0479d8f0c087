/*
 * Binds the video chat screen's views and click handlers onto a VideoChatActivity and later
 * detaches them. The constructor looks up every view by resource id in the given root and writes
 * it into the activity's fields. For the six clickable views it also keeps its own reference and
 * installs a listener that calls an activity method. unbind() reverses this: it clears the
 * activity's fields, then removes those six listeners. It may be called once per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.skyfishjy.library.RippleBackground;

public class VideoChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null on unbind, which is how a second unbind call is
   * detected.
   */
  private VideoChatActivity target;

  /**
   * The six View fields hold the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewIvHangUp;

  private View viewBtnMore;

  private View viewIvSwitchCamera;

  private View viewIbBlur;

  private View viewIvTextChat;

  private View viewGiftLayout;

  /**
   * Must run on the UI thread with a root that already holds the inflated layout.
   * Utils.findRequiredView throws when an id is missing, and the quoted text names the field or
   * method in that error.
   */
  @UiThread
  public VideoChatActivity_ViewBinding(final VideoChatActivity target, View source) {
    this.target = target;

    View view;
    // Views found with findRequiredView alone are stored as plain View; the AsType variants also
    // cast to the field's declared class.
    target.layout_Calling = Utils.findRequiredView(source, R.id.layout_Calling, "field 'layout_Calling'");
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
    target.ivHeaderCalling = Utils.findRequiredViewAsType(source, R.id.ivHeaderCalling, "field 'ivHeaderCalling'", CCCircleImageView.class);
    target.tvDescCalling = Utils.findRequiredViewAsType(source, R.id.tvDescCalling, "field 'tvDescCalling'", TextView.class);
    target.tvDescCalling1 = Utils.findRequiredViewAsType(source, R.id.tvDescCalling1, "field 'tvDescCalling1'", TextView.class);
    // The same looked-up view is both cast into the field and given a click listener, so the
    // lookup is done once and reused.
    view = Utils.findRequiredView(source, R.id.ivHangUp, "field 'ivHangUp' and method 'onHangUpClicked'");
    target.ivHangUp = Utils.castView(view, R.id.ivHangUp, "field 'ivHangUp'", ImageView.class);
    viewIvHangUp = view;
    // The debouncing listener drops a repeated tap that arrives before the previous debounced
    // click has finished. Each doClick only forwards to the activity method and ignores the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangUpClicked();
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.calledView = Utils.findRequiredViewAsType(source, R.id.calledView, "field 'calledView'", McCalledView.class);
    target.ui_videogame_chat = Utils.findRequiredView(source, R.id.ui_videogame_chat, "field 'ui_videogame_chat'");
    target.remoteVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", FrameLayout.class);
    target.localVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
    target.vGameChat = Utils.findRequiredView(source, R.id.vGameChat, "field 'vGameChat'");
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onMoreClicked'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    // The view with id ivSwitchCamera is stored in ivFinishCall, and its taps call
    // onFinishCallClicked.
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivFinishCall' and method 'onFinishCallClicked'");
    target.ivFinishCall = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivFinishCall'", ImageView.class);
    viewIvSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishCallClicked();
      }
    });
    // The view with id ibBlur is stored in btn_gift, and its taps call onGiftClick.
    view = Utils.findRequiredView(source, R.id.ibBlur, "field 'btn_gift' and method 'onGiftClick'");
    target.btn_gift = Utils.castView(view, R.id.ibBlur, "field 'btn_gift'", ImageView.class);
    viewIbBlur = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    target.recyclerViewTextMsg = Utils.findRequiredViewAsType(source, R.id.recyclerViewTextMsg, "field 'recyclerViewTextMsg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivTextChat, "field 'ivTextChat' and method 'onTextChatClick'");
    target.ivTextChat = Utils.castView(view, R.id.ivTextChat, "field 'ivTextChat'", ImageView.class);
    viewIvTextChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChatClick();
      }
    });
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    // Taps on the gift layout itself, not on its children, reach onGiftBlankClick.
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onGiftBlankClick'");
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftBlankClick();
      }
    });
    target.giftMessageAnimView = Utils.findRequiredViewAsType(source, R.id.gift_message_anim_view, "field 'giftMessageAnimView'", GiftAnimLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChatActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running the clean-up
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops referring to views after unbinding.
    target.layout_Calling = null;
    target.rippleBackground = null;
    target.ivHeaderCalling = null;
    target.tvDescCalling = null;
    target.tvDescCalling1 = null;
    target.ivHangUp = null;
    target.iv_bg = null;
    target.calledView = null;
    target.ui_videogame_chat = null;
    target.remoteVideoViewContainer = null;
    target.localVideoViewContainer = null;
    target.ivBlurBg = null;
    target.vGameChat = null;
    target.btn_more = null;
    target.ivFinishCall = null;
    target.btn_gift = null;
    target.recyclerViewTextMsg = null;
    target.ivTextChat = null;
    target.tvCallTime = null;
    target.giftContent = null;
    target.giftLayout = null;
    target.giftMessageAnimView = null;

    // Listeners hold the activity through their captured target, so they are removed from each
    // stored view before the reference is dropped.
    viewIvHangUp.setOnClickListener(null);
    viewIvHangUp = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
    viewIbBlur.setOnClickListener(null);
    viewIbBlur = null;
    viewIvTextChat.setOnClickListener(null);
    viewIvTextChat = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
  }
}
