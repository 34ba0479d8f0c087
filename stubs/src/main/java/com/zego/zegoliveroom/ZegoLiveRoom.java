// Stand-in for the Zego live-room SDK's ZegoLiveRoom (com.zego, not served here): a media server and renderer.
// Rooms live in a registry inside this process, so clients that log into the same room see each other: logging
// in answers with the streams already published there, publishing and stopping a stream tell the other members
// (onStreamUpdated 2001/2002), joining and leaving tell them too (onUserUpdate flag 1/2), and playing a stream
// succeeds only if someone in the room publishes it. No video is sent or drawn: the views are only kept.
// Callbacks come on the main thread, as the real SDK's do.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    private static final int USER_ADDED = 1;
    private static final int USER_DELETED = 2;
    private static final int UPDATE_INCREASE = 2;
    /** Play state when the room has no such stream. */
    private static final int PLAY_STREAM_NOT_EXIST = 6;
    /** Publish state when another member already publishes the stream id. */
    private static final int PUBLISH_STREAM_EXISTS = 10;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, Room> rooms = new HashMap<String, Room>();
    private static String userID;
    private static String userName;

    private static class Room {
        final String roomID;
        final Map<ZegoLiveRoom, Integer> members = new LinkedHashMap<ZegoLiveRoom, Integer>();
        final Map<String, ZegoStreamInfo> streams = new LinkedHashMap<String, ZegoStreamInfo>();
        final Map<String, ZegoLiveRoom> publishers = new HashMap<String, ZegoLiveRoom>();

        Room(String roomID) {
            this.roomID = roomID;
        }
    }

    private boolean initialized;
    private String myUserID;
    private String myUserName;
    private Room room;
    private String publishedStreamID;
    private final Set<String> playingStreams = new HashSet<String>();
    private final Map<String, Object> playViews = new HashMap<String, Object>();
    private Object previewView;
    private int previewViewMode;
    private boolean frontCam = true;
    private boolean cameraEnabled = true;
    private boolean previewing;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;

    /** The user every later login speaks for; loginRoom fails until it is set, as with the real SDK. */
    public static boolean setUser(String userID, String userName) {
        ZegoLiveRoom.userID = userID;
        ZegoLiveRoom.userName = userName;
        return userID != null && userID.length() > 0;
    }

    public boolean initSDK(long appID, byte[] signKey) {
        initialized = true;
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        return true;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        this.imCallback = callback;
    }

    public boolean loginRoom(String roomID, String roomName, final int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || roomID.length() == 0 || userID == null || userID.length() == 0) {
            return false;
        }
        myUserID = userID;
        myUserName = userName;
        final ZegoStreamInfo[] existing;
        final List<ZegoLiveRoom> others;
        synchronized (rooms) {
            if (room != null) {
                return false;
            }
            Room r = rooms.get(roomID);
            if (r == null) {
                r = new Room(roomID);
                rooms.put(roomID, r);
            }
            others = new ArrayList<ZegoLiveRoom>(r.members.keySet());
            existing = r.streams.values().toArray(new ZegoStreamInfo[0]);
            r.members.put(this, role);
            room = r;
        }
        final String joinedRoomID = roomID;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, existing);
                }
                for (ZegoLiveRoom other : others) {
                    other.notifyUser(ZegoLiveRoom.this, USER_ADDED, role, joinedRoomID);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        final Room r;
        final List<ZegoLiveRoom> others;
        final int role;
        synchronized (rooms) {
            if (room == null) {
                return true;
            }
            stopPublishing();
            r = room;
            Integer myRole = r.members.remove(this);
            role = myRole != null ? myRole : 0;
            others = new ArrayList<ZegoLiveRoom>(r.members.keySet());
            if (r.members.isEmpty()) {
                rooms.remove(r.roomID);
            }
            room = null;
            playingStreams.clear();
            playViews.clear();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom other : others) {
                    other.notifyUser(ZegoLiveRoom.this, USER_DELETED, role, r.roomID);
                }
            }
        });
        return true;
    }

    private void notifyUser(ZegoLiveRoom user, int flag, int role, String roomID) {
        if (imCallback == null) {
            return;
        }
        ZegoUserState state = new ZegoUserState();
        state.userID = user.myUserID;
        state.userName = user.myUserName;
        state.updateFlag = flag;
        state.roomRole = role;
        imCallback.onUserUpdate(new ZegoUserState[]{state}, UPDATE_INCREASE);
    }

    public boolean setPreviewView(Object view) {
        this.previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        this.previewViewMode = mode;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        this.frontCam = front;
        return initialized;
    }

    public boolean enableCamera(boolean enable) {
        this.cameraEnabled = enable;
        return initialized;
    }

    public boolean startPreview() {
        previewing = initialized;
        return previewing;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        // one process, no network between the clients: there is no traffic to control
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        final ZegoStreamInfo info = new ZegoStreamInfo();
        final List<ZegoLiveRoom> others;
        final boolean taken;
        synchronized (rooms) {
            if (room == null || streamID == null || streamID.length() == 0 || publishedStreamID != null) {
                return false;
            }
            taken = room.streams.containsKey(streamID);
            info.userID = myUserID;
            info.userName = myUserName;
            info.streamID = streamID;
            info.extraInfo = "";
            if (!taken) {
                room.streams.put(streamID, info);
                room.publishers.put(streamID, this);
                publishedStreamID = streamID;
            }
            others = new ArrayList<ZegoLiveRoom>(room.members.keySet());
            others.remove(this);
        }
        final String roomID = room.roomID;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    HashMap<String, Object> streamInfo = new HashMap<String, Object>();
                    streamInfo.put("streamID", streamID);
                    publisherCallback.onPublishStateUpdate(taken ? PUBLISH_STREAM_EXISTS : 0, streamID, streamInfo);
                }
                if (!taken) {
                    for (ZegoLiveRoom other : others) {
                        if (other.roomCallback != null) {
                            other.roomCallback.onStreamUpdated(STREAM_ADDED, new ZegoStreamInfo[]{info}, roomID);
                        }
                    }
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        final ZegoStreamInfo info;
        final List<ZegoLiveRoom> others;
        final String roomID;
        synchronized (rooms) {
            if (room == null || publishedStreamID == null) {
                publishedStreamID = null;
                return true;
            }
            info = room.streams.remove(publishedStreamID);
            room.publishers.remove(publishedStreamID);
            publishedStreamID = null;
            others = new ArrayList<ZegoLiveRoom>(room.members.keySet());
            others.remove(this);
            roomID = room.roomID;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom other : others) {
                    other.playingStreams.remove(info.streamID);
                    if (other.roomCallback != null) {
                        other.roomCallback.onStreamUpdated(STREAM_DELETED, new ZegoStreamInfo[]{info}, roomID);
                    }
                }
            }
        });
        return true;
    }

    public boolean startPlayingStream(final String streamID, Object view) {
        final boolean exists;
        synchronized (rooms) {
            if (room == null || streamID == null || streamID.length() == 0) {
                return false;
            }
            exists = room.streams.containsKey(streamID) && room.publishers.get(streamID) != this;
            if (exists) {
                playingStreams.add(streamID);
                playViews.put(streamID, view);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(exists ? 0 : PLAY_STREAM_NOT_EXIST, streamID);
                }
            }
        });
        return true;
    }

    public boolean updatePlayView(String streamID, Object view) {
        if (!playingStreams.contains(streamID)) {
            return false;
        }
        playViews.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return playingStreams.contains(streamID);
    }

    public boolean stopPlayingStream(String streamID) {
        playViews.remove(streamID);
        return playingStreams.remove(streamID);
    }
}
