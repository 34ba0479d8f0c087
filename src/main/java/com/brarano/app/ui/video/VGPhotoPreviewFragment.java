/*
 * Shows a post's cover thumbnail and, while the fragment is visible to the user, plays the video
 * at the post's origin URL in a looping IjkMediaPlayer drawn on a SurfaceView. Visibility changes
 * arrive through setUserVisibleHint, onHiddenChanged and onResume, and all of them lead to
 * onVisibleToUser or onInvisibleToUser. The visible path opens a new player and reloads the cover.
 * The invisible path shows the cover again and releases the player. Playback only begins once the
 * views are bound and the user can see the fragment, and the cover is hidden when the first frame
 * renders. The player is also released in onPause, in onDestroyView and before each new video is
 * opened.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.util.StringUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VGPhotoPreviewFragment extends BaseFragment implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Bound by ButterKnife in onViewCreated and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.ivBgHeader)
    ImageView ivBgHeader;
    private Unbinder unbinder;

    /**
     * True only between binding in onViewCreated and unbinding in onDestroyView; startPlayback and
     * onInvisibleToUser check it so they never touch views that are not bound.
     */
    private boolean viewCreated;

    /**
     * The last visibility reported by setUserVisibleHint or onHiddenChanged; it decides both
     * whether a load is started and whether a prepared player is started.
     */
    private boolean userVisible = false;

    private VideoPost videoInfo;

    /**
     * At most one live player at a time: openVideo releases the previous one first, and
     * releasePlayer sets this back to null.
     */
    private IjkMediaPlayer player;

    private boolean paused;

    public VideoPost getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoPost videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.vgphoto_preview_fragment, null);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // Requires the fragment to have been created with an arguments Bundle that holds the
        // VideoPost under "video_info".
        setVideoInfo((VideoPost) getArguments().getSerializable("video_info"));
        // If the visible hint was already delivered before the view existed, this starts the load;
        // otherwise it only shows the cover.
        startPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            viewCreated = false;
        }
        // Runs after the views are unbound, so it touches only the player and never the views.
        stopPlayer();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than trusting the argument.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Onpause released the player, so delivering the hint again makes a fragment that is still
        // visible open a fresh player when it resumes.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        switch (i) {
            // The first video frame has been drawn, so the cover is hidden to reveal the surface
            // underneath.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                ivBgHeader.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // A player that finishes preparing after the fragment was hidden is not started; it stays
        // prepared until the next release.
        if (!userVisible || null == iMediaPlayer) {
            return;
        }

        // The surface is sized before start so the first frames already show at the fitted aspect
        // ratio.
        fitSurfaceToVideo(iMediaPlayer, surfaceView);
        iMediaPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

    }

    @Override
    protected void onVisibleToUser() {
        startPlayback();
    }

    @Override
    protected void onInvisibleToUser() {
        // Resetting the layout touches bound views, so it is skipped after onDestroyView; the
        // player is still released either way.
        if (viewCreated && unbinder != null) {
            resetSurfaceLayout();
        }
        stopPlayer();
    }

    /**
     * Clears the margins and shows the cover, but keeps the width and height that
     * fitSurfaceToVideo may have set.
     */
    private void resetSurfaceLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        surfaceView.setLayoutParams(params);
        ivBgHeader.setVisibility(View.VISIBLE);
    }

    private boolean startPlayback() {
        if (!viewCreated) {
            return false;
        }

        paused = false;
        if (userVisible) {
            beginPlayback();
        }
        // The cover is loaded whether or not playback was started.
        applyCover();
        return true;
    }

    private void beginPlayback() {
        requestPlayback();
    }

    private void requestPlayback() {
        loadOriginUrl();
    }

    /**
     * Scales the video to fit inside the surface's measured size while keeping its aspect ratio.
     * For example, a 1080x1920 surface with a 1280x720 video gives rWidth 0.84375 and rHeight
     * 2.667, so the width stays 1080 and the height becomes (int)(720*0.84375) = 607.
     */
    protected void fitSurfaceToVideo(IMediaPlayer player, SurfaceView surfaceView) {
        if (player == null || surfaceView == null) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        float scale = 1.0f;


        int containerWidth = surfaceView.getMeasuredWidth();
        int containerHeight = surfaceView.getMeasuredHeight();

        // Returns early for an unmeasured view or a player whose size is not yet known, which also
        // avoids dividing by zero.
        if (containerWidth <= 0 || containerHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float rWidth = scale * containerWidth / videoWidth;
        float rHeight = scale * containerHeight / videoHeight;

        int maxRatioWidth = containerWidth;
        int maxRatioHeight = containerHeight;

        //针对全屏 找到宽高适配点
        if (rWidth > rHeight) {
            maxRatioWidth = (int) (videoWidth * rHeight);
        } else {
            maxRatioHeight = (int) (videoHeight * rWidth);
        }
        // The surface view must sit in a RelativeLayout for this cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        params.width = maxRatioWidth;
        params.height = maxRatioHeight;
        surfaceView.setLayoutParams(params);
        surfaceView.requestLayout();
    }

    private void loadOriginUrl() {
        if (getVideoInfo() != null) {
            openVideo(getVideoInfo().originUrl);
        }
    }

    private void openVideo(String videoPath) {
        if (StringUtil.isNullString(videoPath)) {
            return;
        }
        try {
            if (player != null) {
                releasePlayer();
            }
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // The callback reads the field through getPlayer each time the surface changes, so it
            // always attaches whichever player is current at that moment.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    Log.e("VideoPreviewFragment", "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    Log.e("VideoPreviewFragment", "surfaceChanged");
                    if (null != getPlayer()) {
                        getPlayer().setDisplay(surfaceHolder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    Log.e("VideoPreviewFragment", "surfaceDestroyed");
                }
            });
            player = new IjkMediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            // Attaches the holder right away; surfaceChanged attaches it again whenever the
            // surface changes later.
            player.setDisplay(surfaceHolder);
            player.setOnVideoSizeChangedListener(this);
            player.setLooping(true);
            //set path and prepare
            player.setDataSource(videoPath);
            // Preparation is asynchronous, and onPrepared starts playback once it completes.
            player.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any setup failure, the partly built player is released so the field goes back to
            // null.
            if (null != player) {
                releasePlayer();
            }
        }

    }

    private void releasePlayer() {
        if (null != player) {
            // The player is detached from the surface before release, and the field is nulled so
            // later null checks see that there is no player.
            player.stop();
            player.setDisplay(null);
            player.release();
            player = null;
        }
    }

    private IjkMediaPlayer getPlayer() {
        return player;
    }

    /**
     * Without video info it shows an empty cover and resets the margins; otherwise it shows the
     * cover and loads the post's thumbnail into it.
     */
    private void applyCover() {
        if (getVideoInfo() == null) {
            resetSurfaceLayout();
        } else {
            ivBgHeader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadWithDefaults(ivBgHeader, getVideoInfo().thumbUrl);
        }
    }

    private void stopPlayer() {
        releasePlayer();
    }
}
