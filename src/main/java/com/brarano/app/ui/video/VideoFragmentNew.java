/*
 * A video fragment that hands playback to MPlayer, drawing through a MinimalDisplay on the surface
 * view with crop and auto-play set when the view is created. playSource sends http and https
 * addresses to playUrl, which sets the source and plays, and sends anything else to playLocalFile,
 * which only sets the source. playAssetSource loads from the app assets. sourceReady is false
 * while a source is being switched, and getVideoDuration caches the duration once the source is
 * ready. The player's callbacks update the play button, completion posts the next-video event, and
 * next or previous events arriving on the EventBus clear pendingItem. The fragment's lifecycle
 * calls are forwarded to the player.
 */
package com.brarano.app.ui.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.network.DownloadListener;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.LabelHolder;
import com.brarano.app.ui.play.IMPlayListener;
import com.brarano.app.ui.play.IMPlayer;
import com.brarano.app.ui.play.MPlayer;
import com.brarano.app.ui.play.MPlayerException;
import com.brarano.app.ui.play.MinimalDisplay;
import com.brarano.app.logic.FileUtils;
import com.brarano.app.util.StringUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragmentNew extends BaseFragment implements IMPlayListener {
    /**
     * Created in onCreateView, and destroyed and nulled in onDestroy.
     */
    public MPlayer player;
    /**
     * The last source handed to the player; play() reuses it when it retries.
     */
    public String sourceUrl;
    /**
     * Set to false before a new source is handed to the player and to true afterwards;
     * getVideoDuration returns 0 while it is false.
     */
    private boolean sourceReady;
    @BindView(R.id.surfaceView)
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    @BindView(R.id.btnPlay)
    public ImageButton btnPlay;
    private boolean ready = true;
    /**
     * Set only by playUrl; play() checks its scheme to decide whether to set the remote source
     * again.
     */
    public String currentUrl;

    /**
     * Read once in onCreateView, so a change made after the view is created does not reach the
     * player.
     */
    public boolean autoPlay = true;

    /**
     * A cached duration, reset to 0 by each source change so the next getVideoDuration call reads
     * it again.
     */
    private int duration;

    @BindView(R.id.pbDownload)
    CircleProgressBar pbDownload;
    @BindView(R.id.pbDownloadLayout)
    View pbDownloadLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears pendingItem and resets the progress views; the views are null-checked, so it can be
     * called while they are not bound.
     */
    public void hideDownloadProgress() {
        pendingItem = null;
        if (pbDownloadLayout != null){
            pbDownloadLayout.setVisibility(View.GONE);
        }
        if (pbDownload != null){
            pbDownload.setProgress(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createVideoView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        surfaceHolder = surfaceView.getHolder();
        player = new MPlayer();
        player.setDisplay(new MinimalDisplay(surfaceView));
        player.setPlayListener(this);
        player.setCrop(true);
        player.setAutoPlay(autoPlay);
        return view;
    }

    float touchDownX = 0;
    float touchDownY = 0;
    float touchUpX = 0;
    float touchUpY = 0;

    @java.lang.Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @java.lang.Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @java.lang.Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
            player = null;
        }
    }

    /**
     * If play throws, this retries once, setting the remote source again first. The play button is
     * shown after any first failure, whatever the retry does.
     */
    @OnClick
    public void play() {
        try {
            if (player != null) {
                player.play();
            }
        } catch (Exception e) {
            if (!StringUtil.isNullString("source")) {
                // set the remote source again and retry
                try {
                    // Only a remote current URL is set again; for other sources the retry just
                    // calls play.
                    if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                        player.setSource(sourceUrl);
                    }
                    sourceReady = true;
                    player.play();
                } catch (Exception e2) {
                    AppLogger.logMessage(e2.toString());
                }
            }
            showPlayButton();
            AppLogger.logMessage(e.toString());
        }
    }

    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            showPlayButton();
        }
    }

    /**
     * An empty source is ignored. An http or https address streams and starts playing; anything
     * else is treated as a file path.
     */
    public void playSource(String source) {
        if (StringUtil.isNullString(source)) {
            return;
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            playUrl(source, null);
        } else {
            playLocalFile(source);
        }
    }

    public void playAssetSource(final String source) {
        try {
            if (!StringUtil.isNullOrEmpty(source)) {
                // openFd throws IOException for an asset that does not exist; the catch below
                // prints it, and the source is left unchanged.
                final AssetFileDescriptor assetFileDescriptor = MeowApp.getAppContext().getAssets().openFd(source);
                if (assetFileDescriptor != null) {
                    sourceReady = false;
                    duration = 0;
                    sourceUrl = source;
                    if (player != null) {
                        try {
                            player.setAssetSource(assetFileDescriptor);
                        } catch (MPlayerException e) {
                            e.printStackTrace();
                        }
                    }
                    sourceReady = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void playLocalFile(String fileName) {

        // A missing or empty file name is only logged; the current source stays as it is.
        if (!StringUtil.isNullString(fileName) && FileUtils.fileExists(fileName)) {
            try {

                sourceReady = false;
                duration = 0;

                sourceUrl = fileName;
                if (player != null) {
                    player.setSource(sourceUrl);
                }
                sourceReady = true;
            } catch (Exception e2) {
                showPlayButton();
                AppLogger.logMessage(e2.toString());
            }
        } else {
            AppLogger.logMessage("no file");
        }
    }

    private void playUrl(String position, DownloadListener item) {
        // Recorded before anything can fail, so play() can still retry this URL later.
        currentUrl = position;

        try {
            sourceReady = false;
            duration = 0;
            sourceUrl = position;
            if (player != null) {
                player.setSource(sourceUrl);
            }
            sourceReady = true;
            player.play();
        } catch (Exception e2) {
            showPlayButton();
            AppLogger.logMessage(e2.toString());
        }
    }

    public View createVideoView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        return view;
    }

    public void onPlayerIdle() {

    }

    public void showPlayButton() {

    }

    @Override
    public void onResume(IMPlayer iMPlayer) {

    }

    @Override
    public void onStart(IMPlayer iMPlayer) {
        // Hides the button whenever the player reports that playback has started.
        btnPlay.setVisibility(View.GONE);
    }

    @Override
    public void onPause(IMPlayer iMPlayer) {
        showPlayButton();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    public DownloadListener pendingItem = null;


    /**
     * Reaching the end pauses playback and asks for the next video through the event bus.
     */
    @Override
    public void onComplete(IMPlayer iMPlayer) {
        requestNextVideo();
    }

    public void requestNextVideo() {
        pausePlayback();
        LabelHolder event = new LabelHolder("EVENT_TYPE_SHOW_CHAT_NEXT");
        EventBus.getDefault().post(event);
    }

    /**
     * Delivered on the main thread; any label other than these two is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFragmentEventRecived(LabelHolder event) {
        if (event == null || StringUtil.isNullString(event.label)) {
            return;
        }
        switch (event.label) {
            case "EVENT_TYPE_WHEN_CHAT_NEXT":
                onNextChatEvent();
                break;
            case "EVENT_TYPE_WHEN_CHAT_PREV":
                onPrevChatEvent();
                break;
        }

    }

    public void onNextChatEvent() {
        pendingItem = null;
    }

    public void onPrevChatEvent() {
        pendingItem = null;
    }

    /**
     * Returns 0 until a source is ready and the player reports it available, then caches the
     * player's duration until the next source change.
     */
    public int getVideoDuration() {
        if (!sourceReady) {
            return 0;
        }
        if (player != null && duration == 0 && player.isSourceAvailable()) {
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }
}
