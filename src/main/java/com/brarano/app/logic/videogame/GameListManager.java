package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.RankProtocols;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现页主播列表: one paged host list per data type, loaded page by page from the server
 */
public class GameListManager extends ThreadDispatcher {
    private static volatile GameListManager instance;
    private SparseArray<GameList> lists = new SparseArray<GameList>();

    private GameListManager() {
    }

    public static GameListManager getInstance() {
        if (instance == null) {
            synchronized (GameListManager.class) {
                if (instance == null) {
                    instance = new GameListManager();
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
        Serializable req = null;
        Serializable resp = null;
        int result = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        handleResponse(msg.what, result, req, resp);
    }

    private void handleResponse(int what, int result, Object req, Object resp) {
        if (what != 173 || req == null) {
            return;
        }
        RankProtocols.RankRequest request = (RankProtocols.RankRequest) req;
        GameList list = getList(request.getGenderType());
        list.loading = false;
        if (result == 0 && resp != null) {
            RankProtocols.RankResponse response = (RankProtocols.RankResponse) resp;
            List<AnchorInfo> hosts = response.getHostList();
            List<AnchorInfo> users = response.getUserList();
            if (request.getPage() <= 1 || list.games == null) {
                list.games = new ArrayList<AnchorInfo>();
                list.hotCount = 0;
            }
            if (hosts != null) {
                // 热门主播排在前面
                list.games.addAll(list.hotCount, hosts);
                list.hotCount += hosts.size();
            }
            if (users != null) {
                list.games.addAll(users);
            }
            list.page = request.getPage();
            list.more = response.hasMore();
        }

        VideoGameEvent event = new VideoGameEvent();
        event.type = request.getGenderType();
        event.setPosition(what);
        event.setCount(result);
        EventBus.getDefault().post(event);
    }

    private GameList getList(int type) {
        GameList list = lists.get(type);
        if (list == null) {
            list = new GameList();
            lists.put(type, list);
        }
        return list;
    }

    private void requestPage(int type, int page) {
        GameList list = getList(type);
        if (list.loading) {
            return;
        }
        list.loading = true;
        RankProtocols.RankRequest request = new RankProtocols.RankRequest();
        request.setGenderType(type);
        request.setPage(page);
        NetworkManager.getInstance().request(request, this);
    }

    public void refresh(int type) {
        requestPage(type, 1);
    }

    public void loadNextPage(int type) {
        if (!canLoadMore(type)) {
            return;
        }
        requestPage(type, getList(type).page + 1);
    }

    /** Reloads every list that has been shown, e.g. when the app comes back to the front. */
    public void requestGameList() {
        for (int i = 0; i < lists.size(); i++) {
            refresh(lists.keyAt(i));
        }
    }

    public boolean canLoadMore(int type) {
        GameList list = lists.get(type);
        return list != null && list.more && !list.loading;
    }

    public List<AnchorInfo> getGames(int type) {
        GameList list = lists.get(type);
        return list == null ? null : list.games;
    }

    /** Number of hot hosts at the head of the list. */
    public int getGameCount(int type) {
        GameList list = lists.get(type);
        return list == null ? 0 : list.hotCount;
    }

    public AnchorInfo findGame(String uid) {
        if (uid == null) {
            return null;
        }
        for (int i = 0; i < lists.size(); i++) {
            List<AnchorInfo> games = lists.valueAt(i).games;
            if (games == null) {
                continue;
            }
            for (AnchorInfo info : games) {
                if (info != null && uid.equals(info.getUId())) {
                    return info;
                }
            }
        }
        return null;
    }

    private static class GameList {
        List<AnchorInfo> games;
        int hotCount;
        int page;
        boolean more;
        boolean loading;
    }

    public static class VideoGameEvent extends PageInfo {
        public int type = -1;
    }
}
