/*
 * Caches game tag data, tag-group data per tid and review pages per tid. Each request is sent with
 * this object as its callback. Replies arrive in onAsynThread and are passed to onMainThread,
 * which switches on the message's what code to update shared state: the offered tag lists and the
 * tag-to-group index, the current user's tags, the tag-group cache keyed by pendingTid, or the
 * review lists keyed by tid. Every reply that carries a bundle posts one TidUpdateEvent on the
 * EventBus. Its position is the what code and its count is the result code, which is forced to 1
 * when the reply object is missing.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.Posts;
import com.brarano.app.logic.request.ProductListApi;
import com.brarano.app.logic.request.ExtraListApi;
import com.brarano.app.logic.request.TagListApi;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.GenderedTagGroup;
import com.brarano.app.logic.videogame.model.ReviewInfo;
import com.brarano.app.logic.videogame.model.TagGroup2;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GameDataManager extends ThreadDispatcher {
    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
     */
    private static GameDataManager instance = new GameDataManager();
    /**
     * Maps a group title to the tags still offered to the user in that group. It is null until the
     * first successful tag reply and again after clearCache.
     */
    private HashMap<String, List<TagItem>> tagLists;
    /**
     * Every tag from every non-empty group in the last successful tag reply, including tags the
     * user already has.
     */
    private ArrayList<TagItem> allTags = new ArrayList<>();
    /**
     * Maps a tag id to its group title so onTagUpdated can find the list a tag returns to. The tag
     * reply only adds entries to it; only clearCache empties it.
     */
    private HashMap<String, String> tagGroups = new HashMap<>();
    /**
     * Lets only one tag-list request be outstanding at a time; only the what 147 branch of
     * onMainThread clears it.
     */
    private boolean loadingTags = false;
    /**
     * Tag-group arrays from what 149 replies, keyed by the pendingTid that was current when the
     * reply arrived.
     */
    private HashMap<String, GenderedTagGroup[]> cachedTagGroups = new HashMap<>();
    private boolean loadingDetails = false;
    /**
     * Key for the next what 149 reply; it is reset to null after every such reply.
     */
    private String pendingTid = null;

    private GameDataManager() {
    }

    public static GameDataManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map rather than a copy, and it may be null.
     */
    public HashMap<String, List<TagItem>> getTagLists() {
        return tagLists;
    }

    public ArrayList<TagItem> getAllTags() {
        return allTags;
    }

    /**
     * A call made while a tag-list request is outstanding is ignored.
     */
    public void requestTags() {
        if (loadingTags) {
            return;
        }
        loadingTags = true;

        ProductListApi.ProductListRequest request = new ProductListApi.ProductListRequest();
        NetworkManager.getInstance().request(request, this);
    }

    /**
     * A null or empty list sends nothing. The request comes back in the reply bundle under "req",
     * and the 148 branch reads the tags from it.
     */
    public void requestTagDetails(List<TagItem> tags) {
        if (ListUtils.isEmpty(tags)) return;
        TagListApi.TagSetRequest request = new TagListApi.TagSetRequest();
        request.setTagList(tags);
        NetworkManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        // No work is done off the main thread; each reply is handed straight on.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Without a bundle there is no result or payload, so no event is posted at all.
        if (msg == null || msg.getData() == null) {
            return;
        }

        TidUpdateEvent e = new TidUpdateEvent();

        Bundle bundle = msg.getData();
        // In every branch below, a result of 0 means success.
        int newResult = bundle.getInt("result");
        e.setPosition(msg.what);
        switch (msg.what) {
            case 147: {
                // The flag is cleared before the null check, so a failed reply still allows a new
                // request.
                loadingTags = false;
                ProductListApi.ProductListResponse r = (ProductListApi.ProductListResponse) bundle
                        .getSerializable("resp");
                if (r == null) {
                    newResult = 1;
                    break;
                }

                if (newResult == 0) {
                    TagGroup2[] tagGroup = r.getData();
                    if (tagGroup != null && tagGroup.length > 0) {
                        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
                        // Tags the current user already has are left out of the offered lists but
                        // still go into allTags. With no user, or a user without tags, nothing is
                        // left out. The check uses TagItem equality.
                        List<TagItem> userTags = user == null || user.getNewTags() == null
                                ? new ArrayList<TagItem>() : Arrays.asList(user.getNewTags());
                        allTags.clear();
                        // A fresh LinkedHashMap keeps groups in server order and drops groups from
                        // earlier replies. Example: A=[x,y] and B=[z], with the user holding y,
                        // gives tagLists {A:[x], B:[z]} and allTags [x,y,z].
                        tagLists = new LinkedHashMap<>();
                        for (int i = 0; i < tagGroup.length; i++) {
                            TagGroup2 t = tagGroup[i];
                            // Null or empty groups are skipped, so their titles get no entry in
                            // tagLists.
                            if (t != null && t.list != null && t.list.length > 0) {
                                ArrayList<TagItem> offered = new ArrayList<>();
                                for (TagItem item : t.list) {
                                    allTags.add(item);
                                    tagGroups.put(item.id, t.title);
                                    if (!userTags.contains(item)) {
                                        offered.add(item);
                                    }
                                }
                                tagLists.put(t.title, offered);
                            }
                        }
                    }
                }
                break;
            }
            case 148: {
                // The user's new tags come from the request that was sent, not from the response
                // body. The response only has to be present, with a result of 0.
                TagListApi.TagSetRequest request = (TagListApi.TagSetRequest) bundle.getSerializable("req");
                TagListApi.TagListResponse response = (TagListApi.TagListResponse) bundle.getSerializable("resp");
                if (request == null || response == null) {
                    newResult = 1;
                    break;
                }
                if (newResult == 0) {
                    if (request.getTagList() != null && request.getTagList().size() > 0) {
                        TagItem[] tags = new TagItem[request.getTagList().size()];
                        // Passing an array of exact size makes toArray fill and return that same
                        // array.
                        tags = request.getTagList().toArray(tags);
                        if (tags != null) {
                            AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
                            if (user != null) {
                                user.setNewTags(tags);
                            }
                        }
                    }
                }
                break;
            }
            case 149: {
                loadingDetails = false;
                ExtraListApi.ExtraListResponse response = (ExtraListApi.ExtraListResponse) bundle
                        .getSerializable("resp");

                if (response == null) {
                    newResult = 1;
                } else if (newResult == 0) {
                    // Replaces any earlier entry for the same tid. A null pendingTid is a legal
                    // HashMap key, so in that case the data is stored under null.
                    cachedTagGroups.remove(pendingTid);
                    cachedTagGroups.put(pendingTid, response.getData());
                }
                // Cleared after every what 149 reply, whether it succeeded or failed.
                pendingTid = null;
                break;
            }
            case 151: {
                Posts.PostsRequest request = (Posts.PostsRequest) bundle.getSerializable("req");
                Posts.PostsResponse response = (Posts.PostsResponse) bundle.getSerializable("resp");

                if (request == null || response == null) {
                    newResult = 1;
                    break;
                }

                if (newResult == 0) {
                    String tid = request.getTid();
                    e.tid = tid;

                    hasMoreByTid.remove(tid);
                    // Whether more pages exist and which page was loaded last are recorded per
                    // tid, from the response and the request.
                    hasMoreByTid.put(tid, response.hasMore());

                    pageByTid.remove(tid);
                    pageByTid.put(tid, request.getPage());

                    ArrayList<ReviewInfo> items = itemsByTid.get(tid);
                    if (items == null) {
                        items = new ArrayList<ReviewInfo>();
                        itemsByTid.put(tid, items);
                    }

                    // Page 1 restarts the list and later pages append. Example: page 1 with 20
                    // reviews gives 20, and page 2 with 20 more gives 40.
                    if (request.getPage() == 1) {
                        items.clear();
                    }

                    ReviewInfo[] rs = response.getData();
                    // An empty page still updates hasMore and page but leaves the items unchanged.
                    if (ArrayUtil.isEmpty(rs)) {
                        break;
                    }
                    items.addAll(Arrays.asList(rs));
                }
                break;
            }
            default:
                break;
        }

        // The count carries the result code, not a number of items.
        e.setCount(newResult);
        EventBus.getDefault().post(e);
    }

    public void onTagUpdated(TagItem tag) {
        // Returns the tag to the offered list of its group through tagGroups. Nothing happens if
        // the lists are not loaded or the tag's id is unknown.
        List<TagItem> tags = tagLists == null ? null : tagLists.get(tagGroups.get(tag.id));
        if (tags != null) {
            tags.add(tag);
        }
    }

    public void clearCache() {
        // Until the next successful tag reply, getTagLists returns null.
        tagLists = null;

        cachedTagGroups.clear();
        itemsByTid.clear();
        allTags.clear();
        tagGroups.clear();
    }

    /**
     * position is the what code and count is the result; tid is set only by a successful 151
     * reply.
     */
    public static class TidUpdateEvent extends PageInfo {
        public String tid;
    }

    private final String defaultLimit = "10000";
    /**
     * Per-tid paging state for review pages, written by the what 151 branch.
     */
    private HashMap<String, Boolean> hasMoreByTid = new HashMap<String, Boolean>();
    private HashMap<String, Integer> pageByTid = new HashMap<String, Integer>();
    /**
     * Review lists per tid; a list is created on the first page received for that tid.
     */
    private HashMap<String, ArrayList<ReviewInfo>> itemsByTid = new HashMap<String, ArrayList<ReviewInfo>>();

}
