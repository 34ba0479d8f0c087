package com.brarano.app.logic.liveroom.player;

import android.widget.FrameLayout;

/**
 * Plays one live stream into a container view.
 */
public interface LiveRoomPlayer {
    int STATE_ERROR = -1;
    int STATE_PLAYING = 2;

    void setListener(PlayerStateListener listener);

    void setStreamId(String streamId);

    void setContainer(FrameLayout container);

    void start();

    void pause();

    void resume();

    void release();
}
