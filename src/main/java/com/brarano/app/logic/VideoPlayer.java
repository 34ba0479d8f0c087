/*
 * Plays a video from a URL into a SurfaceView with android MediaPlayer, sizing the surface to the
 * video and starting playback as soon as it is prepared. bindSurface must run first: it stores the
 * URL and listener and registers this object as the surface callback. When the surface is created,
 * a fresh MediaPlayer is configured and prepared asynchronously. onPrepared scales the video to
 * the surface height and starts it, and onCompletion notifies the PlaybackListener. stop releases
 * the player and clears the field.
 */
package com.brarano.app.logic;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
        MediaPlayer.OnVideoSizeChangedListener {

    public static interface PlaybackListener {
        public void onPlaybackFinished();
    }
    public MediaPlayer mediaPlayer;

    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;
    private String dataSource = null;
    private PlaybackListener listener;
    /**
     * Applied when the player is created and again when it is prepared; setMuted alone does not
     * change the volume of a video already playing.
     */
    private boolean muted = false;
    /**
     * Height reported by surfaceChanged; while it is 0 the video keeps its own size.
     */
    private int surfaceHeight;


    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Any failure while setting up the player is only logged; the player then stays unprepared
        // and nothing plays.
        try {
            this.surfaceHolder = surfaceHolder;
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);

            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setDisplay(surfaceHolder);
            this.mediaPlayer.setDataSource(getDataSource());
            this.mediaPlayer.prepareAsync();
            if(isMuted()){
                mediaPlayer.setVolume(0.0f,0.0f);
            }

        } catch (Exception e) {
            Log.e("LogicMediaPlayer", "error", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
        // k is the new height; format and width are ignored.
        surfaceHeight = k;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        if(listener!=null){
            listener.onPlaybackFinished();
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight =  mediaPlayer.getVideoHeight();

        // A zero size, as for audio-only media, skips both the resizing and start.
        if (videoHeight != 0 && videoWidth != 0) {

            int calculatedWidth = videoWidth;
            int calculatedHeight = videoHeight;

            // Example: a 1280x720 video on a 360-high surface gives a ratio of 0.5 and a fixed
            // size of 640x360.
            if (surfaceHeight > 0){
                calculatedHeight = surfaceHeight;
                float heightRatio = (float) calculatedHeight / videoHeight;
                calculatedWidth = Math.round(videoWidth * heightRatio);
            }

            surfaceHolder.setFixedSize(calculatedWidth, calculatedHeight);
            if(isMuted()){
                mediaPlayer.setVolume(0.0f,0.0f);
            }
            mediaPlayer.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int j) {

    }

    public void start(){
        this.mediaPlayer.start();
    }

    public void stop(){
        if(this.mediaPlayer !=null){
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public static VideoPlayer create(){
        return new VideoPlayer();
    }

    public void bindSurface(SurfaceView sView,String url,PlaybackListener listener){
        this.listener = listener;
        this.setDataSource(url);
        // Places this surface above another SurfaceView in the window, but still behind the window
        // itself.
        sView.setZOrderMediaOverlay(true);

        this.surfaceHolder = sView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
}
