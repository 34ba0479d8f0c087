/*
 * Base activity owning one MediaPlayer and a playing flag. startPlayback creates or resets the
 * player through preparePlayer, sets the source, surface and music stream, then prepares
 * synchronously or asynchronously, sending failures to the onPlaybackError hook. The activity is
 * the player's prepared, completion, error and info listener; error and completion clear playing.
 * releasePlayer stops and frees the player so the next startPlayback builds a new one.
 */
package com.brarano.app.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.brarano.app.common.AppLogger;
import com.brarano.app.ui.base.BaseActivity;

public class WndVideoPlayerBase extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    protected MediaPlayer mediaPlayer;
    protected boolean playing = false;

    protected void releasePlayer() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.playing = false;
    }

    protected void preparePlayer() {
        // A new player is wired to this activity's callbacks; an existing one is reset to idle so
        // a new data source can be set.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setWakeMode(getApplicationContext(), 1);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            return;
        }
        this.mediaPlayer.reset();
    }

    protected void startPlayback(String link, SurfaceHolder surfaceHolder, boolean prepareAsync) {
        try {
            preparePlayer();
            this.mediaPlayer.setDataSource(link);
            this.mediaPlayer.setDisplay(surfaceHolder);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            if (prepareAsync) {
                this.mediaPlayer.prepareAsync();
            } else {
                this.mediaPlayer.prepare();
            }
            // playing turns true as soon as prepare is called, so with async preparation it is set
            // before onPrepared fires.
            this.playing = true;
        } catch (Exception e) {
            // Any setup exception, including an IOException from setDataSource or prepare, goes to
            // this hook, which subclasses may override.
            onPlaybackError(this.mediaPlayer, link);
        }
    }

    public void onPlaybackError(MediaPlayer mp, String path) {
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.playing = false;
        AppLogger.logMessage("wndvideoplayerbase onerror="+what);
        // Returning false makes MediaPlayer call onCompletion next.
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onCompletion(MediaPlayer mp) {
        this.playing = false;
    }

    public void onPrepared(MediaPlayer mp) {
      AppLogger.logMessage("wndvideoplayerbase onPrepared");
    }

    protected void onPause() {
        super.onPause();
        if (this.playing) {
        }
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    @Override
    protected boolean registerEventBus() {
      return false;
    }
}
