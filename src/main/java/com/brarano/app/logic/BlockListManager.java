/*
 * Keeps the list of blocked AnchorInfo entries in memory, mirrors it in a JSON cache file under
 * category 8, and keeps it in step with the server. Cache reads (code 0x400) and writes (code
 * 0x401) run on the dispatcher's background thread and are then passed to onMainThread, which also
 * receives the server replies handled as codes 194 (full list) and 195 (add or remove).
 * handleResult updates blockedGames and posts a BlockListResultEvent for every message it sees. A
 * load that finds no cache file asks the server for the list, and each list or removal reply saves
 * the updated list back to the cache.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.ItemMessages;
import com.brarano.app.logic.request.TypeMessages;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockListManager extends ThreadDispatcher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final BlockListManager instance = new BlockListManager();
    /**
     * Adds no members of its own: handleResult stores the message code as the position and the
     * result code as the count.
     */
    public static class BlockListResultEvent extends PageInfo {
        
    }
    

    private String cacheKey = "blocklist";
    /**
     * Replaced wholesale by a cache load, and cleared and refilled in place by a server list
     * reply.
     */
    private ArrayList<AnchorInfo> blockedGames = new ArrayList<AnchorInfo>();


    private BlockListManager() {
    }

    public static BlockListManager getInstance() {
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        // Runs on the background thread. A cache file that exists still sets needGetData to false
        // when it is empty or does not parse, so no server request is made in that case.
        if (msg.what == 0x400) {
            Bundle data = new Bundle();
            ArrayList<AnchorInfo> blockList = null;
            if (CacheUtil.cacheExists(8, cacheKey)) {
                String json = FileObjectStore.loadString(CacheUtil.getCachePath(8, cacheKey));
                if (!StringUtil.isNullString(json)) {
                    blockList = JsonUtils.fromJsonArrayList(json, new TypeToken<ArrayList<AnchorInfo>>() {
                    }.getType());
                }
                data.putBoolean("needGetData", false);
            } else {
                data.putBoolean("needGetData", true);
            }
            // "list" is present only when the JSON parsed to a non-null list, so the main thread
            // can tell "nothing cached" from "cached list".
            if (blockList != null) {
                data.putSerializable("list", blockList);
            }
            msg.setData(data);
        } else if (msg.what == 0x401) {
            ArrayList<AnchorInfo> blockList = (ArrayList<AnchorInfo>) msg.obj;
            FileObjectStore.saveObject(8, cacheKey, blockList);
        }
        // Every code, including the save message 0x401, is forwarded, so a save also ends in a
        // posted event through the default branch.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int position = msg.what;
        Serializable req = null;
        Serializable resp = null;
        // Message.getData lazily creates a Bundle, so the data is rarely null. For the cache
        // messages no "result" key is set, and getInt then yields 0, so those events report 0.
        int errorCode = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            errorCode = msg.getData().getInt("result");
        }
        handleResult(position, errorCode, req, resp, msg.getData());
    }

    private void handleResult(int position, int errorCode, Object req, Object resp, Bundle data) {
        BlockListResultEvent event = new BlockListResultEvent();
        // stays 1 when a block list request failed or came back incomplete
        int resultCode = 1;
        switch (position) {
            case 0x400: {
                if (data != null) {
                    // With no cache the server request is sent, and the event for this load is
                    // still posted now with the load's code. The list itself arrives later as a
                    // 194 reply.
                    if (data.getBoolean("needGetData")) {
                        requestBlockList();
                    } else if (data.containsKey("list")) {
                        ArrayList<AnchorInfo> tmpBlockList = (ArrayList<AnchorInfo>) data.getSerializable("list");
                        blockedGames = tmpBlockList;
                    }
                }
                resultCode = errorCode;
            }
                break;
            case 195: {
                if (errorCode == 0) {
                    if (req != null && resp != null) {
                        TypeMessages.TypeRequest myRequest = (TypeMessages.TypeRequest) req;
                        // Type id "0" marks an add request. The blocked entry is not inserted
                        // locally; instead the whole list is fetched again.
                        if ("0".equals(myRequest.getTypeId())) {
                            requestBlockList();
                        } else if (blockedGames != null && blockedGames.size() > 0) {
                            String uid = myRequest.getTid();
                            ArrayList<AnchorInfo> tempList = new ArrayList<AnchorInfo>();
                            for (AnchorInfo blockGameInfo : blockedGames) {
                                if (uid.equals(blockGameInfo.getUId())) {
                                    tempList.add(blockGameInfo);
                                    break;
                                }
                            }
                            if (tempList.size() > 0) {
                                blockedGames.removeAll(tempList);
                                saveBlockList(blockedGames);
                            }
                        }
                        // Reached only when both the request and the reply are present; otherwise
                        // resultCode stays 1 even though errorCode was 0.
                        resultCode = errorCode;
                    }
                }
            }

                break;
            case 194: {
                if (errorCode == 0) {
                    if (req != null && resp != null) {
                        ItemMessages.ItemListRequest myRequest = (ItemMessages.ItemListRequest) req;
                        ItemMessages.ItemListResponse respData = (ItemMessages.ItemListResponse) resp;
                        if (respData != null) {
                            if (blockedGames == null) {
                                blockedGames = new ArrayList<AnchorInfo>();
                            }
                            // The old entries are discarded before the reply is copied in, so a
                            // reply with a null data array leaves an empty list, which is then
                            // cached.
                            blockedGames.clear();
                            if (respData.getData() != null) {
                                for (int i = 0; i < respData.getData().length; i++) {
                                    blockedGames.add(respData.getData()[i]);
                                }
                            }
                        }
                        saveBlockList(blockedGames);
                        resultCode = errorCode;
                    }
                }
            }
                break;
            default:
                resultCode = errorCode;
                break;
        }
        // The count field carries the result code, not a size: 0 means success and anything else
        // means failure.
        event.setCount(resultCode);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    public void requestBlockList() {
        ItemMessages.ItemListRequest req = new ItemMessages.ItemListRequest();
        NetworkManager.getInstance().request(req, this);
    }

    public void addToBlockList(String uid) {
        // An empty id or "0" is ignored, so no request is sent and no event is posted.
        if (StringUtil.isNullString(uid) || "0".equals(uid)) {
            return;
        }
        TypeMessages.TypeRequest req = new TypeMessages.TypeRequest();
        req.setTid(uid);
        // "0" is handled in handleResult as an add and "1" falls through to the local removal
        // path.
        req.setTypeId("0");
        NetworkManager.getInstance().request(req, this);
    }

    public void removeFromBlockList(String uid) {
        if (StringUtil.isNullString(uid) || "0".equals(uid)) {
            return;
        }
        TypeMessages.TypeRequest req = new TypeMessages.TypeRequest();
        req.setTid(uid);
        req.setTypeId("1");
        NetworkManager.getInstance().request(req, this);
    }
    
    /**
     * Returns the field itself, so callers see later in-place changes but keep the old list after
     * a cache load replaces it.
     */
    public ArrayList<AnchorInfo> getBlockedGames() {
        return blockedGames;
    }

    public void loadBlockList() {
        Message asynMsg = Message.obtain();
        asynMsg.what = 0x400;
        // Starts the load cycle: cache read on the background thread, then handleResult on the
        // main thread.
        this.sendToAsynThread(asynMsg);
    }

    public void saveBlockList(ArrayList<AnchorInfo> list) {
        if (list == null) {
            return;
        }
        Message asynMsg = Message.obtain();
        asynMsg.what = 0x401;
        asynMsg.obj = list;
        this.sendToAsynThread(asynMsg);
    }

}
