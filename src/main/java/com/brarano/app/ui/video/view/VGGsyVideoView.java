/*
 * Wraps the GSY standard player with explicit play, pause, resume and toggle controls and no
 * autoplay. The cover thumbnail is forced visible during init. It is hidden only when the player
 * reports a surface update, since setViewShowState refuses any request to hide it. Double tap,
 * brightness slide, volume dialog and seek dialog do nothing. A static flag applies the player
 * library's log level once per process for this class.
 */
package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.brarano.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 基于GSY封装的视频播放，实现播放暂停控制，但不自动播放
 */
public class VGGsyVideoView extends StandardGSYVideoPlayer {

    public VGGsyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VGGsyVideoView(Context context) {
        super(context);
    }

    public VGGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // one-time setup of the player library
        if (!playerInitialized) {
            playerInitialized = true;
            com.shuyu.gsyvideoplayer.player.IJKPlayerManager.setLogLevel(8);
        }
        coverView = (ImageView) findViewById(R.id.thumbImage);
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // Logs the thumb layout each time a surface update hides it.
            Log.d("IndexFragment", ": "+mThumbImageViewLayout);
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // keep the thumb layout from being hidden here
        if (view == mThumbImageViewLayout && visibility != VISIBLE) return;
        super.setViewShowState(view, visibility);
    }

    /**
     * double tap does nothing
     */
    @Override
    protected void touchDoubleUp() {
    }

    /**
     * no brightness adjustment
     */
    @Override
    protected void onBrightnessSlide(float percent) {
    }

    /**
     * no volume dialog
     */
    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    /**
     * no seek progress dialog
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition
            , String totalTime, int totalTimeDuration) {
    }

    /**
     * 获取封面图
     */
    public ImageView getCoverImage() {
        return coverView;
    }

    public void startPlay() {
        super.startButtonLogic();
    }

    public void pauseVideo() {
        super.onVideoPause();
    }

    public void resumeVideo() {
        super.onVideoResume();
    }

    public void togglePlay() {
        // A player in a playing state is paused. In any other state the start-button logic runs,
        // the same logic startPlay uses.
        if (isInPlayingState()) super.onVideoPause();
        else super.startButtonLogic();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_vg_gsy_video;
    }

    // 标志位
    public static boolean playerInitialized;
    private ImageView coverView;
}
