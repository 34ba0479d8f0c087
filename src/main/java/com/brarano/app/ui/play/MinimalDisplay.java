package com.brarano.app.ui.play;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * The simplest display of an {@link MPlayer}: a SurfaceView that keeps the screen on while the video plays.
 */
public class MinimalDisplay implements IMDisplay {
    private final SurfaceView surfaceView;

    public MinimalDisplay(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public View getDisplayView() {
        return surfaceView;
    }

    @Override
    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public void onStart(IMPlayer player) {
        surfaceView.setKeepScreenOn(true);
    }

    @Override
    public void onPause(IMPlayer player) {
        surfaceView.setKeepScreenOn(false);
    }

    @Override
    public void onResume(IMPlayer player) {
    }

    @Override
    public void onComplete(IMPlayer player) {
        surfaceView.setKeepScreenOn(false);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }
}
