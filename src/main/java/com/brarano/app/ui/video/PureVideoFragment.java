/*
 * Plays one VideoResource through VideoFragmentNew with a draggable seek bar and a cover image
 * that hides once playback starts. onPlayerIdle chooses the source in order: the media URL, then a
 * local asset name, and otherwise it resets the bar and shows the play button. After playback
 * starts, progressUpdater polls the player every 10 ms on the fragment's Handler and copies the
 * duration and position to the seek bar. Polling stops on pause, on completion, on a next-video
 * request, while the user drags, or when the player throws. A drag pauses a playing video, the
 * release seeks, and onSeekComplete resumes play.
 */
package com.brarano.app.ui.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.ui.play.IMPlayer;
import com.brarano.app.ui.widget.CCSeekBar;
import com.brarano.app.util.StringUtil;

public class PureVideoFragment extends VideoFragmentNew {

    public VideoResource mediaItem = null;

    private int seekPosition; // 拖动时记录的进度
    private boolean isSeeking; // 正在拖动进度条

    Handler handler = new Handler();
    Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Returning without reposting ends the polling loop, and only onStart posts the
            // updater again.
            if(player==null || !hasValidSource() || isSeeking) return;

            int currentPos = 0;
            try {
                currentPos = player.getCurrentPosition();
            }catch (IllegalStateException e){
                return;
            }
            // The max is set to the duration on every tick, so progress and max use the player's
            // units. For example, a duration of 60000 and a position of 15000 puts the thumb a
            // quarter of the way along.
            seekBar.setMax(getVideoDuration());
            seekBar.setProgress(currentPos);

            // A 10 ms delay gives roughly 100 updates a second.
            handler.postDelayed(progressUpdater, 10);
        }
    };


    @Override
    public void onPlayerIdle() {
        if(hasValidSource()){
            playSource(mediaItem.getMediaUrl());
        }else if(null != mediaItem && !StringUtil.isNullOrEmpty(mediaItem.getLocalResName())) {
            playAssetSource(mediaItem.getLocalResName());
        }else{// 重置进度
            if(seekBar!=null){
                seekBar.setProgress(0);
            }
            if(btnPlay != null){ // 显示播放按钮
                this.showPlayButton();
            }
        }
    }

    private boolean hasValidSource(){
        return mediaItem != null && !StringUtil.isNullString(mediaItem.getMediaUrl());
    }

    @Override
    public void requestNextVideo(){// 移除进度update
        // Stops polling before handing over to the base class.
        handler.removeCallbacks(progressUpdater);
        super.requestNextVideo();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the "mediaItemInfo" argument, which newInstance stores.
        this.mediaItem = (VideoResource) this.getArguments().getSerializable("mediaItemInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(progressUpdater);
    }


    public static PureVideoFragment newInstance(VideoResource mediaItem) {
        PureVideoFragment fragment = new PureVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mediaItemInfo", mediaItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createVideoView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_play, container, false); // 直接返回了对应view
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Chooses and starts the source once the activity exists.
        this.onPlayerIdle();
    }

    @BindView(R.id.seekBar)
    CCSeekBar seekBar;

    @BindView(R.id.ivCover)
    ImageView ivCover;


    private void initViews(){
        this.hideDownloadProgress(); // 默认先不显示
        seekBar.setCanDragProgress(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AppLogger.logMessage("onStartTrackingTouch");
                // Set before pausing, so the updater returns without moving the thumb while it is
                // under the finger.
                isSeeking = true;
                if(player.isPlaying()){
                    // Pauses only when the video is playing, so a paused video stays paused during
                    // the drag.
                    seekPosition = seekBar.getProgress();
                    pausePlayback();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppLogger.logMessage("onStopTrackingTouch");
                seekPosition = seekBar.getProgress();
                // The progress uses the same units as the player position, because the bar's max
                // is the duration. onSeekComplete then calls play, so playback resumes even if the
                // video was paused before the drag.
                player.seekTo(seekPosition);
                isSeeking = false;
            }
        });

        if(mediaItem != null && !StringUtil.isNullOrEmpty(mediaItem.getImageUrl())){
            ImageLoader.getInstance().loadWithDefaults(this.ivCover, mediaItem.getImageUrl());
        }else if(null != mediaItem && null !=mediaItem.getNDrawableId() && mediaItem.getNDrawableId() > 0){
            // With no image URL, the drawable id serves as the placeholder for the empty URL.
            ImageLoader.getInstance().loadIntoViewWithPlaceholder(ivCover, mediaItem.getImageUrl(), mediaItem.getNDrawableId());
        }
    }


    @Override
    public void onStart(IMPlayer mp) {
        super.onStart(mp);
        ivCover.setVisibility(View.GONE);
        // Removes any pending run before posting, so repeated starts never run two polling loops
        // at once.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        super.onSeekComplete(mp);
        play();
    }

    @Override
    public void onComplete(IMPlayer mp) {
        super.onComplete(mp);
        // Stops polling once playback completes.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
