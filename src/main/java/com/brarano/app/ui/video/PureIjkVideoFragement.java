/*
 * Plays one VideoResource on a surface through the IJK-based base fragment and shows a cover image
 * until the player is prepared. onCreate reads the item from the arguments, and onCreateView binds
 * ivCover and loads the cover. onActivityCreated hooks the inherited surface so that creating the
 * surface starts playback and destroying it releases the player. Playback starts only when the
 * item has a media URL.
 */
package com.brarano.app.ui.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PureIjkVideoFragement extends IJKVideoFrageMent {


    /**
     * Read from the "mediaItemInfo" argument in onCreate, and null when that key is absent.
     */
    public VideoResource mediaItem;


    @BindView(R.id.ivCover)
    ImageView ivCover;


    @Override
    public void onPlayStarted() {
        // Without a media URL nothing plays, so the cover stays on screen.
        if(hasValidSource()){
            playVideo(mediaItem.getMediaUrl());
        }
    }

    private boolean hasValidSource(){
        return mediaItem != null && !StringUtil.isNullString(mediaItem.getMediaUrl());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle must be set before onCreate runs, otherwise getArguments() returns
        // null and this line throws.
        this.mediaItem = (VideoResource) this.getArguments().getSerializable("mediaItemInfo");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_play, container, false); // 直接返回了对应view
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the view first. Binding has to follow it so that ivCover exists
        // before loadCover uses it.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        loadCover();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // surfaceHolder and surfaceView are inherited. The callback ties starting and releasing
        // the player to the lifetime of the surface.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                onPlayStarted(); // 开始播放
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releasePlayer();
            }
        });
        // Keeps the screen on while this surface is displayed.
        surfaceHolder.setKeepScreenOn(true);

    }


    private void loadCover(){
        // An image URL is preferred. The drawable id is used only when there is no URL and the id
        // is positive.
        if(mediaItem != null && !StringUtil.isNullOrEmpty(mediaItem.getImageUrl())){
            ImageLoader.getInstance().loadWithDefaults(this.ivCover, mediaItem.getImageUrl());
        }else if(null != mediaItem && null !=mediaItem.getNDrawableId() && mediaItem.getNDrawableId() > 0){
            ivCover.setImageDrawable(ResourceUtil.getDrawable2(mediaItem.getNDrawableId()));
        }
    }



    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return super.onInfo(mp, what, extra);
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        super.onPrepared(player);
        // Hides the cover once the player is prepared, so the video frame shows through.
        ivCover.setVisibility(View.GONE);
    }


    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returns false to the base class's event bus hook for this fragment.
        return false;
    }

}
