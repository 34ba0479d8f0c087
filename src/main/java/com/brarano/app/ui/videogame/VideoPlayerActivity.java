package com.brarano.app.ui.videogame;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.WndVideoPlayerBase;
import com.brarano.app.util.StringUtil;

/**
 * Plays one short or private video full screen. Extra "data": the VideoPost as JSON.
 * A tap pauses or resumes; the video loops.
 */
public class VideoPlayerActivity extends WndVideoPlayerBase implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private ImageView ivCover;

    private VideoPost video;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !StringUtil.isNullString(bundle.getString("data"))) {
            video = new Gson().fromJson(bundle.getString("data"), VideoPost.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (video == null || StringUtil.isNullString(video.originUrl)) {
            finish();
            return;
        }
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadWithDefaults(ivCover, video.thumbUrl);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void togglePause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPlayback(video.originUrl, holder, true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        ivCover.setVisibility(View.GONE);
        mp.setLooping(true);
        mp.start();
    }
}
