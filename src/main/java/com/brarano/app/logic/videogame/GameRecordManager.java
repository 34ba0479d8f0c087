/*
 * Keeps paged record lists per record type, with flags per type for refresh, load-more, has-more
 * and delete in flight, plus a daily stats snapshot. refresh and loadMore go through requestPage,
 * which sets the flags and sends a RoomListRequest. deleteRecords sends a GroupInfoRequest, and
 * requestDailyInfo sends a TimeZoneRequest. Replies come back through onAsynThread, which forwards
 * them to the main thread. onMainThread then updates the shared maps and posts a RecordResultEvent
 * on EventBus, and getRecords returns the cached list for a type after dropping entries from
 * blocked users.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request2.GroupInfoProtocols;
import com.brarano.app.logic.request2.RoomListProtocols;
import com.brarano.app.logic.request2.TimeZoneProtocols;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.DailyLogStats;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.MapUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 对战记录的获取
 */
public class GameRecordManager extends ThreadDispatcher {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GameRecordManager instance = new GameRecordManager();

    // 通话记录
    private HashMap<Integer, LinkedList<OrderBase>> recordsByType = new HashMap<Integer, LinkedList<OrderBase>>();
    //通话记录页面
    private HashMap<Integer, Integer> pageByType = new HashMap<Integer, Integer>();
    /**
     * Each flag map is keyed by record type, and the getters below read a missing key as false.
     */
    private HashMap<Integer, Boolean> refreshing = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> loadingMore = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> hasMoreByType = new HashMap<Integer, Boolean>();

    // 通话记录删除
    private HashMap<Integer, Boolean> removing = new HashMap<Integer, Boolean>();
    // 每日收益
    private DailyLogStats dailyInfo;
    /**
     * Start of the daily window in milliseconds, taken from the daily reply; getDailyEarnTips adds
     * 24 hours to it.
     */
    private long dailyTime;
    /**
     * Set while a daily request is out, so repeated calls to requestDailyInfo send only one;
     * cleared when the reply arrives or on reset.
     */
    private boolean dailyRequesting = false;


    private GameRecordManager() {

    }

    public static GameRecordManager getInstance() {
        return instance;
    }

    /**
     * Returns false for unsupported types and for types never requested; otherwise returns the
     * stored flag, which requestPage sets and the page-1 reply clears.
     */
    public boolean isRefreshing(int type) {
        if (isInvalidType(type)) {
            return false;
        }
        if (MapUtils.isEmpty(refreshing)) {
            return false;
        }
        if (refreshing.containsKey(type)) {
            return refreshing.get(type).booleanValue();
        } else {
            return false;
        }
    }
    public boolean isLoadingMore(int type) {
        if (isInvalidType(type)) {
            return false;
        }
        if (MapUtils.isEmpty(loadingMore)) {
            return false;
        }
        if (loadingMore.containsKey(type)) {
            return loadingMore.get(type).booleanValue();
        } else {
            return false;
        }
    }
    /**
     * Holds the hasMore of the last successful page reply for the type; before any such reply it
     * is false, so loadMore does nothing until a refresh succeeds.
     */
    public boolean hasMore(int type) {
        if (isInvalidType(type)) {
            return false;
        }
        if (MapUtils.isEmpty(hasMoreByType)) {
            return false;
        }
        if (hasMoreByType.containsKey(type)) {
            return hasMoreByType.get(type).booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Returns the same LinkedList held in recordsByType, not a copy, after blocked entries are
     * removed from it. Returns null for an unsupported type, before any reply, or when no list
     * exists for the type yet.
     */
    public List<OrderBase> getRecords(int type) {
        if (isInvalidType(type)) {
            return null;
        }
        if (MapUtils.isEmpty(recordsByType)) {
            return null;
        }
        // 屏蔽用户
        List<OrderBase> filteredList = recordsByType.get(type);
        filteredList = removeOwnRecords(filteredList);
        return filteredList;
    }

    /**
     * Removes from the given list itself every record whose uId equals the uId of an entry from
     * BlockListManager.getBlockedGames. Since the list is the cached one, the removal persists.
     * The list comes back unchanged when either list is null or empty.
     */
    private List<OrderBase> removeOwnRecords(List<OrderBase> orderList) {
        List<AnchorInfo> ownList = BlockListManager.getInstance().getBlockedGames();
        if (ownList == null || ownList.size() == 0) {
            return orderList;
        }
        if (orderList == null || orderList.size() == 0) {
            return orderList;
        }

        // Matches are collected first and removed afterwards, so the index loop over orderList is
        // not disturbed by removal.
        List<OrderBase> toBeRemoved = new ArrayList<OrderBase>();
        for (int i = 0; i < ownList.size(); i++) {
            AnchorInfo game = ownList.get(i);
            for (int j = 0; j < orderList.size(); j++) {
                OrderBase item = orderList.get(j);
                if (item != null && game.getUId().equals(item.uId)) {
                    toBeRemoved.add(item);
                }
            }
        }

        orderList.removeAll(toBeRemoved);

        return orderList;
    }

    /**
     * Ignored while a refresh for the same type is in flight; a pending load-more does not stop a
     * refresh.
     */
    public void refresh(int type) {
        if (isInvalidType(type)) {
            return;
        }
        if (isRefreshing(type)) {
            return;
        }
        requestPage(type, true);
    }

    /**
     * Goes ahead only when no load-more is in flight and the last page reply said more pages
     * exist.
     */
    public void loadMore(int type) {
        if (isInvalidType(type)) {
            return;
        }
        if (isLoadingMore(type)) {
            return;
        }
        if (!hasMore(type)) {
            return;
        }
        requestPage(type, false);
    }

    /**
     * Page numbers start at 1, and a refresh resets the stored page to 1. A load-more asks for the
     * stored page plus one, so after page 3 has loaded it requests page 4. The stored page only
     * advances when a reply succeeds, so a failed load-more asks for the same page again next
     * time.
     */
    private void requestPage(int type, boolean isRefresh) {
        int page = 1;
        if (isRefresh) {
            refreshing.remove(type);
            refreshing.put(type, true);
            loadingMore.remove(type);
            loadingMore.put(type, false);

            pageByType.remove(type);
            pageByType.put(type, page);
        } else {
            refreshing.remove(type);
            refreshing.put(type, false);
            loadingMore.remove(type);
            loadingMore.put(type, true);

            page = pageByType.get(type) + 1;
        }
        RoomListProtocols.RoomListRequest request = new RoomListProtocols.RoomListRequest();
        request.setPage(page);
        request.setType(type);
        // The reply is handled in onMainThread, in the branch that reads this RoomListRequest back
        // from the bundle to recover the type and page.
        NetworkManager.getInstance().request(request, this);
    }

    /**
     * Only one delete per type may be in flight; the removing flag is set here and cleared when
     * the reply comes back.
     */
    public void deleteRecords(int type, List<OrderBase> orderList) {
        if (isInvalidType(type)) {
            return;
        }
        if (ListUtils.isEmpty(orderList)) {
            return;
        }

        if (!MapUtils.isEmpty(removing)) {
            if (removing.get(type) != null && removing.get(type)) {
                return;
            }
        }
        removing.remove(type);
        removing.put(type, true);


        GroupInfoProtocols.GroupInfoRequest request = new GroupInfoProtocols.GroupInfoRequest();
        // The gids are joined with commas in list order, so records with gids a, b and c give
        // "a,b,c"; the reply handler splits this string again to find which records to drop.
        StringBuilder gids = new StringBuilder();
        int i = 0;
        // The first gid is appended before the loop, and the loop skips index 0, so there is no
        // leading comma.
        gids.append(orderList.get(0).gid);
        for (OrderBase s : orderList) {
            if (i > 0) {
                gids.append(",");
                gids.append(s.gid);
            }
            i++;
        }
        request.setGid(gids.toString());
        request.setType(type);
        NetworkManager.getInstance().request(request, this);
    }



    @Override
    public void onAsynThread(Message msg) {
        // No work is done off the main thread; every reply is passed straight on to onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.getData() == null) {
            return;
        }
        // One event is posted for every message that has data, including commands not handled
        // below, carrying the raw result and msg.what.
        RecordResultEvent event = new RecordResultEvent();

        Bundle bundle = msg.getData();
        int result = bundle.getInt("result");
        event.setResult(result);
        event.setCommand(msg.what);

        switch (msg.what) {
            case 82:
                RoomListProtocols.RoomListRequest request
                        = (RoomListProtocols.RoomListRequest) bundle.getSerializable("req");
                RoomListProtocols.RoomListResponse response
                        = (RoomListProtocols.RoomListResponse) bundle.getSerializable("resp");
                if (request == null) {
                    // Without the original request the type cannot be known, so no state changes
                    // and the event reports result 1.
                    event.setResult(1);
                } else {
                    int type = request.getType();

                    LinkedList<OrderBase> orderList = recordsByType.get(type);
                    if (orderList == null) {
                        orderList = new LinkedList<OrderBase>();
                        recordsByType.remove(type);
                        recordsByType.put(type, orderList);
                    }

                    int page = request.getPage();
                    // A page-1 reply ends a refresh and empties the cached list before appending,
                    // whatever the result; any other page ends a load-more and appends to the
                    // existing list.
                    if (1 == page) {
                        refreshing.remove(type);
                        refreshing.put(type, false);
                        orderList.clear();
                    } else {
                        loadingMore.remove(type);
                        loadingMore.put(type, false);
                    }
                    // The page number and hasMore are stored only on success with a response,
                    // which is what lets loadMore move on to the next page.
                    if (result == 0 && response != null) {
                        if (!ArrayUtil.isEmpty(response.getData())) {
                            orderList.addAll(ArrayUtil.asList(response.getData()));
                        }
                        pageByType.remove(type);
                        pageByType.put(type, page);
                        hasMoreByType.remove(type);
                        hasMoreByType.put(type, response.hasMore());

                        // For type 0, the uIds of this page's records are passed in order to
                        // UserProfileCache.requestRichManFlags.
                        if (type == 0) {
                            if (!ArrayUtil.isEmpty(response.getData())) {
                                String[] uids = new String[response.getData().length];
                                for (int i = 0; i < response.getData().length; i++) {
                                    OrderBase order = response.getData()[i];
                                    uids[i] = order.uId;
                                }

                                UserProfileCache.getInstance().requestRichManFlags(uids);
                            }
                        }
                    }
                }
                break;

            case 116:
                GroupInfoProtocols.GroupInfoRequest request2
                        = (GroupInfoProtocols.GroupInfoRequest) bundle.getSerializable("req");
                if (request2 == null) {
                    event.setResult(1);
                } else {
                    int type = request2.getType();

                    // The delete flag is cleared whether or not the delete succeeded, so a new
                    // delete for the type can be sent.
                    removing.remove(type);
                    removing.put(type, false);

                    if (result == 0) {
                        String[] ds = request2.getGid().split(",");
                        LinkedList<OrderBase> cur = recordsByType.get(type);

                        if (!ListUtils.isEmpty(cur) && !ArrayUtil.isEmpty(ds)) {
                            // For each gid only the first cached record with that gid is removed;
                            // the inner loop stops right after the removal.
                            for (String gid : ds) {
                                int i = 0;
                                for (OrderBase r : cur) {
                                    if (r.gid.equals(gid)) {
                                        cur.remove(i);
                                        break;
                                    }
                                    i++;
                                }
                            }
                        }

                    }
                }
                break;

            case 171:
                // Cleared before anything else, so a failed or empty reply still lets
                // requestDailyInfo run again.
                dailyRequesting = false;
                TimeZoneProtocols.TimeZoneResponse resp
                        = (TimeZoneProtocols.TimeZoneResponse) bundle.getSerializable("resp");
                // dailyInfo and dailyTime keep their old values when the reply has no data.
                if (resp != null && resp.getData() != null) {
                    dailyInfo = resp.getData();
                    dailyTime = resp.getTimeZone0th();
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(event);

    }

    public void requestDailyInfo() {
        if (dailyRequesting) {
            return;
        }
        dailyRequesting = true;
        TimeZoneProtocols.TimeZoneRequest logReq = new TimeZoneProtocols.TimeZoneRequest();
        NetworkManager.getInstance().request(logReq, this);
    }

    public DailyLogStats getDailyInfo() {
        return this.dailyInfo;
    }


    /**
     * Builds the text for a 24-hour window that starts at dailyTime. 24 * 3600 * 1000 is
     * 86,400,000 ms, so a start of 0 gives an end of 86,400,000. Both ends are formatted as MM/dd
     * HH:mm and placed into the daily_earn_time_tips string.
     */
    public String getDailyEarnTips() {
        long start = dailyTime;
        long end = dailyTime + 24 * 3600 * 1000;

        String startTimeStr = DateUtils.formatTimestamp(start + "", "MM/dd HH:mm");
        String endTimeStr = DateUtils.formatTimestamp(end + "", "MM/dd HH:mm");

        return StringUtil.format2(MeowApp.getInstance().getString(R.string.daily_earn_time_tips),
                startTimeStr, endTimeStr);
    }


    /**
     * Drops all cached lists, flags and the daily stats; dailyTime keeps its last value.
     */
    public void reset() {
        removing.clear();
        recordsByType.clear();
        refreshing.clear();
        hasMoreByType.clear();
        loadingMore.clear();
        pageByType.clear();

        dailyRequesting = false;
        dailyInfo = null;
    }

    // Only these record list types are supported
    private boolean isInvalidType(int type){
        // Valid types are 0, 1, 2, 3, 2000, 2001 and 2002. Any other value, such as 4 or -1, makes
        // the public methods return false, null or nothing.
        return type != 1 && type != 0
                && type != 2
                && type != 2000
                && type != 2001
                && type != 2002
                && type != 3;
    }


    /**
     * Carries only the result code and command id set in onMainThread; listeners read the updated
     * state back through the getters.
     */
    public static class RecordResultEvent extends PageInfo {
    }
}
