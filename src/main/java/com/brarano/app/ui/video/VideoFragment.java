/*
 * A video fragment built on the platform MediaPlayer. One player is created each time the view is
 * created, with this fragment as its listener and a surface callback attached to the holder. Touch
 * input drives playback: a short tap toggles between pause and play, and horizontal swipes pause
 * and post next or previous LabelHolder events on the default EventBus. Completion also posts the
 * next event, unless an error occurred. The play button is shown whenever playback pauses, stops,
 * completes or is released, and hidden when it starts. A new video size resizes the surface within
 * its parent and starts playback. The lifecycle pauses playback in onPause, stops it in onStop and
 * releases the player in onDestroy.
 */
package com.brarano.app.ui.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.LabelHolder;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {


    /**
     * Recreated in each onCreateView, releasing the previous instance first; onDestroy releases it
     * and sets it to null.
     */
    public MediaPlayer mediaPlayer;
    @BindView(R.id.surfaceView)
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    @BindView(R.id.btnPlay)
    public ImageButton btnPlay;

    @BindView(R.id.ivCover2)
    ImageView ivCover2;

    /**
     * These touch positions, together with touchDownTime, are recorded on ACTION_DOWN and compared
     * on ACTION_UP to tell a tap from a swipe.
     */
    float touchDownX = 0;
    float touchDownY = 0;
    float touchUpX = 0;
    float touchUpY = 0;
    long touchDownTime = 0;
    /**
     * Set by onError and cleared by requestNextVideo; while it is true, completion does not
     * advance to the next video.
     */
    private boolean hasError;
    /**
     * Set in onPrepared, and onCompletion needs it before auto-advancing.
     */
    public boolean prepared;

    /**
     * While this is false, getVideoDuration returns 0.
     */
    private boolean durationReady;
    private int duration;

    public VideoFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.pbDownload)
    CircleProgressBar pbDownload;
    @BindView(R.id.pbDownloadLayout)
    View pbDownloadLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View createVideoView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createVideoView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        surfaceHolder = surfaceView.getHolder();
        // When the view is recreated while the fragment instance is kept, the old player is
        // released before it is replaced.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        surfaceHolder.addCallback(new SurfaceCallback());
        return view;
    }

    /**
     * Selects the branch in fitVideoToParent: true fills the parent and crops the overflow, false
     * fits the video inside the parent.
     */
    private boolean cropToFill;

    private int videoWidth;
    private int videoHeight;
    private boolean videoSizeKnown;

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AppLogger.logMessage("视频大小被改变->" + width + "/" + height);
        // A size of zero is ignored, so the layout and playback wait for a real size.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            fitVideoToParent(surfaceView, width, height);
            videoSizeKnown = true;
            startPlayback();
        }
    }

    /**
     * Sizes and centres the view using margins. In fit mode, a 1920x1080 video in a 1080x1920
     * parent gives rWidth 1.778 against rHeight 0.5625, so the width becomes 1080, the height
     * (int)(1080/1.778) = 607, and the top and bottom margins (1920-607)/2 = 656 each. In crop
     * mode the comparison is reversed, so the larger dimension overflows and its margins turn
     * negative.
     */
    private void fitVideoToParent(View videoView, int contentWidth, int contentHeight) {
        int widthAvailable;
        int heightAvailable;
        ViewGroup container = (ViewGroup) videoView.getParent();
        widthAvailable = container.getWidth();
        heightAvailable = container.getHeight();
        // The parent has not been laid out yet, so the params are left unchanged.
        if (widthAvailable <= 0 || heightAvailable <= 0)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        if (cropToFill) {
            float rWidth = (float) contentWidth / contentHeight;
            float rHeight = (float) widthAvailable / heightAvailable;
            if (rWidth < rHeight) {
                params.width = widthAvailable;
                params.height = (int) (widthAvailable / rWidth);
                params.setMargins(0, (heightAvailable - params.height) / 2, 0, (heightAvailable - params.height) / 2);
            } else {
                params.height = heightAvailable;
                params.width = (int) (heightAvailable * rWidth);
                params.setMargins((widthAvailable - params.width) / 2, 0, (widthAvailable - params.width) / 2, 0);
            }
            videoView.setLayoutParams(params);
        } else {
            // A video that is no larger than the parent in either dimension keeps its current
            // params and is not scaled up.
            if ((contentWidth > widthAvailable) || (contentHeight > heightAvailable)) {
                float rWidth = (float) contentWidth / contentHeight;
                float rHeight = (float) widthAvailable / heightAvailable;
                if (rWidth > rHeight) {
                    params.width = widthAvailable;
                    params.height = (int) (widthAvailable / rWidth);
                    params.setMargins(0, (heightAvailable - params.height) / 2, 0, (heightAvailable - params.height) / 2);
                } else {
                    params.height = heightAvailable;
                    params.width = (int) (heightAvailable * rWidth);
                    params.setMargins((widthAvailable - params.width) / 2, 0, (widthAvailable - params.width) / 2, 0);
                }
            }
            videoView.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped MediaPlayer must be prepared again before it can start, and play() does this.
        if (mediaPlayer.isPlaying()) {
            stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        mediaPlayer = null;
    }

    /**
     * Reset comes before release. The field is not nulled here; onDestroy does that.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    public void pausePlayback() {
        if (mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            onSurfaceReady();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }

    /**
     * Called on each surfaceChanged through SurfaceCallback; it does nothing in this class.
     */
    public void onSurfaceReady() {

    }

    /**
     * Prepares synchronously. If prepare throws, for example because the player is already
     * prepared or started, it falls back to calling start directly.
     */
    @OnClick
    public void play() {
        try {
            mediaPlayer.prepare();

        } catch (Exception e) {
            btnPlay.setVisibility(View.VISIBLE);
            AppLogger.logMessage(e.toString());
            startPlayback();
        }
    }

    public void startPlayback() {
        // The button is hidden before start, so it stays hidden even if start throws.
        btnPlay.setVisibility(View.GONE);
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            AppLogger.logMessage(e.toString());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        duration = getVideoDuration();
        // Only the current player may start playback, so callbacks from a replaced player are
        // ignored.
        if (this.mediaPlayer == mediaPlayer) {
            startPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AppLogger.logMessage("onCompletion");
        btnPlay.setVisibility(View.VISIBLE);
        // Auto-advance needs all three conditions: the callback is from the current player, the
        // player was prepared, and no error was recorded.
        if (this.mediaPlayer == mediaPlayer && prepared && !hasError) {
            requestNextVideo();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        AppLogger.logMessage("onError:" + i + " " + i1);
        // Returning false makes MediaPlayer call onCompletion next; because hasError is now true,
        // that call only shows the play button.
        hasError = true;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        AppLogger.logMessage("onInfo:" + i + " " + i1);
        return false;
    }

    public void requestNextVideo() {
        hasError = false;
        pausePlayback();
        LabelHolder event = new LabelHolder("EVENT_TYPE_SHOW_CHAT_NEXT");
        EventBus.getDefault().post(event);
    }

    public void requestPreviousVideo() {
        pausePlayback();
        LabelHolder event = new LabelHolder("EVENT_TYPE_SHOW_CHAT_PREV");
        EventBus.getDefault().post(event);
    }

    /**
     * A press shorter than 150 ms toggles playback. Longer presses are read as swipes: a vertical
     * move over 400 px is checked first and only logged, then a horizontal move over 150 px
     * leftwards goes to the next video and rightwards to the previous. For example, down at
     * (500,800) and up 300 ms later at (300,850) gives dy 50 and a leftward dx of 200, so the next
     * video is requested.
     */
    @OnTouch
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:

                long touchTime = System.currentTimeMillis() - touchDownTime;

                touchUpX = event.getX();
                touchUpY = event.getY();

                if (touchTime < 150) {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else {
                        play();
                    }
                } else {
                    if (touchDownY - touchUpY > 400) {
                        AppLogger.logMessage("向上滑");
                    } else if (touchUpY - touchDownY > 400) {
                        AppLogger.logMessage("向下滑");
                    } else if (touchDownX - touchUpX > 150) {
                        AppLogger.logMessage("向左滑");
                        requestNextVideo();

                    } else if (touchUpX - touchDownX > 150) {
                        AppLogger.logMessage("向右滑");
                        requestPreviousVideo();
                    }
                }
                break;
        }
        // The fragment consumes every event so that it receives the ACTION_UP matching each
        // ACTION_DOWN.
        return true;
    }


    /**
     * Asks the player for the duration only while the cached value is 0, then reuses it.
     */
    public int getVideoDuration() {
        if (!durationReady) {
            return 0;
        }
        if (mediaPlayer != null && duration == 0) {
            duration = mediaPlayer.getDuration();
        }
        return duration;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
