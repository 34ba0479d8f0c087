/*
 * Keeps one process-wide live-room entry point that requests camera and audio permissions and then
 * opens a room through a Zego-backed presenter. enterRoom asks for permissions and then calls
 * openRoom, which builds fresh room parameters from the room id and the current app user id.
 * release, setRoomViews and setActive pass straight through to the same presenter.
 */
package com.brarano.app.logic.liveroom;

import android.app.Activity;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.liveroom.zego.LiveRoomParams;
import com.brarano.app.logic.liveroom.zego.ZegoRoomPresenter;
import com.brarano.app.util.media.PermissionUtils;
import com.brarano.app.util.media.PermissionUtils.PermissionCallback;
import com.brarano.app.util.media.PermissionUtils.PermissionType;

public class LiveRoomManager {

    /**
     * Volatile, so a thread running the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile LiveRoomManager instance;
    private LiveRoomPresenter<LiveRoomParams> presenter;

    private LiveRoomManager() {
        // The presenter is created once, here, and is reused for every room this manager opens.
        presenter = new ZegoRoomPresenter();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from both constructing one.
     */
    public static LiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * All three callbacks lead to openRoom, so this method never returns early and the room opens
     * whether or not the permissions are granted.
     */
    public void enterRoom(Activity activity, String roomId) {
        // The room is opened whatever the outcome of the permission request
        PermissionUtils.with(activity).permission(PermissionType.CAMERA).permission(PermissionType.AUDIO).request(new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                LiveRoomManager.this.openRoom(activity, roomId);
            }

            @Override
            public void onDenied(int requestCode) {
                LiveRoomManager.this.openRoom(activity, roomId);
            }

            @Override
            public void onNeverAsk(int requestCode) {
                LiveRoomManager.this.openRoom(activity, roomId);
            }
        });
    }

    private void openRoom(Activity activity, String roomId) {
        if (presenter != null) {
            // A new parameters object is built on every call, but ZegoRoomPresenter.start compares
            // room ids and keeps its current model when the id matches, so re-entering the same
            // room does not log in again.
            LiveRoomParams model = new LiveRoomParams();
            model.setRoomId(roomId);
            model.setUserId(MeowApp.getInstance().getUid());
            presenter.start(activity, model);
        }
    }

    public void release() {
        if (presenter != null) {
            presenter.release();
        }
    }

    public void setRoomViews(LiveRoomViews views) {
        if (presenter != null) {
            presenter.setRoomViews(views);
        }
    }

    public void setActive(boolean active) {
        if (presenter != null) {
            presenter.setActive(active);
        }
    }
}
