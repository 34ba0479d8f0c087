package com.brarano.app.ui.play;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Plays a video file, URL or asset with Android's MediaPlayer into an {@link IMDisplay}. Playback starts once
 * the source is prepared, the surface exists, the screen is resumed and play was asked for (or auto play is on).
 */
public class MPlayer implements IMPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, SurfaceHolder.Callback {

    private MediaPlayer player;
    private IMDisplay display;
    private IMPlayListener playListener;
    private boolean hasSource = false;
    private boolean prepared = false;
    private boolean surfaceCreated = false;
    private boolean resumed = true;
    private boolean wantToPlay = false;
    private boolean autoPlay = false;
    private boolean crop = false;
    private int videoWidth;
    private int videoHeight;

    public void setPlayListener(IMPlayListener playListener) {
        this.playListener = playListener;
    }

    /** true: the video covers the display and is cut; false: it fits inside it. */
    public void setCrop(boolean crop) {
        this.crop = crop;
        fitVideo();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setDisplay(IMDisplay display) {
        if (this.display != null) {
            this.display.getHolder().removeCallback(this);
        }
        this.display = display;
        surfaceCreated = display != null && display.getHolder().getSurface() != null
                && display.getHolder().getSurface().isValid();
        if (display != null) {
            display.getHolder().addCallback(this);
        }
    }

    @Override
    public void setSource(String uri) throws MPlayerException {
        MediaPlayer mp = resetPlayer();
        try {
            mp.setDataSource(uri);
        } catch (IOException | RuntimeException e) {
            throw new MPlayerException("cannot open " + uri, e);
        }
        prepare(mp);
    }

    @Override
    public void setAssetSource(AssetFileDescriptor afd) throws MPlayerException {
        MediaPlayer mp = resetPlayer();
        try {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException | RuntimeException e) {
            throw new MPlayerException("cannot open asset", e);
        }
        prepare(mp);
    }

    @Override
    public void play() throws MPlayerException {
        if (!hasSource) {
            throw new MPlayerException("no source to play");
        }
        wantToPlay = true;
        tryPlay();
    }

    @Override
    public void pause() {
        wantToPlay = false;
        pausePlayer();
    }

    @Override
    public void onResume() {
        resumed = true;
        if (display != null) {
            display.onResume(this);
        }
        if (playListener != null) {
            playListener.onResume(this);
        }
        tryPlay();
    }

    @Override
    public void onPause() {
        resumed = false;
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        if (display != null) {
            display.getHolder().removeCallback(this);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        hasSource = false;
        prepared = false;
        wantToPlay = false;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isSourceAvailable() {
        return prepared;
    }

    /** Length of the video in ms, 0 before it is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Position in ms; throws IllegalStateException when the player is not ready. */
    public int getCurrentPosition() {
        if (!prepared) {
            throw new IllegalStateException("no prepared source");
        }
        return player.getCurrentPosition();
    }

    /** Seeks to the position in ms once the source is prepared. */
    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    private MediaPlayer resetPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnSeekCompleteListener(this);
        } else {
            player.reset();
        }
        hasSource = false;
        prepared = false;
        videoWidth = 0;
        videoHeight = 0;
        return player;
    }

    private void prepare(MediaPlayer mp) {
        hasSource = true;
        mp.prepareAsync();
    }

    private void tryPlay() {
        if (player == null || !prepared || !surfaceCreated || !resumed || !wantToPlay || player.isPlaying()) {
            return;
        }
        player.setDisplay(display.getHolder());
        player.start();
        if (display != null) {
            display.onStart(this);
        }
        if (playListener != null) {
            playListener.onStart(this);
        }
    }

    private void pausePlayer() {
        if (isPlaying()) {
            player.pause();
            if (display != null) {
                display.onPause(this);
            }
            if (playListener != null) {
                playListener.onPause(this);
            }
        }
    }

    // sizes the display view to the video inside its parent
    private void fitVideo() {
        if (display == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        View view = display.getDisplayView();
        View parent = (View) view.getParent();
        if (parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        float scale = crop ? Math.max((float) pw / videoWidth, (float) ph / videoHeight)
                : Math.min((float) pw / videoWidth, (float) ph / videoHeight);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        view.setLayoutParams(lp);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (autoPlay) {
            wantToPlay = true;
        }
        tryPlay();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (display != null) {
            display.onComplete(this);
        }
        if (playListener != null) {
            playListener.onComplete(this);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (display != null) {
            display.onSeekComplete(mp);
        }
        if (playListener != null) {
            playListener.onSeekComplete(mp);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        tryPlay();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        fitVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        pausePlayer();
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
