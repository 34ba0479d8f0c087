/*
 * Binds the views of the level-profile screen to fields of a VideoUserProfileLevelActivity and
 * sends clicks on three of them to its handler methods. The constructor looks up each view by id
 * in the source view, casts it to the field's type and stores it on the target. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind must be
 * called once after construction: it clears the target's view fields and these listeners, and a
 * second call throws.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoUserProfileLevelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private VideoUserProfileLevelActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View tvPerGameValueView;

  private View btnRightView;

  private View btnBackView;

  /**
   * Every lookup goes through findRequiredView, which throws if an id is missing from source, so
   * the layout must contain all nine ids. castView also throws if the view found is not of the
   * declared class.
   */
  @UiThread
  public VideoUserProfileLevelActivity_ViewBinding(VideoUserProfileLevelActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvPerGameValue, "field 'tvPerGameValue' and method 'tvPerGameValueOnClick'");
    target.tvPerGameValue = Utils.castView(view, R.id.tvPerGameValue, "field 'tvPerGameValue'", TextView.class);
    tvPerGameValueView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap runs tvPerGameValueOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPerGameValueOnClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLevelProgress = Utils.findRequiredViewAsType(source, R.id.tvLevelProgress, "field 'tvLevelProgress'", TextView.class);
    target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tvLevelDesc, "field 'tvLevelDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRightOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoUserProfileLevelActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvPerGameValue = null;
    target.progressBar = null;
    target.tvLevelProgress = null;
    target.tvLevelDesc = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnRight = null;
    target.btnBack = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // reaching the activity through them.
    tvPerGameValueView.setOnClickListener(null);
    tvPerGameValueView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
