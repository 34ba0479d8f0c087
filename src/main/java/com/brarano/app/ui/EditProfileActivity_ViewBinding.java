/*
 * Connects EditProfileActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each id in source and casts it to the
 * field's declared type. For clickable ids it attaches a debouncing listener that forwards the
 * click to the matching activity method. The clicked views are kept in this object so unbind can
 * detach their listeners after clearing the activity fields.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private EditProfileActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in btnBack.
   */
  private View viewBtnBack;

  private View viewRightTextButton;

  /**
   * rl_photo, video_shadown and tag_label have click handlers but no activity field, so these
   * references are the only hold this binding has on them.
   */
  private View viewRlPhoto;

  private View viewVideoShadown;

  private View viewTagLabel;

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed id is reported with both the field and method names.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener ignores clicks that follow another too quickly before passing the
    // event to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton' and method 'onRightTextButtonClicked'");
    target.rightTextButton = Utils.castView(view, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    viewRightTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTextButtonClicked();
      }
    });
    target.tvGenderValue = Utils.findRequiredViewAsType(source, R.id.tvGender_value, "field 'tvGenderValue'", TextView.class);
    target.cover_desc = Utils.findRequiredViewAsType(source, R.id.cover_desc, "field 'cover_desc'", TextView.class);
    target.avatar_desc = Utils.findRequiredViewAsType(source, R.id.avatar_desc, "field 'avatar_desc'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
    // Only a listener is attached here; no field is assigned because the activity declares none
    // for this id.
    view = Utils.findRequiredView(source, R.id.rl_photo, "method 'onIvCoverClicked'");
    viewRlPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCoverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_shadown, "method 'onVideoCoverClicked'");
    viewVideoShadown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCoverClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_label, "method 'onViewClicked'");
    viewTagLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call throws instead of doing nothing, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.tvGenderValue = null;
    target.cover_desc = null;
    target.avatar_desc = null;
    target.ivCover = null;
    target.etNickname = null;
    target.etAge = null;
    target.idFlowlayout = null;
    target.videoView = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRightTextButton.setOnClickListener(null);
    viewRightTextButton = null;
    viewRlPhoto.setOnClickListener(null);
    viewRlPhoto = null;
    viewVideoShadown.setOnClickListener(null);
    viewVideoShadown = null;
    viewTagLabel.setOnClickListener(null);
    viewTagLabel = null;
  }
}
