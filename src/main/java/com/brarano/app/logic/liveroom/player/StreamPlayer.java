package com.brarano.app.logic.liveroom.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarano.app.logic.videogame.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Plays a stream of the live room through the Zego SDK into a texture view in the container.
 */
public class StreamPlayer implements LiveRoomPlayer {
    // failed starts before the stream counts as gone
    private static final int MAX_FAILURES = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerStateListener listener;
    private String streamId;
    private String playingStreamId;
    private FrameLayout container;
    private LRTextureView textureView;
    private int failures = 0;

    @Override
    public void setListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    @Override
    public void setContainer(FrameLayout container) {
        if (this.container != container) {
            stopPlaying();
            detachView();
        }
        this.container = container;
    }

    @Override
    public void start() {
        failures = 0;
        play();
    }

    @Override
    public void pause() {
        stopPlaying();
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void release() {
        stopPlaying();
        detachView();
        handler.removeCallbacksAndMessages(null);
        listener = null;
        container = null;
    }

    private void play() {
        if (streamId == null || container == null) {
            return;
        }
        if (streamId.equals(playingStreamId)) {
            return;
        }
        stopPlaying();
        attachView();
        ZegoLiveRoom liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        boolean started = liveRoom != null && liveRoom.startPlayingStream(streamId, textureView);
        if (started) {
            playingStreamId = streamId;
            failures = 0;
            postState(STATE_PLAYING);
        } else if (++failures <= MAX_FAILURES) {
            postState(STATE_ERROR);
        } else {
            postStreamRemoved(streamId);
        }
    }

    private void stopPlaying() {
        if (playingStreamId == null) {
            return;
        }
        ZegoLiveRoom liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        if (liveRoom != null) {
            liveRoom.stopPlayingStream(playingStreamId);
        }
        playingStreamId = null;
    }

    private void attachView() {
        if (textureView == null) {
            textureView = new LRTextureView(container.getContext());
        }
        if (textureView.getParent() != container) {
            if (textureView.getParent() != null) {
                ((ViewGroup) textureView.getParent()).removeView(textureView);
            }
            container.addView(textureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    private void detachView() {
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    private void postStreamRemoved(final String removedStreamId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStreamRemoved(removedStreamId);
                }
            }
        });
    }

    // Posted so that a listener restarting the player does not re-enter it
    private void postState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
    }
}
