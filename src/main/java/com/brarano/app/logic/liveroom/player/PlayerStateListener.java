package com.brarano.app.logic.liveroom.player;

/**
 * Told by a {@link LiveRoomPlayer} when its playing state changes
 * ({@link LiveRoomPlayer#STATE_PLAYING}, {@link LiveRoomPlayer#STATE_ERROR}), and when its stream cannot be
 * played any more.
 */
public interface PlayerStateListener {
    void onStateChanged(int state);

    void onStreamRemoved(String streamId);
}
