/*
 * Binds the video fragment's views with ButterKnife. Each required view is looked up by id in
 * source and stored in the target. Taps on btnPlay call target.play(), and touches on the surface
 * view go to target.onTouchEvent. unbind, allowed once, nulls every bound field and detaches both
 * listeners; a second call throws IllegalStateException.
 */
package com.brarano.app.ui.video;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.brarano.app.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View viewBtnPlay;

  private View viewSurfaceView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'play'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    // findRequiredView throws if the layout lacks this id, and the quoted text naming the field
    // and method becomes part of the error message.
    view = Utils.findRequiredView(source, R.id.surfaceView, "field 'surfaceView' and method 'onTouchEvent'");
    target.surfaceView = Utils.castView(view, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    viewSurfaceView = view;
    // The returned boolean decides consumption: true means the surface view's own touch handling
    // is skipped, and false lets it run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchEvent(v, event);
      }
    });
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'pbDownload'", CircleProgressBar.class);
    target.pbDownloadLayout = Utils.findRequiredView(source, R.id.pbDownloadLayout, "field 'pbDownloadLayout'");
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.ivCover2, "field 'ivCover2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.surfaceView = null;
    target.pbDownload = null;
    target.pbDownloadLayout = null;
    target.ivCover2 = null;

    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewSurfaceView.setOnTouchListener(null);
    viewSurfaceView = null;
  }
}
