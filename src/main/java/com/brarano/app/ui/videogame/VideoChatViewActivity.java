/*
 * Base activity for a video chat room on the Zego live-room SDK. It holds the room, stream and
 * retry state and the steps that tear them down. leaveRoom stops the last played stream, stops
 * publishing and preview, logs out, releases the media player and resets the counters, then calls
 * onRoomLeft. onDestroy runs leaveRoom and then releases the SDK when a room object exists. The
 * media player's start, end and error callbacks are forwarded to onPlayStarted, onPlayEnded and
 * onPlayFailed, which have empty bodies here and can be overridden.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class VideoChatViewActivity extends BaseActivity {
    private static final String TAG = "VideoChatViewActivity";
    public boolean enabled = true;
    private boolean isStreamPlaying = false;
    boolean isLocalPreview = false;
    protected ZegoLiveRoom liveRoom = null;
    protected String streamId = null;
    protected boolean isPublishing = false;
    private boolean isMediaPlayerActive = false;
    private boolean isFrontCam;
    private boolean isRoomLogged = false;
    /**
     * Retry and replay counters. leaveRoom resets all four to 0, and turning the media player on
     * resets playRetry.
     */
    private int playRetry = 0;
    private int publishRetry = 0;
    private int replayCount = 0;
    private int stopCount = 0;
    private String lastStreamName = "";
    private boolean isAutoReconnect = true;
    public String roomId = null;
    public String roomKey = "1234";

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return (R.layout.activity_video_chat_view);
    }

    public void setMediaPlaying(boolean active) {
        // The assignment inside the condition both stores the new flag and tests it. True resets
        // playRetry and sets up the player with new callbacks; false releases the player.
        if ((this.isMediaPlayerActive = active)) {
            this.playRetry = 0;
            this.initMediaPlayer();
        } else {
            this.releaseMediaPlayer();
        }
    }

    protected void stopStream(String streamName) {
        // A name that StringUtil reports as empty skips both onStreamStop and the SDK call, but
        // isStreamPlaying is cleared in every case.
        if (!StringUtil.isEmpty(streamName)) {

            this.onStreamStop();

            if (this.liveRoom != null)
                this.liveRoom.stopPlayingStream(streamName);
        }

        this.isStreamPlaying = false;
    }

    protected void onPublishStopped(int stateCode, String publishStreamId) {
        // isPublishing is cleared even when there is no room object. Preview, publishing and the
        // preview view are only touched when a room exists.
        this.isPublishing = false;
        AppLogger.logMessage("self : onPublishStop(" + publishStreamId + ") --stateCode:" + stateCode);
        if (this.liveRoom != null) {
            this.liveRoom.stopPreview();
            this.liveRoom.stopPublishing();
            this.liveRoom.setPreviewView(null);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaveRoom runs before the SDK release, so the room is logged out while the SDK is still
        // loaded. An UnsatisfiedLinkError from the native release is logged, and liveRoom is
        // cleared anyway.
        this.leaveRoom();
        if (this.liveRoom != null) {
            try {
                ZegoApiManager.getInstance().releaseSDK();
            } catch (UnsatisfiedLinkError e) {
                AppLogger.logThrowable(e);
            }
        }

        this.liveRoom = null;
    }

    public void onSwitchCameraClicked(View view) {
        if (this.liveRoom != null) {
            // The flag starts false and flips only when a room exists, so it matches the last
            // value sent to the SDK.
            this.isFrontCam = !this.isFrontCam;
            this.liveRoom.setFrontCam(this.isFrontCam);
        }
    }

    public void onEncCallClicked(View view) {
        finish();
    }


    public void leaveRoom() {
        if (this.liveRoom != null) {
            this.stopStream(this.lastStreamName);
            // The value 4 is passed as the stop state code; onPublishStopped only writes it to the
            // log.
            this.onPublishStopped(4, this.streamId);
            this.liveRoom.logoutRoom();
        }

        // The resets below run even when there is no room object, so onRoomLeft is reached on
        // every call.
        this.isRoomLogged = false;
        this.setMediaPlaying(false);
        this.playRetry = 0;
        this.publishRetry = 0;
        this.replayCount = 0;
        this.stopCount = 0;
        this.onRoomLeft();
    }

    public void initMediaPlayer() {
        ZegoApiManager.getInstance().initZegoMediaPlayer();
        // Only start, error and end are forwarded to the activity, and the error code is not
        // passed on. All other callbacks are ignored.
        ZegoApiManager.getInstance().setCallBack(new IZegoMediaPlayerCallback() {
            @Override
            public void onAudioBegin() {
            }

            @Override
            public void onBufferBegin() {
            }

            @Override
            public void onBufferEnd() {
            }

            @Override
            public void onPlayStart() {
                VideoChatViewActivity.this.onPlayStarted();
            }

            @Override
            public void onPlayError(int playerror) {
                VideoChatViewActivity.this.onPlayFailed();
            }

            @Override
            public void onVideoBegin() {
            }

            @Override
            public void onSeekComplete(int state, long position) {
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onPlayEnd() {
                VideoChatViewActivity.this.onPlayEnded();
            }

            @Override
            public void onPlayPause() {
            }

            @Override
            public void onPlayResume() {
            }
        });
    }

    public void releaseMediaPlayer() {
        ZegoApiManager.getInstance().releaseZegoMediaPlayer();
    }

    private void onStreamStop() {
    }

    protected void onRoomLeft() {
    }

    public void onPlayStarted() {
    }

    public void onPlayEnded() {
    }

    public void onPlayFailed() {
    }


}
