package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.request.OpTypeApi;
import com.brarano.app.logic.request.UidMessages;
import com.brarano.app.logic.request.UserStateApi;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.PinyinUtil;
import com.brarano.app.util.StringUtil;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The users the signed-in user follows: the list (139), follow / unfollow (136), the relation to one user (137)
 * and unfollowing several (138). Each answer is posted as a UserRelationEvent (position = command, count = result).
 */
public class UserRelationManager extends ThreadDispatcher {

    public static final String OP_FOLLOW = "follow";
    public static final String OP_UNFOLLOW = "unfollow";
    /** the list of users the signed-in user follows */
    private static final int LIST_FOLLOWING = 1;

    public static class UserRelationEvent extends PageInfo {
        public String uid;
        public boolean liked;
    }

    private static UserRelationManager instance = new UserRelationManager();

    private List<NearbyUsers.NearbyUser> userList = new ArrayList<>();
    private HashMap<String, Boolean> likedUsers = new HashMap<>();
    private Set<String> blockedUsers = new HashSet<>();
    private Set<String> checkingUsers = new HashSet<>();
    private Set<String> calledUsers = new HashSet<>();
    private boolean loadingList = false;

    public static UserRelationManager getInstance() {
        return instance;
    }

    public List<NearbyUsers.NearbyUser> getUserList() {
        return userList;
    }

    public boolean isLoadingList() {
        return loadingList;
    }

    public void loadFirstPage() {
        if (loadingList) {
            return;
        }
        loadingList = true;
        NearbyUsers.NearbyUsersRequest req = new NearbyUsers.NearbyUsersRequest();
        req.setPage(1);
        req.setType(LIST_FOLLOWING);
        NetworkManager.getInstance().request(req, this);
    }

    public void likeUser(NearbyUsers.NearbyUser user) {
        if (user == null || StringUtil.isNullString(user.uid)) {
            return;
        }
        likedUsers.put(user.uid, true);
        if (findUser(user.uid) == null) {
            userList.add(0, user);
        }
        sendRelation(OP_FOLLOW, user.uid);
    }

    public void unlikeUser(String uid) {
        if (StringUtil.isNullString(uid)) {
            return;
        }
        likedUsers.put(uid, false);
        NearbyUsers.NearbyUser user = findUser(uid);
        if (user != null) {
            userList.remove(user);
        }
        sendRelation(OP_UNFOLLOW, uid);
    }

    /**
     * unfollows the users at once
     */
    public void removeUsers(String[] uids) {
        if (uids == null || uids.length == 0) {
            return;
        }
        UidMessages.UidListRequest req = new UidMessages.UidListRequest();
        req.setUids(uids);
        NetworkManager.getInstance().request(req, this);
    }

    /**
     * whether the signed-in user follows uid; a user not known yet is asked for and reported by a 137 event
     */
    public boolean isLiked(String uid) {
        if (StringUtil.isNullString(uid)) {
            return false;
        }
        Boolean liked = likedUsers.get(uid);
        if (liked != null) {
            return liked;
        }
        if (findUser(uid) != null) {
            return true;
        }
        requestState(uid);
        return false;
    }

    public boolean isBlocked(String uid) {
        if (StringUtil.isNullString(uid)) {
            return false;
        }
        if (blockedUsers.contains(uid)) {
            return true;
        }
        List<AnchorInfo> blocked = BlockListManager.getInstance().getBlockedGames();
        if (blocked != null) {
            for (AnchorInfo info : blocked) {
                if (info != null && uid.equals(info.getUId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * remembers a user the signed-in user called
     */
    public void addCalledUser(String uid) {
        if (!StringUtil.isNullString(uid)) {
            calledUsers.add(uid);
        }
    }

    private void sendRelation(String opType, String uid) {
        OpTypeApi.OpTypeRequest req = new OpTypeApi.OpTypeRequest();
        req.setOpType(opType);
        req.setUid(uid);
        NetworkManager.getInstance().request(req, this);
    }

    private void requestState(String uid) {
        if (checkingUsers.contains(uid)) {
            return;
        }
        checkingUsers.add(uid);
        UserStateApi.UserStateRequest req = new UserStateApi.UserStateRequest();
        req.setUid(uid);
        NetworkManager.getInstance().request(req, this);
    }

    private NearbyUsers.NearbyUser findUser(String uid) {
        for (NearbyUsers.NearbyUser user : userList) {
            if (user != null && uid.equals(user.uid)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        int result = data != null ? data.getInt("result", 1) : 1;
        UserRelationEvent evt = new UserRelationEvent();
        if (msg.what == 139) {
            loadingList = false;
            NearbyUsers.NearbyUsersResponse resp = data != null ? (NearbyUsers.NearbyUsersResponse) data.getSerializable("resp") : null;
            if (result == 0 && resp != null) {
                userList.clear();
                if (resp.getData() != null) {
                    userList.addAll(Arrays.asList(resp.getData()));
                }
                for (NearbyUsers.NearbyUser user : userList) {
                    likedUsers.put(user.uid, true);
                    try {
                        if (!StringUtil.isNullString(user.nickName)) {
                            user.pinyin = PinyinUtil.toInitials(user.nickName.substring(0, 1).toUpperCase());
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                    }
                }
            }
        } else if (msg.what == 136) {
            OpTypeApi.OpTypeRequest req = data != null ? (OpTypeApi.OpTypeRequest) data.getSerializable("req") : null;
            if (req != null) {
                evt.uid = req.getUid();
                evt.liked = OP_FOLLOW.equals(req.getOpType());
                if (result != 0) {
                    // the server refused: undo
                    likedUsers.put(req.getUid(), !evt.liked);
                    evt.liked = !evt.liked;
                    if (!evt.liked) {
                        NearbyUsers.NearbyUser user = findUser(req.getUid());
                        if (user != null) {
                            userList.remove(user);
                        }
                    }
                }
            }
        } else if (msg.what == 137) {
            UserStateApi.UserStateRequest req = data != null ? (UserStateApi.UserStateRequest) data.getSerializable("req") : null;
            UserStateApi.UserStateResponse resp = data != null ? (UserStateApi.UserStateResponse) data.getSerializable("resp") : null;
            if (req != null) {
                checkingUsers.remove(req.getUid());
                evt.uid = req.getUid();
                if (result == 0 && resp != null) {
                    likedUsers.put(req.getUid(), resp.isLiked());
                    if (resp.isBlock()) {
                        blockedUsers.add(req.getUid());
                    } else {
                        blockedUsers.remove(req.getUid());
                    }
                    evt.liked = resp.isLiked();
                }
            }
        } else if (msg.what == 138) {
            UidMessages.UidListRequest req = data != null ? (UidMessages.UidListRequest) data.getSerializable("req") : null;
            if (result == 0 && req != null && req.getUids() != null) {
                for (String uid : req.getUids()) {
                    likedUsers.put(uid, false);
                    NearbyUsers.NearbyUser user = findUser(uid);
                    if (user != null) {
                        userList.remove(user);
                    }
                }
            }
        }
        evt.setCount(result);
        evt.setPosition(msg.what);
        EventBus.getDefault().post(evt);
    }
}
