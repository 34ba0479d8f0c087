/*
 * Binds the profile screen's views into ProfileActivity fields and attaches debounced click
 * listeners that all call the activity's onViewClicked. Six views (tv_id, icon_vip,
 * user_gift_layout, comment_layout, btn_back, btnRight) serve as both field and click source; the
 * rest are field-only. The constructor must run once against the inflated content before the
 * activity uses these fields. unbind nulls every field and then detaches the six listeners, and it
 * throws if called a second time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private ProfileActivity target;

  /**
   * Each clickable view is also held in its own field, so unbind can remove listeners even after
   * the activity's fields are nulled.
   */
  private View viewTvId;

  private View viewIconVip;

  private View viewBtnBack;

  private View viewBtnRight;

  private View viewUserGiftLayout;

  private View viewCommentLayout;

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the
    // description string names the field in the message.
    target.bgHeader = Utils.findRequiredViewAsType(source, R.id.bg_header, "field 'bgHeader'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Looked up as a plain View first because it backs both the tvId field and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    viewTvId = view;
    // One debounced listener per clickable view; every listener forwards the clicked view, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The VIP icon gets the same forwarding listener as tvId, so both reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.icon_vip, "field 'iconVip' and method 'onViewClicked'");
    target.iconVip = Utils.castView(view, R.id.icon_vip, "field 'iconVip'", ImageView.class);
    viewIconVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The gift row is clickable, unlike the giftLayout container inside it, which is bound later
    // as a field only.
    view = Utils.findRequiredView(source, R.id.user_gift_layout, "field 'userGiftLayout' and method 'onViewClicked'");
    target.userGiftLayout = Utils.castView(view, R.id.user_gift_layout, "field 'userGiftLayout'", RelativeLayout.class);
    viewUserGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout' and method 'onViewClicked'");
    target.commentLayout = Utils.castView(view, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is bound like the others; finishing the activity happens in onViewClicked,
    // not here.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title text has no click binding; only its field is assigned.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast here because the titleLine field is declared as a plain View.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
    // The call button is bound without a listener in this binding.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target cleared first so this binding drops its reference to the activity before the field
    // nulling below.
    this.target = null;

    // Nulling the fields lets the activity's views be released, and any later access to them fails
    // with a NullPointerException instead of touching a stale view.
    target.bgHeader = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.tvId = null;
    target.iconVip = null;
    target.tvPrice = null;
    target.ratingbarReceiveJudge = null;
    target.tvCommentCount = null;
    target.tvLocation = null;
    target.userGiftLayout = null;
    target.commentLayout = null;
    target.btnBack = null;
    target.titleText = null;
    target.btnRight = null;
    target.titleLine = null;
    target.giftLayout = null;
    target.btnCall = null;

    // Listeners are removed only after all fields are nulled; each anonymous listener captures
    // target, so detaching it keeps the views from holding the activity.
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewIconVip.setOnClickListener(null);
    viewIconVip = null;
    viewUserGiftLayout.setOnClickListener(null);
    viewUserGiftLayout = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
