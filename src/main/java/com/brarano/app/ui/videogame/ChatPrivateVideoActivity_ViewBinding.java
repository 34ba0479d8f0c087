/*
 * Connects ChatPrivateVideoActivity's annotated fields to views in the given layout by id and
 * routes taps to its handlers; unbind undoes both. The withdraw text calls onClickApplyOrWithdraw,
 * the save text calls onClickSave, and the back button calls onClickBack. Each tap passes through
 * a DebouncingOnClickListener, which collapses rapid repeated taps into one call.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;

public class ChatPrivateVideoActivity_ViewBinding implements Unbinder {
  private ChatPrivateVideoActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View tvWithDrawView;
  private View tvSaveView;
  private View backView;

  @UiThread
  public ChatPrivateVideoActivity_ViewBinding(final ChatPrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGBaseGsyVideoView.class);
    target.tvDiamondDesc = Utils.findRequiredViewAsType(source, R.id.tvDiamondDesc, "field 'tvDiamondDesc'", TextView.class);
    target.tvDimond = Utils.findRequiredViewAsType(source, R.id.tvDimond, "field 'tvDimond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onClickApplyOrWithdraw'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    tvWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApplyOrWithdraw();
      }
    });
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickSave'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.tvApplyDesc = Utils.findRequiredViewAsType(source, R.id.tvApplyDesc, "field 'tvApplyDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException; afterwards the
    // activity's bound view fields are all null.
    ChatPrivateVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.videoView = null;
    target.tvDiamondDesc = null;
    target.tvDimond = null;
    target.tvWithDraw = null;
    target.rlSave = null;
    target.tvSave = null;
    target.tvApplyDesc = null;

    // Detaching the listeners keeps late taps from calling into the activity after its views are
    // cleared.
    tvWithDrawView.setOnClickListener(null);
    tvWithDrawView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
