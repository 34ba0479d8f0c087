/*
 * Fetches a list of WaitingGift entries and holds it, gated on the current user. requestList sends
 * the request. The reply goes through onAsynThread to onMainThread and then postResult, which
 * stores the list on success and posts a ResultEvent. The same gate guards getList, and markLoaded
 * and reset switch its loaded part on and off.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.GameListProtocols;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.WaitingGift;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.AppSettings;

import org.greenrobot.eventbus.EventBus;

public class VideoGameListManager extends ThreadDispatcher {
    /**
     * Marked volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile VideoGameListManager instance = null;

    private WaitingGift[] gameList;
    private boolean loaded = false;

    private VideoGameListManager() {

    }

    public static VideoGameListManager getInstance() {
        if (instance == null) {
            synchronized (VideoGameListManager.class) {
                if (instance == null) {
                    instance = new VideoGameListManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int commandId = msg.what;
        Object req = null;
        Object resp = null;
        // Defaults to failure when the message has no bundle.
        int result = 1;

        Bundle bundle = msg.getData();

        if (bundle != null) {
            req = bundle.getSerializable("req");
            resp = bundle.getSerializable("resp");
            result = bundle.getInt("result");
        }

        postResult(commandId, result, req, resp);
    }

    private void postResult(int commandId, int result, Object req, Object resp) {
        ResultEvent event = new ResultEvent();
        // Only command 169 touches state. Success needs result 0 plus both request and response;
        // otherwise the event reports 1 and the stored list is kept.
        if (commandId == 169) {
            if (result == 0 && req != null && resp != null) {
                GameListProtocols.GameListResponse response = (GameListProtocols.GameListResponse) resp;
                gameList = response.getData();
            } else {
                result = 1;
            }
        }
        event.setResult(result);
        event.setCommand(commandId);
        EventBus.getDefault().post(event);
    }

    /**
     * Blocks when there is no current user or its gender is not 1, when AppSettings.isCalled is
     * true, or once markLoaded has been called. getList uses the same check, so it returns null
     * after markLoaded until reset.
     */
    private boolean isBlocked() {
        AnchorInfo currentAnchor = UserProfileCache.getInstance().getCurrentUser();
        if (currentAnchor == null || currentAnchor.getGender() != 1) {
            return true;
        }

        if (AppSettings.isCalled()) {
            return true;
        }

        if (isLoaded()) return true;

        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void requestList() {
        if (isBlocked()) return;

        GameListProtocols.GameListRequest request = new GameListProtocols.GameListRequest();
        NetworkManager.getInstance().request(request, this);
    }

    public WaitingGift[] getList() {
        if (isBlocked()) {
            return null;
        }

        return gameList;
    }

    public void reset() {
        gameList = null;
        loaded = false;
    }

    public static class ResultEvent extends PageInfo {
    }
}
