package com.brarano.app.logic.videogame;

import com.brarano.app.core.MeowApp;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Holds the one Zego live-room SDK instance and its media player for the app.
 */
public class ZegoApiManager {
    private static final long APP_ID = 4187009220L;
    private static ZegoApiManager instance;

    private ZegoLiveRoom zegoLiveRoom;
    private ZegoMediaPlayer mediaPlayer;
    private boolean sdkInited = false;

    private ZegoApiManager() {
    }

    public static synchronized ZegoApiManager getInstance() {
        if (instance == null) {
            instance = new ZegoApiManager();
        }
        return instance;
    }

    public void initSDK() {
        ZegoLiveRoom.setUser(MeowApp.getInstance().getUid(), MeowApp.getInstance().getUid());
        if (sdkInited) {
            return;
        }
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
        }
        sdkInited = zegoLiveRoom.initSDK(APP_ID, ZegoAppSignKeys.getKeyForAppId(APP_ID));
    }

    public void releaseSDK() {
        releaseZegoMediaPlayer();
        if (zegoLiveRoom != null) {
            zegoLiveRoom.unInitSDK();
        }
        zegoLiveRoom = null;
        sdkInited = false;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    public void initZegoMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(ZegoMediaPlayer.PlayerTypePlayer);
        }
    }

    public void setCallBack(IZegoMediaPlayerCallback callback) {
        if (mediaPlayer != null) {
            mediaPlayer.setCallback(callback);
        }
    }

    public void releaseZegoMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setCallback(null);
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
    }
}
