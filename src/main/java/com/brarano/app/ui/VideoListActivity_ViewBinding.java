/*
 * Connects VideoListActivity to its layout through ButterKnife. Each required view is found in
 * source by id and stored in the activity's field. The back, delete icon, delete text, set-cover
 * and set buttons all forward clicks to the single onViewClicked, which tells them apart by view
 * id. The constructor and unbind must cover the same fields and listeners, and unbind may run
 * once, after which target is null.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * These five views are also held here so their listeners can be detached after the activity
   * fields are cleared in unbind.
   */
  private View btnBackView;

  private View rightTextButtonView;

  private View btnRightView;

  private View btnSetCoverView;

  private View btnSetView;

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the layout lacks this
    // id. A missing view therefore fails at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton' and method 'onViewClicked'");
    target.rightTextButton = Utils.castView(view, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    rightTextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_cover, "field 'btnSetCover' and method 'onViewClicked'");
    target.btnSetCover = Utils.castView(view, R.id.btn_set_cover, "field 'btnSetCover'", LinearLayout.class);
    btnSetCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grid has no click binding, so it is only cast and assigned. Its cells get their
    // listeners from the activity's renderVideoGrid.
    target.inreviewVideoGrid = Utils.findRequiredViewAsType(source, R.id.inreviewVideoGrid, "field 'inreviewVideoGrid'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", TextView.class);
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleText = null;
    target.rightTextButton = null;
    target.btnRight = null;
    target.btnSetCover = null;
    target.inreviewVideoGrid = null;
    target.btnSet = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // activity no longer calls into it.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    rightTextButtonView.setOnClickListener(null);
    rightTextButtonView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnSetCoverView.setOnClickListener(null);
    btnSetCoverView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}
