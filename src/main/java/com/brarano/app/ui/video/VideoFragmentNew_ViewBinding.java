/*
 * Binds the video fragment's views with ButterKnife. The constructor looks up each required view
 * by id in the source view, stores it in the target's fields, and routes taps on btnPlay to
 * target.play(). unbind may run only once; it nulls the fields and detaches the click listener,
 * and a second call throws IllegalStateException.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.brarano.app.R;

public class VideoFragmentNew_ViewBinding implements Unbinder {
  private VideoFragmentNew target;

  private View viewBtnPlay;

  @UiThread
  public VideoFragmentNew_ViewBinding(final VideoFragmentNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'play'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    // The button is kept here as well so unbind can still detach its listener after the target's
    // field has been cleared.
    viewBtnPlay = view;
    // DebouncingOnClickListener drops further taps until its reset, posted to the main thread, has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'pbDownload'", CircleProgressBar.class);
    target.pbDownloadLayout = Utils.findRequiredView(source, R.id.pbDownloadLayout, "field 'pbDownloadLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.surfaceView = null;
    target.pbDownload = null;
    target.pbDownloadLayout = null;

    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
  }
}
