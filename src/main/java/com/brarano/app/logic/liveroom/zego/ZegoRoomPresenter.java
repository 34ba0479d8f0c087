/*
 * Runs one live room session on top of the Zego live-room SDK: it logs in to a room, previews the
 * local camera, publishes the local stream under the room key and plays remote streams into one of
 * two texture views. When the presenter is not active, remote playback goes through a separate
 * StreamPlayer inside the play container instead of the SDK. SDK callbacks update retry counters
 * and flags, and any UI work is posted to the UI thread through a weakly held Activity. The room
 * views are expected to be set through setRoomViews before start, because the preview and play
 * views are taken from their containers. doRelease undoes everything, so the next start performs a
 * full login again.
 */
package com.brarano.app.logic.liveroom.zego;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LiveStreamMonitor;
import com.brarano.app.logic.liveroom.LiveRoomPresenter;
import com.brarano.app.logic.liveroom.LiveRoomViews;
import com.brarano.app.logic.liveroom.player.LiveRoomPlayer;
import com.brarano.app.logic.liveroom.player.PlayerStateListener;
import com.brarano.app.logic.liveroom.player.StreamPlayer;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtil;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * One object acts as the presenter and as the listener for SDK room, IM, publish, play and
 * media-player events, and for StreamPlayer state changes, so all of them share the fields below.
 */
public class ZegoRoomPresenter
        implements
        LiveRoomPresenter<LiveRoomParams>, PlayerStateListener, IZegoMediaPlayerCallback, IZegoLivePlayerCallback, IZegoLivePublisherCallback, IZegoLoginCompletionCallback, IZegoRoomCallback, IZegoIMCallback {
    /**
     * Held weakly so the presenter does not keep a finished Activity alive; callbacks that need
     * the UI thread are dropped once it has been collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * When false, playStream hands the stream to the StreamPlayer fallback instead of the SDK.
     */
    private boolean active;
    private TextureView backView;
    private boolean cameraEnabled;
    /**
     * Counts login retries after a failure; it is reset by a successful login and by doRelease.
     */
    private int loginRetries;
    private LiveRoomParams model;
    /**
     * Stream that the fallback player should show; it is set only while inactive, and cleared by
     * onStreamRemoved or doRelease.
     */
    private String pendingStreamId;
    private int playRetries;
    private LiveRoomPlayer player;
    private int publishRetries;
    private boolean previewing;
    private boolean published;
    private TextureView frontView;
    /**
     * True puts remote playback in the front container and the local preview in the back
     * container; false swaps them (see getPlayView and getPreviewView).
     */
    private boolean frontActive;
    private boolean frontCamera;
    /**
     * Number of consecutive quality updates with no audio and no video bitrate.
     */
    private int qualityWarnings;
    private String playingStreamId;
    private LiveRoomViews views;

    private ZegoLiveRoom zegoLiveRoom;
    /**
     * True once the SDK is playing into a view, so the next playStream only moves the stream to a
     * view with updatePlayView instead of starting it again.
     */
    private boolean streamStarted;

    /**
     * These defaults are the same values that doRelease restores.
     */
    public ZegoRoomPresenter() {
        this.frontActive = true;
        this.frontCamera = true;
        this.cameraEnabled = true;
        this.playingStreamId = null;
        this.player = null;
    }

    public String getPendingStreamId() {
        return this.pendingStreamId;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Returns null when no Activity was set or it has been garbage collected.
     */
    private Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        return weakReference != null ? weakReference.get() : null;
    }

    private void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public String getPlayingStreamId() {
        return this.playingStreamId;
    }

    public void setPlayingStreamId(String playingStreamId) {
        this.playingStreamId = playingStreamId;
    }

    public boolean isCameraEnabled() {
        return this.cameraEnabled;
    }

    public void setCameraEnabled(boolean enabled) {
        this.cameraEnabled = enabled;
    }

    private boolean isFrontCamera() {
        return this.frontCamera;
    }

    private void setFrontCamera(boolean flag) {
        this.frontCamera = flag;
    }

    private boolean isFrontActive() {
        return this.frontActive;
    }

    public LiveRoomParams getModel() {
        return this.model;
    }

    private void setModel(LiveRoomParams model) {
        this.model = model;
    }

    /**
     * Clears both login flags, so start logs in again, and rebuilds the room key that
     * startPublishing uses as the stream id.
     */
    private void resetModel() {
        if (getModel() != null) {
            getModel().setLogined(false);
            getModel().setCalledLogin(false);
            getModel().buildRoomKey();
        }
    }

    private ZegoLiveRoom getZegoLiveRoom() {
        return this.zegoLiveRoom;
    }

    /**
     * On the first call the manager singleton initialises the SDK; later calls reuse the stored
     * instance until doRelease clears it.
     */
    private ZegoLiveRoom getOrCreateZegoLiveRoom() {
        if (this.zegoLiveRoom == null) {
            ZegoApiManager.getInstance().initSDK();
            this.zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        }
        return this.zegoLiveRoom;
    }

    /**
     * A new model, or one for a different room, replaces the current one and resets its login
     * flags; a null model or one for the same room keeps the current model. If login was never
     * issued, the room is created, callbacks are registered and login starts. Otherwise the room
     * is being re-entered: the last stream is played again, and the existing preview is moved to
     * the current view or a new preview is started.
     */
    @Override
    public void start(Activity activity, LiveRoomParams model) {
        setActivity(activity);
        if (isModelChanged(model)) {
            setModel(model);
            resetModel();
        }
        if (getModel() != null) {
            Log.e("ZegoLRHandler", "isCalledLogin=" + getModel().isCalledLogin() + ",isLogined=" + getModel().isLogined());
            if (!getModel().isCalledLogin()) {
                getOrCreateZegoLiveRoom();
                registerCallbacks();
                loginRoom();
                // The loading state is skipped when a stream is already playing, so it does not
                // cover live video.
                if (!this.streamStarted && getViews() != null) {
                    getViews().showLoading();
                }
            } else {
                // With a null stored id nothing plays while active; while inactive, startPlayback
                // ignores the empty pending id.
                playStream(getPlayingStreamId());
                if (this.previewing) {
                    getZegoLiveRoom().setPreviewView(getPreviewView());
                } else {
                    startPreview();
                }
            }
        }
    }

    /**
     * The login completion callback is not registered here, because loginRoom passes this
     * presenter to loginRoom directly.
     */
    private void registerCallbacks() {
        if (getZegoLiveRoom() != null) {
            getZegoLiveRoom().setZegoLivePublisherCallback(this);
            getZegoLiveRoom().setZegoRoomCallback(this);
            getZegoLiveRoom().setZegoIMCallback(this);
            getZegoLiveRoom().setZegoLivePlayerCallback(this);
        }
    }

    /**
     * doRelease calls this before logoutRoom, so the presenter is detached from all four listeners
     * before it leaves the room.
     */
    private void unregisterCallbacks() {
        if (getZegoLiveRoom() != null) {
            getZegoLiveRoom().setZegoLivePublisherCallback(null);
            getZegoLiveRoom().setZegoRoomCallback(null);
            getZegoLiveRoom().setZegoIMCallback(null);
            getZegoLiveRoom().setZegoLivePlayerCallback(null);
        }
    }

    @Override
    public void release() {
        doRelease();
    }

    /**
     * Gives the play container the layout params of the container that shows remote playback, so
     * the fallback player covers the same area as the SDK play view. When the back container shows
     * playback it is made transparent (alpha 0); otherwise it is made fully opaque. Nothing
     * changes when no params are found.
     */
    private void updateViewLayout() {
        if (getPlayContainer() != null) {
            ViewGroup.LayoutParams params = null;
            if (!isFrontActive()) {
                if (getViews().getBackContainer() != null) {
                    params = getViews().getBackContainer().getLayoutParams();
                }
                if (getViews().getBackContainer() != null) {
                    getViews().getBackContainer().setAlpha(0.0f);
                }
            } else {
                if (getViews().getFrontContainer() != null) {
                    params = getViews().getFrontContainer().getLayoutParams();
                }
                if (getViews().getBackContainer() != null) {
                    getViews().getBackContainer().setAlpha(1.0f);
                }
            }
            if (params != null) {
                getPlayContainer().setVisibility(View.VISIBLE);
                getPlayContainer().setLayoutParams(params);
                getPlayContainer().requestLayout();
            }
        }
    }

    /**
     * Returns null without a model; startPublishing does nothing when the key is empty.
     */
    public String getRoomKey() {
        if (getModel() != null) {
            return getModel().getRoomKey();
        }
        return null;
    }

    public String getRoomId() {
        return getModel() != null ? getModel().getRoomId() : null;
    }

    @Override
    public void setRoomViews(LiveRoomViews views) {
        this.views = views;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    public LiveRoomViews getViews() {
        return this.views;
    }

    @Override // com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] liveList) {
        LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), errorCode, 1, getRoomKey());
        handleLoginState(errorCode == 0);
        if (errorCode != 0) {
            // Retry the login for these error codes, at most three times
            if ((errorCode == 1042 || errorCode == 4131) && this.loginRetries < 3) {
                retryLogin();
            }
        } else {
            if (liveList != null && liveList.length > 0) {
                String playStreamIds = "";
                try {
                    // If serialisation throws, the report is still sent, with an empty stream
                    // list.
                    playStreamIds = JsonUtils.toJson(liveList);
                } catch (Exception e) {
                }
                LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), errorCode, 31, getRoomKey() + ",playStreamID=" + playStreamIds);
            }
            // With no Activity left, nothing is published or played, although the model is already
            // marked as logged in.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ZegoRoomPresenter.this.published) {
                            ZegoRoomPresenter.this.startPublishing();
                        }
                        ZegoRoomPresenter.this.playStreams(liveList);
                    }
                });
            }
        }
    }

    /**
     * Entries are played in order, so playingStreamId ends up as the last entry. While active, the
     * first entry sets streamStarted, so each later entry goes through updatePlayView rather than
     * startPlayingStream.
     */
    private void playStreams(ZegoStreamInfo[] liveList) {
        if (liveList != null && liveList.length > 0) {
            for (int i = 0; i < liveList.length; i++) {
                playStream(liveList[i].streamID);
            }
        }
    }

    /**
     * Entries with an empty id are skipped; each stop clears streamStarted.
     */
    private void stopStreams(ZegoStreamInfo[] liveList) {
        if (liveList != null && liveList.length > 0) {
            for (int i = 0; i < liveList.length; i++) {
                if (!StringUtil.isEmpty(liveList[i].streamID)) {
                    stopStream(liveList[i].streamID);
                }
            }
        }
    }

    /**
     * The id is recorded before any check, even when it is empty. While inactive, the stream is
     * stashed and handed to the fallback player. While active, an empty id is ignored; otherwise
     * the fallback player is released, the SDK starts or redirects playback into the play view,
     * and the views are reset.
     */
    protected void playStream(String streamID) {
        setPlayingStreamId(streamID);
        if (!isActive()) {
            this.pendingStreamId = streamID;
            startPlayback();
            return;
        }
        if (!StringUtil.isEmpty(streamID)) {
            stopPlayer();
            if (getZegoLiveRoom() != null) {
                if (this.streamStarted) {
                    getZegoLiveRoom().updatePlayView(streamID, getPlayView());
                } else {
                    getZegoLiveRoom().startPlayingStream(streamID, getPlayView());
                    getZegoLiveRoom().setViewMode(1, streamID);
                }
            }
            if (getViews() != null) {
                getViews().resetViews();
            }
            this.streamStarted = true;
        }
    }

    /**
     * The player is nulled after release, so the next startPlayback builds a new StreamPlayer.
     */
    private void stopPlayer() {
        LiveRoomPlayer liveRoomPlayer = this.player;
        if (liveRoomPlayer != null) {
            liveRoomPlayer.release();
            this.player = null;
        }
    }

    /**
     * Unlike stopPlayer, this keeps the instance, so startPlayback resumes it instead of creating
     * a new one.
     */
    private void pausePlayer() {
        LiveRoomPlayer liveRoomPlayer = this.player;
        if (liveRoomPlayer != null) {
            liveRoomPlayer.pause();
        }
    }

    /**
     * Runs only while inactive and with a non-empty pending id. The play container is laid out
     * first, so the player is bound to a container that is already sized. A new player is started
     * and shows loading; an existing one is rebound to the same listener, stream and container and
     * then resumed.
     */
    private void startPlayback() {
        if (!isActive() && !StringUtil.isEmpty(getPendingStreamId())) {
            updateViewLayout();
            if (this.player == null) {
                this.player = new StreamPlayer();
                this.player.setListener(this);
                this.player.setStreamId(this.pendingStreamId);
                this.player.setContainer(getPlayContainer());
                this.player.start();
                if (getViews() != null) {
                    getViews().showLoading();
                }
            } else {
                this.player.setListener(this);
                this.player.setStreamId(this.pendingStreamId);
                this.player.setContainer(getPlayContainer());
                this.player.resume();
                if (getViews() != null) {
                    getViews().resetViews();
                }
            }
        }
    }

    private FrameLayout getPlayContainer() {
        if (getViews() != null) {
            return getViews().getPlayContainer();
        }
        return null;
    }

    /**
     * streamStarted is cleared even when the id is empty or there is no SDK room, so the next
     * playStream calls startPlayingStream again.
     */
    protected void stopStream(String streamId) {
        if (!StringUtil.isEmpty(streamId) && getZegoLiveRoom() != null) {
            getZegoLiveRoom().stopPlayingStream(streamId);
        }
        this.streamStarted = false;
    }

    /**
     * The room key is used as the published stream id, and the preview is started first if needed.
     * The boolean result is only logged; published is set later, by onPublishStateUpdate.
     */
    private void startPublishing() {
        if (!StringUtil.isEmpty(getRoomKey())) {
            if (getZegoLiveRoom() != null) {
                if (!this.previewing) {
                    startPreview();
                }
                getZegoLiveRoom().enableTrafficControl(1, true);
                boolean isPublished = getZegoLiveRoom().startPublishing(getRoomKey(), "Soul", 0);
                Log.e("ZegoLRHandler", "startPublish " + getRoomKey() + " ? " + isPublished);
            }
        }
    }

    /**
     * Stops the preview, then publishing, then detaches the preview view, so the SDK no longer
     * holds the TextureView.
     */
    private void stopPublish() {
        if (getZegoLiveRoom() != null) {
            getZegoLiveRoom().stopPreview();
            getZegoLiveRoom().stopPublishing();
            getZegoLiveRoom().setPreviewView(null);
        }
    }

    /**
     * The play view and the preview view always come from opposite containers, chosen by
     * frontActive; with the default true, playback uses the front view.
     */
    private TextureView getPlayView() {
        if (isFrontActive()) {
            return getFrontTextureView();
        }
        return getBackTextureView();
    }

    private TextureView getPreviewView() {
        if (!isFrontActive()) {
            return getFrontTextureView();
        }
        return getBackTextureView();
    }

    /**
     * Each call makes sure the cached view is still attached to the current front container.
     */
    private TextureView getFrontTextureView() {
        if (getViews() != null) {
            this.frontView = attachTextureView(getViews().getFrontContainer(), this.frontView);
        }
        return this.frontView;
    }

    private TextureView getBackTextureView() {
        if (getViews() != null) {
            this.backView = attachTextureView(getViews().getBackContainer(), this.backView);
        }
        return this.backView;
    }

    /**
     * Reuses the cached view unless it is null or was built with a different Context than the
     * container, such as after a new Activity. It then makes sure the view is the container's
     * first child; if another child is there, the container is emptied and the view is added.
     * Returns null when there are no views or no container.
     */
    private TextureView attachTextureView(FrameLayout layout, TextureView view) {
        if (getViews() != null && layout != null) {
            if (view == null || view.getContext() != layout.getContext()) {
                view = new TextureView(layout.getContext());
            }
            if (layout.getChildCount() > 0) {
                if (view != ((TextureView) layout.getChildAt(0))) {
                    layout.removeAllViews();
                    layout.addView(view);
                }
            } else {
                layout.addView(view);
            }
            return view;
        }
        return null;
    }

    /**
     * Returns true when there is no current model, including for a null argument. Returns false
     * for a null argument or the same room, so the current model and login state are kept. For a
     * different room, it logs out of the current SDK room before reporting a change.
     */
    private boolean isModelChanged(LiveRoomParams model) {
        if (getModel() == null) {
            return true;
        }
        if (model == null || model.isSameRoom(getModel())) {
            return false;
        }
        if (getZegoLiveRoom() != null) {
            getZegoLiveRoom().logoutRoom();
        }
        return true;
    }

    /**
     * calledLogin stores whether the request was issued, which start uses to choose between
     * logging in and resuming. The preview starts right away rather than waiting for
     * onLoginCompletion. Callers only get here with a model, because start checks for one and
     * retryLogin needs a room id.
     */
    private void loginRoom() {
        if (getZegoLiveRoom() != null) {
            boolean callLogin = getZegoLiveRoom().loginRoom(getRoomId(), "Soul", 2, this);
            getModel().setCalledLogin(callLogin);
            if (callLogin) {
                startPreview();
            }
        }
    }

    /**
     * The camera is forced to the front and enabled on every call, overriding any earlier
     * setCameraEnabled(false). previewing keeps the SDK's result, which start and startPublishing
     * use to avoid starting the preview twice.
     */
    private void startPreview() {
        if (getZegoLiveRoom() != null) {
            setFrontCamera(true);
            setCameraEnabled(true);
            getZegoLiveRoom().setPreviewView(getPreviewView());
            getZegoLiveRoom().setFrontCam(isFrontCamera());
            getZegoLiveRoom().enableCamera(isCameraEnabled());
            getZegoLiveRoom().setPreviewViewMode(1);
            this.previewing = getZegoLiveRoom().startPreview();
            Log.e("ZegoLRHandler", "startPreview isPreviewed=" + this.previewing);
        }
    }

    /**
     * Without a room id, nothing happens and the counter does not advance.
     */
    private void retryLogin() {
        if (!TextUtils.isEmpty(getRoomId())) {
            this.loginRetries++;
            loginRoom();
        }
    }

    /**
     * Success resets the login retry counter and sets up the SDK media player with this presenter
     * as its callback; failure releases it.
     */
    public void handleLoginState(boolean success) {
        if (getModel() != null) {
            getModel().setLogined(success);
        }
        if (success) {
            this.loginRetries = 0;
            initMediaPlayer();
            return;
        }
        releaseMediaPlayer();
    }

    public void initMediaPlayer() {
        ZegoApiManager.getInstance().initZegoMediaPlayer();
        ZegoApiManager.getInstance().setCallBack(this);
    }

    public void releaseMediaPlayer() {
        ZegoApiManager.getInstance().releaseZegoMediaPlayer();
    }

    /**
     * The SDK is torn down only if a room was obtained, in this order: stop playback, stop
     * publishing and preview, detach listeners, log out. Flags and counters then return to the
     * constructor's defaults.
     */
    public void doRelease() {
        Log.e("ZegoLRHandler", "release");
        if (getZegoLiveRoom() != null) {
            stopStream(getPlayingStreamId());
            stopPublish();
            unregisterCallbacks();
            getZegoLiveRoom().logoutRoom();
            Log.e("ZegoLRHandler", "release 1");
        }
        stopPlayer();
        this.loginRetries = 0;
        this.playRetries = 0;
        this.publishRetries = 0;
        this.qualityWarnings = 0;
        this.frontActive = true;
        this.frontCamera = true;
        this.cameraEnabled = true;
        this.playingStreamId = null;
        this.published = false;
        this.streamStarted = false;
        this.active = false;
        this.previewing = false;
        this.pendingStreamId = null;
        this.frontView = null;
        this.backView = null;
        if (getViews() != null) {
            getViews().resetViews();
            // frontActive is already true here, so updateViewLayout copies the front container's
            // params before the play container is hidden.
            clearLayout(getViews().getFrontContainer());
            clearLayout(getViews().getBackContainer());
            updateViewLayout();
            if (getPlayContainer() != null) {
                getPlayContainer().setVisibility(View.GONE);
            }
        }
        // Dropping the views, model and room reference makes the next start run
        // getOrCreateZegoLiveRoom and log in again.
        setRoomViews(null);
        setModel(null);
        this.zegoLiveRoom = null;
    }

    /**
     * The container is made visible again so it is ready for the next session, and any child views
     * are removed.
     */
    private void clearLayout(FrameLayout container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), stateCode, 2, getRoomKey());
        if (stateCode != 0) {
            if (stateCode != 7) {
                onPublishStopped(stateCode, streamID);
                return;
            }
            onPublishStopped(stateCode, streamID);
            // Republish on state 7, at most three times
            if (this.publishRetries < 3) {
                this.publishRetries++;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZegoRoomPresenter.this.startPublishing();
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
        this.publishRetries = 0;
        onPublishSucceeded(streamID);
    }

    /**
     * published stops onLoginCompletion from publishing again after a repeated login.
     */
    protected void onPublishSucceeded(String streamID) {
        this.published = true;
        AppLogger.logMessage("self: onPublishSucc(" + streamID + ")");
    }

    protected void onPublishStopped(int stateCode, String streamID) {
        this.published = false;
        AppLogger.logMessage("self : onPublishStop(" + streamID + ") --stateCode:" + stateCode);
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        Log.e("ZegoLRHandler", "onDisconnected, roomID:" + roomID + ", errorCode:" + errorCode);
    }

    public void onReconnect(int errorCode, String roomID) {
    }

    public void onTempBroken(int errorCode, String roomID) {
    }

    @Override
    public void onStreamUpdated(int event, ZegoStreamInfo[] liveList, String roomID) {
        if (liveList != null && liveList.length > 0) {
            switch (event) {
                case 2001:
                    String playStreamIds = "";
                    try {
                        playStreamIds = JsonUtils.toJson(liveList);
                    } catch (Exception e) {
                    }
                    LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), 0, 32, getRoomKey() + ",playStreamID=" + playStreamIds);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZegoRoomPresenter.this.playStreams(liveList);
                            }
                        });
                        return;
                    }
                    return;
                case 2002:
                    LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), -100, 3, getRoomKey());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZegoRoomPresenter.this.stopStreams(liveList);
                            }
                        });
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
    }

    public void onRecvCustomCommand(String userId, String userName, String content, String roomId) {
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {
        if (userList != null) {
            for (ZegoUserState userState : userList) {
                if (!(userState.userID == null || userState.updateFlag != 2 || MeowApp.getInstance().isCurrentUid(userState.userID) || getRoomId() == null || getViews() == null || !StringUtil.isEmpty(getPendingStreamId()) || getActivity() == null)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ZegoRoomPresenter.this.getViews().showOffline();
                        }
                    });
                }
            }
        }
    }

    public void onUpdateOnlineCount(String roomID, int count) {
    }

    public void onRecvConversationMessage(String fromUserId, String fromUserName, ZegoConversationMessage message) {
    }

    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {
    }

    public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {
    }

    public void onKickOut(int reason, String roomID) {
    }

    public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomID) {
    }

    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomID) {
    }

    public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomID) {
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), stateCode, 3, getRoomKey());
        if (stateCode != 0) {
            // Replay on state 7, at most three times
            if (stateCode == 7 && this.playRetries < 3) {
                this.playRetries++;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // stopStream clears streamStarted, so the playStream that follows
                            // calls startPlayingStream instead of only updating the view.
                            ZegoRoomPresenter.this.stopStream(streamID);
                            ZegoRoomPresenter.this.playStream(streamID);
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
        this.playRetries = 0;
    }

    public void onPlayQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
        // Report after three consecutive updates without audio and video bitrate
        if (streamQuality == null || streamQuality.audioBitrate > 0.1d || streamQuality.videoBitrate > 0.1d) {
            this.qualityWarnings = 0;
            return;
        }
        // For example, three updates in a row with both bitrates at 0 raise the counter to 1, 2
        // and 3; the third sends the report and sets it back to 0.
        this.qualityWarnings++;
        if (this.qualityWarnings >= 3) {
            LiveStreamMonitor.getInstance().reportStreamStatus(getRoomId(), -101, 3, getRoomKey());
            this.qualityWarnings = 0;
        }
    }

    @Override
    public void onStateChanged(int state) {
        Log.e("ZegoLRHandler", "state=" + state);
        if (state == 7 || state == -1) {
            pausePlayer();
            startPlayback();
        } else if (2 == state && getViews() != null) {
            getViews().resetViews();
        }
    }

    public void onVideoBegin() {
    }

    public void onVideoSizeChangedTo(String streamID, int width, int height) {
    }

    public void onAudioBegin() {
    }

    public void onBufferBegin() {
    }

    public void onBufferEnd() {
    }

    public void onSeekComplete(int errorCode, long position) {
    }

    public void onPlayPause() {
    }

    public void onPlayResume() {
    }

    public void onPlayStart() {
    }

    public void onPlayStop() {
    }

    public void onPlayEnd() {
    }

    public void onPlayError(int errorCode) {
    }

    @Override
    public void onStreamRemoved(String streamID) {
        if (getPendingStreamId() != null && streamID != null && getPendingStreamId().equals(streamID)) {
            this.pendingStreamId = null;
            if (!isActive() && getViews() != null) {
                getViews().showOffline();
            }
        }
    }

    public AuxData onAuxCallback(int dataLength) {
        return null;
    }

    public void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo) {
    }

    public void onPublishQualityUpdate(String streamID, ZegoStreamQuality streamQuality) {
    }
}
