/*
 * Binds VideoUserProfileActivity to its layout. Fourteen views go into the activity's fields, and
 * ten views get click listeners that call the activity's handlers. Views that only take clicks are
 * looked up and kept here without a field on the activity. unbind nulls every field, removes the
 * ten listeners and clears target, so it may run once; a second call throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class VideoUserProfileActivity_ViewBinding implements Unbinder {
  private VideoUserProfileActivity target;

  /**
   * These ten fields keep the clickable views so unbind can detach their listeners. Five of the
   * views are also stored in the activity; the other five exist only here.
   */
  private View viewBtnRight;

  private View viewBtnBack;

  private View viewPersonalTag;

  private View viewRlVideo;

  private View viewRlPersonalPage;

  private View viewHeader;

  private View viewSignature;

  private View viewMobileNumber;

  private View viewAge;

  private View viewNickName;

  /**
   * Must run on the UI thread with source already holding the activity layout. A missing or
   * mistyped id throws IllegalStateException naming the field, and the views after it are left
   * unbound.
   */
  @UiThread
  public VideoUserProfileActivity_ViewBinding(final VideoUserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
    // The title and right-text views use the ids title_text and right_text_button, which differ
    // from the field names; the level screen binds the same ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    // One lookup serves both the btnRight field and its handler; castView then checks that the
    // view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightOnClick();
      }
    });
    // Stored under id btn_back but in the field btnBack, with onBack as its handler.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.personalTagLayout, "field 'personalTagLayout' and method 'layoutPersonalTagOnClick'");
    target.personalTagLayout = Utils.castView(view, R.id.personalTagLayout, "field 'personalTagLayout'", RelativeLayout.class);
    viewPersonalTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutPersonalTagOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo' and method 'onRlVideoClick'");
    target.rlVideo = Utils.castView(view, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPersonalPage, "field 'rlPersonalPage' and method 'onRlPersonalPageClick'");
    target.rlPersonalPage = Utils.castView(view, R.id.rlPersonalPage, "field 'rlPersonalPage'", RelativeLayout.class);
    viewRlPersonalPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonalPageClick();
      }
    });
    // From here on the views are only click targets: the activity has no fields for the header,
    // signature, mobile, age and nickname rows.
    view = Utils.findRequiredView(source, R.id.layoutHeader, "method 'layoutHeaderOnClick'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHeaderOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSignature, "method 'layoutSignatureOnClick'");
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutSignatureOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMobileNumber, "method 'layoutMobileNumberOnClick'");
    viewMobileNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutMobileNumberOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAge, "method 'layoutAgeOnClick'");
    viewAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutAgeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNickName, "method 'layoutNickNameOnClick'");
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutNickNameOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileActivity target = this.target;
    // Target is cleared before anything else, so a second unbind throws here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer points at these views after unbind.
    target.ivHeader = null;
    target.tvID = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvMobileNumber = null;
    target.tvSignature = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;
    target.personalTagLayout = null;
    target.rlVideo = null;
    target.rlPersonalPage = null;

    // Listeners are removed through the views kept here, because five of them have no field on the
    // activity.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewPersonalTag.setOnClickListener(null);
    viewPersonalTag = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewRlPersonalPage.setOnClickListener(null);
    viewRlPersonalPage = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewMobileNumber.setOnClickListener(null);
    viewMobileNumber = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
  }
}
