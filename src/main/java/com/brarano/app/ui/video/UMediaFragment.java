/*
 * Shows a single media item either as a looping video or as a still image, and starts or tears
 * down playback as the fragment becomes visible or hidden. Visibility changes from
 * setUserVisibleHint, onHiddenChanged and onResume all go through onVisibleToUser and loadMedia.
 * These create a fresh IjkMediaPlayer and then switch between the video and image layouts. The
 * player prepares asynchronously: onPrepared sizes the surface and starts playback, and onInfo
 * hides the cover once frames render. Every path that hides the fragment or its view (onPause,
 * onInvisibleToUser, onDestroyView) ends in releasePlayer, so a player lives only while the
 * fragment is shown.
 */
package com.brarano.app.ui.video;

import android.content.Context;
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
import com.brarano.app.common.AppLogger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Registers itself as every listener on each player it creates, so callbacks always refer to the
 * current player instance.
 */
public class UMediaFragment extends BaseFragment implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    private Unbinder unbinder;
    /**
     * Holds the result of the last visibility callback; loadMedia and onPrepared check it before
     * starting playback.
     */
    private boolean visible;
    private boolean firstLoad = true;
    /**
     * True from view binding until unbinding; loadMedia does nothing while it is false, because
     * the bound views are still null.
     */
    private boolean viewReady;
    /**
     * 视频播放Player
     */
    private IjkMediaPlayer player;

    private Message2.Media item;

    /**
     * Stores the item both in the field and in the arguments; a null media leaves no "item" key,
     * so the later getSerializable returns null and the image branch shows nothing.
     */
    public static UMediaFragment newInstance(Message2.Media media) {
        UMediaFragment fragment = new UMediaFragment();
        Bundle bundle = new Bundle();
        if (media != null) {
            bundle.putSerializable("item", media);
        }
        fragment.item = media;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_umedia, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        // Reading back from the arguments restores the item after the fragment is recreated, when
        // the field set in newInstance is gone.
        item = (Message2.Media) getArguments().getSerializable("item");
        loadMedia();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            viewReady = false;
        }
        // Releases playback after unbinding; releasePlayer uses only the player field, not the
        // now-null views.
        pausePlayback();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            onVisibleToUser();
        } else {
            visible = false;
            onInvisibleToUser();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            onVisibleToUser();
        } else {
            visible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the visible path on resume, because an earlier visibility hint may have arrived
        // before the view was bound (loadMedia returned false) and onPause has since released the
        // player.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * fragment视图不可见时，停止视频
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int ii, int i1) {
        // Cover and play icon stay up until the first video frame is drawn, hiding the blank
        // surface during preparation.
        if (ii == IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 开始显示画面
            ivCover.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Preparation finishes asynchronously and the fragment may have become invisible in the
        // meantime, so playback starts only if it is still visible.
        if (visible && null != iMediaPlayer) {
            adjustVideoSize(iMediaPlayer, surfaceView);
            iMediaPlayer.start();
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

    }

    private boolean hasVideo() {
        return item != null && (!StringUtil.isEmpty(item.video_url) || !StringUtil.isEmpty(item.local_video_url));
    }

    @Override
    protected void onVisibleToUser() {
        loadMedia();
    }

    @Override
    protected void onInvisibleToUser() {
        // updateMediaViews writes to bound views, so it runs only while the binding is live;
        // pausePlayback does nothing when no player exists.
        if (viewReady && unbinder != null) {
            refresh();
        }
        pausePlayback();
    }

    private void refresh() {
        updateMediaViews();
    }

    private boolean loadMedia() {
        // Returns false until the view is bound; otherwise starts a new player when visible, then
        // switches the layouts and returns true.
        if (!viewReady) {
            return false;
        }
        firstLoad = false;
        if (visible) {
            resumePlayback();
        }
        updateMediaViews();
        return true;
    }

    private void resumePlayback() {
        startPlayback();
    }

    private void startPlayback() {
        playCurrentVideo();
    }


    private void pausePlayback() {
        AppLogger.logMessage("UMediaFragmentisVisible=" + visible);
        releasePlayer();
    }

    /**
     * 调整View大小
     */
    protected void adjustVideoSize(IMediaPlayer mediaPlayer, SurfaceView videoSurface) {
        // Fits the video inside the screen while keeping its aspect ratio; if either size is zero
        // (e.g. before the video size is known), the layout params are left unchanged.
        if (mediaPlayer == null || videoSurface == null) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int surfaceWidth = ScreenUtils.getScreenWidth(getActivity());
        int surfaceHeight = ScreenUtils.getScreenHeight((Context) getActivity());
        if (surfaceWidth > 0 && surfaceHeight > 0 && videoWidth > 0 && videoHeight > 0) {
            float widthScale = surfaceWidth * 1.0F / videoWidth;
            float heightScale = surfaceHeight * 1.0F / videoHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
            // The smaller scale wins: with a 1080x1920 screen and a 1920x1080 video, widthScale is
            // 0.5625 and heightScale about 1.78, so the height becomes (int)(0.5625*1080)=607 and
            // the width stays 1080.
            if (widthScale < heightScale) {
                surfaceHeight = (int) (widthScale * videoHeight);
            } else {
                surfaceWidth = (int) (heightScale * videoWidth);
            }
            layoutParams.width = surfaceWidth;
            layoutParams.height = surfaceHeight;
        }
    }

    private void playCurrentVideo() {
        if (item != null) {
            String originUrl;
            // The remote URL is preferred; the local one is used only when the remote one is
            // empty.
            originUrl = item.video_url;
            if (StringUtil.isEmpty(originUrl)) {
                originUrl = item.local_video_url;
            }
            preparePlayer(originUrl);
        }
    }

    private void preparePlayer(final String path) {
        if (StringUtil.isNullString(path)) return;

        try {
            // Releases any previous player first, so only one player holds the surface and
            // decoder.
            if (player != null) {
                releasePlayer();
            }
            final SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // Each later surfaceChanged reattaches whatever player is current through getPlayer,
            // so a surface created after this call still gets connected.
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    Log.e("UMediaFragment", "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    Log.e("UMediaFragment", "surfaceChanged");
                    if (getPlayer() != null) {
                        getPlayer().setDisplay(surfaceHolder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    Log.e("UMediaFragment", "surfaceDestroyed");
                }
            });

            player = new IjkMediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            // Also attached at once in case the surface already exists and no surfaceChanged will
            // follow.
            player.setDisplay(surfaceHolder);
            player.setOnVideoSizeChangedListener(this);
            player.setLooping(true);
            player.setDataSource(path);
            // Returns immediately; playback begins in onPrepared.
            player.prepareAsync();

        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure anywhere in the setup releases the half-configured player, leaving the
            // field null.
            if (player != null) {
                releasePlayer();
            }
        }
    }

    /**
     * Does nothing when no player exists, so the repeated calls from onPause, onInvisibleToUser
     * and onDestroyView do no harm.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.setDisplay(null);
            player.release();
            player = null;
        }
    }

    private IjkMediaPlayer getPlayer() {
        return player;
    }

    private void updateMediaViews() {
        boolean hasVideo = hasVideo();
        if (hasVideo) {
            rlVideo.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);

            String thumbnailUrl;
            thumbnailUrl = item != null ? item.thumbnails_url : null;
            // Falls back only on null, not on an empty string; item is non-null here because
            // hasVideo required it.
            if (thumbnailUrl == null) {
                thumbnailUrl = item.local_thumbnails_url;
            }

            ImageLoader.getInstance().loadWithDefaults(ivCover, thumbnailUrl);
        } else {
            rlVideo.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);
            String imageUrl = item != null ? item.img_url : null;
            // The local image is used only when the remote URL is null, and skipped when there is
            // no item.
            if (imageUrl == null && item != null) {
                imageUrl = item.local_img_url;
            }
            ImageLoader.getInstance().load(ivImg, imageUrl);
        }
    }
}
