/*
 * Carries one room session's room id and user id, a key derived from both, and two login flags
 * that ZegoRoomPresenter reads and updates. The presenter calls buildRoomKey and clears the flags
 * whenever it adopts a new instance for a different room. It uses the key as a status-report tag
 * and as the id it publishes under, and it uses isSameRoom to decide whether a start call means a
 * new room.
 */
package com.brarano.app.logic.liveroom.zego;

import android.text.TextUtils;

import com.brarano.app.logic.liveroom.LiveRoomModel;

public class LiveRoomParams implements LiveRoomModel {
    /**
     * Set once a login request has been accepted by the SDK, even before the login completes.
     */
    private boolean calledLogin;
    /**
     * Set from the outcome of the login completion callback.
     */
    private boolean logined;
    private String roomId;
    private String roomKey;
    private String userId;

    public LiveRoomParams() {
        this.calledLogin = false;
        this.logined = false;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomKey() {
        return this.roomKey;
    }

    public boolean isCalledLogin() {
        return this.calledLogin;
    }

    public void setCalledLogin(boolean checked) {
        this.calledLogin = checked;
    }

    public boolean isLogined() {
        return this.logined;
    }

    public void setLogined(boolean checked) {
        this.logined = checked;
    }

    /**
     * The key is rebuilt only when both ids are non-empty; otherwise the previous key stays, which
     * is null for a new object. For example, userId "42" and roomId "7" give "soul-42-7".
     */
    public void buildRoomKey() {
        if (!TextUtils.isEmpty(getRoomId()) && !TextUtils.isEmpty(getUserId())) {
            this.roomKey = "soul-" + getUserId() + "-" + getRoomId();
        }
    }

    /**
     * Only room ids are compared, so two parameter sets for the same room but different users
     * count as the same room.
     */
    public boolean isSameRoom(LiveRoomParams model) {
        return this.roomId.equals(model.roomId);
    }
}
