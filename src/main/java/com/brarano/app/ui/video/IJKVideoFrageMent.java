/*
 * Fragment that plays a looping video on a SurfaceView through one IjkMediaPlayer and resizes the
 * view to fit the video. playVideo sends a remote URL or a local path through the same setup:
 * create or reset the player, set the data source and output, then start asynchronous preparation.
 * The fragment is itself the player's listener, and size changes resize and center the surface
 * inside its parent. onPause pauses an active player, onResume restarts it when shouldResume is
 * set, and onDestroy releases it.
 */
package com.brarano.app.ui.video;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.logic.FileUtils;
import com.brarano.app.util.StringUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKVideoFrageMent extends BaseFragment implements IMediaPlayer.OnInfoListener,
                                                              IMediaPlayer.OnPreparedListener,
                                                              IMediaPlayer.OnVideoSizeChangedListener {

    private static boolean isLoggingEnabled = false;

    @BindView(R.id.surfaceView)
    public SurfaceView surfaceView;
    /**
     * Created by initPlayer when null and reset for each new video; onDestroy and releasePlayer
     * release and null it, so the next play builds a new one.
     */
    public IjkMediaPlayer mediaPlayer;
    /**
     * Set by onPause after pausing a playing player and by playUrl; onResume calls start while it
     * is true.
     */
    private boolean shouldResume = false;
    private boolean isPrepared;
    private int seekPosition;

    private boolean keepAspectRatio = false;
    public String videoUrl;
    public String videoPath;
    /**
     * Only read in this class: whatever it holds when playback is set up is what the player draws
     * to.
     */
    public SurfaceHolder surfaceHolder;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = createContentView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, view);
            return view;
    }

    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    protected void initPlayer( String url) {
        // A new player gets the partial wake lock and this fragment as prepared, info and size
        // listener; an existing one is reset so setDataSource can be called again.
        if (mediaPlayer == null) {
            mediaPlayer = createPlayer();
            mediaPlayer.setWakeMode(MeowApp.getAppContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
          } else {
            mediaPlayer.reset();
        }
    }

    /**
     * Overridable factory; initPlayer calls it only when no player exists yet.
     */
    public IjkMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            if (shouldResume) {
                mediaPlayer.start();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only a player that is actually playing is paused and flagged to resume.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                shouldResume = true;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stops first only when playing, then releases; a later playVideo creates a fresh player
     * through initPlayer.
     */
    protected void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    public void playVideo(String path) {
        if (StringUtil.isNullString(path)) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            playUrl(path, null);
        } else {
            playLocalFile(path);
        }
    }

    private void playLocalFile(String path) {
        // A missing file is logged and skipped before initPlayer, so the current player is not
        // reset.
        if ((StringUtil.isNullString(path) || !FileUtils.fileExists(path)) ) {
            AppLogger.logMessage("no file");
            return;
        }
        initPlayer(path);
        // An exception from setDataSource or any later setup call is caught and logged, and
        // prepareAsync is then not reached.
        try {
            this.isPrepared = false;
            this.seekPosition = 0;

            this.videoPath = path;
            if(mediaPlayer!=null) {
                mediaPlayer.setDataSource(videoPath);
            }
             this.isPrepared = true;
            mediaPlayer.setLooping(true);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
           mediaPlayer.setScreenOnWhilePlaying(true);

            // prepareAsync returns at once; the player calls onPrepared when it is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.logMessage(e.toString());
        }
    }

    /**
     * Same setup as playLocalFile but with no file check; it also keeps the URL in videoUrl and
     * sets shouldResume, so the next onResume calls start.
     */
    private void playUrl(String url, final DownloadListener callback) {
        videoUrl = url;
        initPlayer(videoUrl);
        try {
            this.isPrepared = false;
            this.seekPosition = 0;
            videoPath = url;
            if(mediaPlayer!=null){
                mediaPlayer.setDataSource(videoPath);
            }
             this.isPrepared = true;
            this.shouldResume = true;
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setLooping(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.logMessage(e.toString());
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // A zero or negative width or height is ignored, which keeps the divisor of the ratio
        // above zero.
        if (width > 0 && height > 0) {
            adjustVideoLayout(surfaceView, width, height);
        }
    }

    /** Resizes the view to the video's aspect ratio within its parent. */
    private void adjustVideoLayout(View player, int videoWidth, int videoHeight) {
        // Assumes the surface's parent is a ViewGroup and its layout params are margin params;
        // otherwise the casts throw.
        final ViewGroup parent = (ViewGroup) player.getParent();
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();

        // A parent that has not been laid out yet reports 0, and then the layout is left
        // unchanged.
        if (parentWidth <= 0 || parentHeight <= 0) {
            return;
        }

        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) player.getLayoutParams();

        // This branch covers the parent and overflows the other axis with equal negative margins.
        // E.g. parent 1080x1920 (ratio 0.5625) and video 480x960 (0.5): width 1080, height 2160,
        // top and bottom margins (1920-2160)/2 = -120.
        if (keepAspectRatio) {
            final float videoRatio = (float) videoWidth / videoHeight;
            final float viewRatio = (float) parentWidth / parentHeight;

            if (videoRatio < viewRatio) {
                layoutParams.width = parentWidth;
                layoutParams.height = (int) (parentWidth / videoRatio);
                layoutParams.setMargins(0, (parentHeight - layoutParams.height) / 2, 0,
                        (parentHeight - layoutParams.height) / 2);
            } else {
                layoutParams.height = parentHeight;
                layoutParams.width = (int) (parentHeight * videoRatio);
                layoutParams.setMargins((parentWidth - layoutParams.width) / 2, 0,
                        (parentWidth - layoutParams.width) / 2, 0);
            }
        } else if (videoWidth > parentWidth || videoHeight > parentHeight) {
            // shrink only a video larger than the parent
            final float videoRatio = (float) videoWidth / videoHeight;
            final float viewRatio = (float) parentWidth / parentHeight;

            // E.g. parent 1080x1920 (0.5625) and video 1280x720 (about 1.778): the wider video
            // takes width 1080 and height (int)(1080/1.778) = 607, with top and bottom margins
            // (1920-607)/2 = 656.
            if (videoRatio > viewRatio) {
                layoutParams.width = parentWidth;
                layoutParams.height = (int) (parentWidth / videoRatio);
                layoutParams.setMargins(0, (parentHeight - layoutParams.height) / 2, 0,
                        (parentHeight - layoutParams.height) / 2);
            } else {
                layoutParams.height = parentHeight;
                layoutParams.width = (int) (parentHeight * videoRatio);
                layoutParams.setMargins((parentWidth - layoutParams.width) / 2, 0,
                        (parentWidth - layoutParams.width) / 2, 0);
            }

        }

        // Runs even when neither branch changed anything, so a video no larger than its parent
        // keeps the current params.
        player.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        // Returning false reports every info event as not handled.
        return false;
    }
    @Override
    public void onPrepared(IMediaPlayer player) {}
    public void onPlayStarted() {}

}
