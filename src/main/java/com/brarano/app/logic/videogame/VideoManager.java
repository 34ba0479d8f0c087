/*
 * Caches video lists fetched through NetworkManager and reports each reply on the EventBus as a
 * VideoEvent. Public request and load methods build API request objects and send them with this
 * singleton as the callback. Replies arrive in onAsynThread, are forwarded to onMainThread, and
 * are dispatched on msg.what to update one of four lazily created caches: per-type per-user lists,
 * paged lists keyed by tid, type and groupType with their more-flags, per-filter FilterState
 * objects, and per-owner lists. Getters read those caches and return null or false until a
 * matching reply has filled them. The paging counters for group types 1 and 2 are single fields
 * shared by every tid and type.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.GroupMessages;
import com.brarano.app.logic.request.VideoInfoApi;
import com.brarano.app.logic.request2.GameListApi;
import com.brarano.app.logic.request2.IdApi;
import com.brarano.app.logic.request2.IdsApi;
import com.brarano.app.logic.request2.MediaUploadApi;
import com.brarano.app.logic.request2.ResourceApi;
import com.brarano.app.logic.request2.UserItemsApi;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoManager extends ThreadDispatcher {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same caches.
     */
    private static VideoManager instance = new VideoManager();
    /**
     * Upper bound on uids kept per type in typeUserVideos; on reaching it, one uid other than the
     * current user's is evicted before a new list is stored.
     */
    private final int maxCachedUsers = 20;

    /**
     * Page counters for groupType 2 and 1. Each is one field for all tids and types, reset to 1 by
     * loadFirstPage and incremented by loadNextPage before the request.
     */
    private int secondPage = 1;
    private int firstPage = 1;
    /**
     * Key pattern joining tid, type and groupType in that order with underscores; used for both
     * pageVideos and moreFlags so the two maps stay in step.
     */
    private String keyFormat = "%1$s_%2$s_%3$s";
    /**
     * Accumulated pages per key; created on the first successful list reply, so getPageVideos
     * returns null before then.
     */
    private HashMap<String, ArrayList<VideoPost>> pageVideos = null;
    /**
     * Whether the server reported more pages for a key; an absent key reads as false.
     */
    private HashMap<String, Boolean> moreFlags = null;

    /**
     * Outer key is the item type, inner key the uid; filled by the user-items reply.
     */
    private HashMap<String, HashMap<String, ArrayList<VideoPost>>> typeUserVideos = null;

    private VideoManager() {
    }

    public static VideoManager getInstance() {
        return instance;
    }

    /**
     * Returns the cached list for the uid under the type, or null when either argument is empty,
     * nothing has arrived yet, or the uid was evicted or had an empty reply.
     */
    public ArrayList<VideoPost> getUserVideos(String uid, String type) {
        if (StringUtil.isNullOrEmpty(uid) || StringUtil.isNullOrEmpty(type)) {
            return null;
        }
        if (typeUserVideos == null) {
            return null;
        }
        HashMap<String, ArrayList<VideoPost>> userVideo = typeUserVideos.get(type);
        if (userVideo == null) {
            return null;
        } else {
            return userVideo.get(uid);
        }
    }

    public VideoPost findVideo(String uid, String type, String videoId) {
        if (StringUtil.isNullOrEmpty(videoId)) {
            return null;
        }
        // Only the group-1 pages cached for this uid and type are searched, with the uid used as
        // tid.
        ArrayList<VideoPost> wallPage = getPageVideos(uid, type, "1");
        if (wallPage != null) {
            for (VideoPost videoPost : wallPage) {
                if (videoPost.getId().equals(videoId)) {
                    return videoPost;
                }
            }
        }
        return null;
    }

    /**
     * get self videos
     */
    public ArrayList<VideoPost> getSelfVideos(String type) {
        // Uses the current uid from MeowApp, so it returns null until that uid's items for the
        // type have been fetched.
        return getUserVideos(MeowApp.getInstance().getUid(), type);
    }

    /**
     * Sends the request and returns at once; the 153 case of onMainThread stores the list and
     * posts a VideoEvent with ownerId and type.
     */
    public void requestUserVideos(String uid, String type) {
        if (StringUtil.isNullOrEmpty(uid) || StringUtil.isNullOrEmpty(type)) {
            return;
        }
        UserItemsApi.UserItemsRequest req = new UserItemsApi.UserItemsRequest();
        req.setType(type);
        req.setUid(uid);
        NetworkManager.getInstance().request(req, this);
    }

    private void requestPage(String tid, String type, String groupType, int page) {
        GroupMessages.GroupListRequest request = new GroupMessages.GroupListRequest();
        request.setType(type);
        request.setGroupType(groupType);
        request.setTid(tid);
        request.setPage(page);
        // Pages are requested ten items at a time.
        request.setSize(10);
        NetworkManager.getInstance().request(request, this);
    }

    /**
     * Restarts paging for group 1 or 2 at page 1; the reply to a page-1 request clears the cached
     * list for its key before adding. groupType "0" and any other value send nothing.
     */
    public void loadFirstPage(String tid, String type, String groupType) {
        if (StringUtil.isNullString(tid)
                || StringUtil.isNullString(type) || StringUtil.isNullString(groupType)) {
            return;
        }
        if ("1".equals(groupType)) {
            firstPage = 1;
            requestPage(tid, type, groupType, firstPage);
        } else if ("2".equals(groupType)) {
            secondPage = 1;
            requestPage(tid, type, groupType, secondPage);
        } else if ("0".equals(groupType)) {
        }
    }

    /**
     * Increments the shared counter before sending, with no check of hasMorePages or of a request
     * already in flight. Example: after loadFirstPage and two calls here, group 1 requests page 3.
     */
    public void loadNextPage(String tid, String type, String groupType) {
        if ("1".equals(groupType)) {
            firstPage++;
            requestPage(tid, type, groupType, firstPage);
        } else if ("2".equals(groupType)) {
            secondPage++;
            requestPage(tid, type, groupType, secondPage);
        } else if ("0".equals(groupType)) {
        }
    }

    public ArrayList<VideoPost> getPageVideos(String tid, String type, String groupType) {
        if (pageVideos == null || StringUtil.isNullString(tid)
                || StringUtil.isNullString(type) || StringUtil.isNullString(groupType)) {
            return null;
        } else {
            // Same key construction as the reply handler, so the arguments must match the values
            // sent in the request exactly.
            String key = StringUtil.format2(keyFormat, tid, type, groupType);
            return pageVideos.get(key);
        }
    }

    public boolean hasMorePages(String tid, String type, String groupType) {
        if (moreFlags == null || StringUtil.isNullString(tid)
                || StringUtil.isNullString(type) || StringUtil.isNullString(groupType)) {
            return false;
        } else {
            String key = StringUtil.format2(keyFormat, tid, type, groupType);
            // An unseen key has no flag and is reported as false rather than unboxing null.
            if (moreFlags.get(key) == null) {
                return false;
            } else {
                return moreFlags.get(key);
            }
        }
    }

    /**
     * Sends the posts' ids as one comma-separated string; the reply only sets the event count.
     */
    public void requestVideoIds(String type, ArrayList<VideoPost> videos) {
        if (StringUtil.isNullOrEmpty(type) || videos == null || videos.size() == 0) {
            return;
        }

        IdsApi.IdsRequest request = new IdsApi.IdsRequest();
        request.setType(type);
        StringBuilder ids = new StringBuilder();
        // The first id is appended unconditionally. For later posts a comma is always added but an
        // empty id is left out, so ids a, empty, c give "a,,c".
        ids.append(videos.get(0).id);
        int index = 0;
        for (VideoPost videoPost : videos) {
            if (index > 0) {
                ids.append(",");
                if (!StringUtil.isNullOrEmpty(videoPost.id)) {
                    ids.append(videoPost.id);
                }
            }
            index++;
        }
        String idStrings = ids.toString();
        if (StringUtil.isNullOrEmpty(idStrings)) {
            return;
        }
        request.setIds(idStrings);
        NetworkManager.getInstance().request(request, this);
    }

    /**
     * fromSignup is carried on the request so the 155 reply can chain a head-video request for the
     * new resource.
     */
    public void requestAddAlbum(String albumUrl, String thumbUrl, String type, boolean fromSignup) {
        if (StringUtil.isNullOrEmpty(albumUrl) || StringUtil.isNullOrEmpty(thumbUrl)
                || StringUtil.isNullOrEmpty(type)) {
            return;
        }
        ResourceApi.AlbumRequest requestAlbum = new ResourceApi.AlbumRequest();
        requestAlbum.setAlbumUrl(albumUrl);
        requestAlbum.setThumbUrl(thumbUrl);
        requestAlbum.setType(type);
        requestAlbum.setFromSignup(fromSignup);
        NetworkManager.getInstance().request(requestAlbum, this);
    }

    /**
     * Sends only the post id; on success the 156 reply rewrites isHead on the current user's
     * cached group-1 pages.
     */
    public void requestSetHeadVideo(VideoPost videoPost) {
        if (videoPost == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(videoPost.id)) {
            return;
        }
        IdApi.IdRequest idRequest = new IdApi.IdRequest();
        idRequest.setId(videoPost.id);
        NetworkManager.getInstance().request(idRequest, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        // No work is done here; the message is passed on unchanged, so all cache changes happen in
        // onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // One event is posted per reply, except in the 175 case, which returns early when its
        // request is missing.
        VideoEvent videoEvent = new VideoEvent();
        Bundle bundle = msg.getData();
        // Result code from the network layer, where 0 means success. Each case forces 1 when its
        // request or response object is absent, so the success branches can rely on both being
        // non-null.
        int count = bundle.getInt("result");
        // Position carries msg.what so subscribers can tell which reply this event belongs to.
        videoEvent.setPosition(msg.what);
        switch (msg.what) {
            // Reply to requestVideoIds; nothing is cached.
            case 154:
                IdsApi.IdsRequest idsRequest = (IdsApi.IdsRequest) bundle.getSerializable("req");
                IdsApi.IdsResponse idsResponse = (IdsApi.IdsResponse) bundle.getSerializable("resp");
                if (idsRequest == null || idsResponse == null) {
                    count = 1;
                }
                break;
            // Reply to requestUserVideos.
            case 153:
                UserItemsApi.UserItemsRequest request = (UserItemsApi.UserItemsRequest) bundle.getSerializable("req");
                UserItemsApi.UserItemsResponse response = (UserItemsApi.UserItemsResponse) bundle.getSerializable("resp");
                if (request == null || response == null) {
                    count = 1;
                }
                if (count == 0) {
                    videoEvent.ownerId = request.getUid();
                    videoEvent.type = request.getType();
                    if (typeUserVideos == null) {
                        typeUserVideos = new HashMap<>();
                    }
                    HashMap<String, ArrayList<VideoPost>> userVideo = typeUserVideos.get(request.getType());
                    if (userVideo == null) {
                        userVideo = new HashMap<>();
                        typeUserVideos.put(request.getType(), userVideo);
                    }
                    // The requesting uid's old list is dropped first, so a re-fetch does not count
                    // toward the limit.
                    userVideo.remove(request.getUid());
                    // Eviction happens when exactly maxCachedUsers remain: the first entry in
                    // HashMap iteration order that is not the current user is removed, and the
                    // break ends iteration right after the removal. Example: with 20 uids cached,
                    // one other uid is evicted, leaving 19 before the put.
                    if (userVideo.size() == maxCachedUsers) {
                        for (Map.Entry<String, ArrayList<VideoPost>> entry : userVideo.entrySet()) {
                            if (entry.getKey().equals(MeowApp.getInstance().getUid())) {
                                continue;
                            } else {
                                userVideo.remove(entry.getKey());
                                break;
                            }
                        }
                    }
                    // An empty reply leaves the uid without an entry, so getUserVideos returns
                    // null for it.
                    if (!ArrayUtil.isEmpty(response.getData())) {
                        userVideo.put(request.getUid(), ArrayUtil.toArrayList(response.getData()));
                    }
                }
                break;
            // Reply to requestPublishVideo.
            case 175:
                MediaUploadApi.MediaUploadRequest imageRequest = (MediaUploadApi.MediaUploadRequest) bundle.getSerializable("req");
                MediaUploadApi.MediaUploadResponse imageResponse = (MediaUploadApi.MediaUploadResponse) bundle.getSerializable("resp");
                if (imageResponse != null) {
                    // The error code is copied even when the request is missing, but in that case
                    // no event is posted.
                    videoEvent.errorCode = imageResponse.getErrcode();
                }
                if (imageRequest == null) {
                    return;
                }
                videoEvent.type = imageRequest.getType();
                videoEvent.ownerId = imageRequest.getOwnerId();
                // Looks first in the owner's group-1 pages, then in the filter "0" list, and
                // finally builds a new post from the request fields, so the event always carries a
                // video.
                VideoPost videoPost = findVideo(imageRequest.getOwnerId(), imageRequest.getType(), imageRequest.getResId());
                if (videoPost == null) {
                    videoPost = findPrivateVideo(imageRequest.getResId());
                }
                if (videoPost == null) {
                    videoPost = new VideoPost();
                    videoPost.id = imageRequest.getResId();
                    videoPost.type = imageRequest.getType();
                    videoPost.thumbUrl = imageRequest.getThumbUrl();
                    videoPost.originUrl = imageRequest.getAlbumUrl();
                }
                if (count == 0) {
                    if (videoPost != null) {
                        // Marks the post as bought; when it came from a cache, the cached object
                        // itself changes.
                        videoPost.setHasBuyed(1);
                    }
                    // When the publish started from a chat message, that message is marked in
                    // VideoGameChatManager and the matching entry in the local history list is
                    // flagged too.
                    if (imageRequest.getMsg() != null) {
                        VideoGameChatManager.getInstance().setPrivateVideoBuy(imageRequest.getMsg());
                        List<Message3> messages = VideoGameChatManager.getInstance().getLocalHistoryMessages(3);
                        if (messages != null && messages.size() > 0) {
                            String msgId = imageRequest.getMsg().getMsgId();
                            String uuid = imageRequest.getMsg().getUucid();
                            int ix = 0;
                            for (; ix < messages.size(); ix++) {
                                // A history entry matches only when both msgId and uucid equal
                                // those of the request's message; only the first match is changed.
                                if (msgId.equals(messages.get(ix).getMsgId()) && uuid.equals(messages.get(ix).getUucid())) {
                                    messages.get(ix).setHasBuyPrivateVideo(true); //设置权限
                                    break;
                                }
                            }
                        }
                    }
                }
                videoEvent.video = videoPost;
                break;
            // Reply to requestAddAlbum; the event carries a post holding just the new resource id.
            case 155:
                ResourceApi.AlbumRequest album = (ResourceApi.AlbumRequest) bundle.getSerializable("req");
                ResourceApi.ResourceIdResponse resourceIdResponse = (ResourceApi.ResourceIdResponse) bundle.getSerializable("resp");
                if (album == null || resourceIdResponse == null) {
                    count = 1;
                }
                if (count == 0) {
                    VideoPost post = new VideoPost();
                    post.id = resourceIdResponse.getResId();
                    videoEvent.video = post;
                    // During signup the new album becomes the head video at once, producing a
                    // second round trip and a 156 event.
                    if (album.isFromSignup()) {
                        requestSetHeadVideo(post);
                    }
                }
                break;
            // Reply to requestSetHeadVideo.
            case 156:
                IdApi.IdRequest idRequest = (IdApi.IdRequest) bundle.getSerializable("req");
                IdApi.IdResponse idResponse = (IdApi.IdResponse) bundle.getSerializable("resp");
                if (idRequest == null || idResponse == null) {
                    count = 1;
                }
                if (count == 0) {
                    // Both the type 2 and type 1 group-1 page lists of the current user are
                    // updated, so exactly the requested id is marked head ("1") and every other
                    // cached post "0".
                    ArrayList<VideoPost> videos = getPageVideos(MeowApp.getInstance().getUid(), "2", "1");
                    if (videos != null && videos.size() > 0) {
                        for (VideoPost video : videos) {
                            if (video.id.equals(idRequest.getId())) {
                                video.isHead = "1";
                            } else {
                                video.isHead = "0";
                            }
                        }
                    }
                    videos = getPageVideos(MeowApp.getInstance().getUid(), "1", "1");
                    if (videos != null && videos.size() > 0) {
                        for (VideoPost video : videos) {
                            if (video.id.equals(idRequest.getId())) {
                                video.isHead = "1";
                            } else {
                                video.isHead = "0";
                            }
                        }
                    }
                }
                break;
            // Reply to requestPage.
            case 179:
                GroupMessages.GroupListRequest array = (GroupMessages.GroupListRequest) bundle.getSerializable("req");
                GroupMessages.GroupListResponse resp = (GroupMessages.GroupListResponse) bundle.getSerializable("resp");
                if (array == null || resp == null) {
                    count = 1;
                }
                if (count == 0) {
                    if (pageVideos == null) {
                        pageVideos = new HashMap<>();
                    }
                    String tid = array.getTid();
                    String type = array.getType();
                    String groupType = array.getGroupType();
                    String key = StringUtil.format2(keyFormat, tid, type, groupType);
                    videoEvent.ownerId = tid;
                    videoEvent.type = type;
                    videoEvent.groupType = groupType;
                    ArrayList<VideoPost> videoPosts = pageVideos.get(key);
                    if (videoPosts == null) {
                        videoPosts = new ArrayList<>();
                    }
                    // Page 1 replaces the cached list; later pages are appended in the order their
                    // replies arrive.
                    if (array.getPage() == 1) {
                        videoPosts.clear();
                    }
                    if (!ArrayUtil.isEmpty(resp.getData())) {
                        videoPosts.addAll(ArrayUtil.toArrayList(resp.getData()));
                    }
                    // The put matters only when the list was newly created; an existing list has
                    // already been changed in place.
                    pageVideos.put(key, videoPosts);
                    // Only the string "1" means more pages; any other value, including null, gives
                    // false.
                    boolean hasMore = "1".equals(resp.getMore()) ? true : false;
                    if (moreFlags == null) {
                        moreFlags = new HashMap<>();
                    }
                    moreFlags.put(key, hasMore);
                }
                break;
            // Reply to requestRemoveOwnerVideo; the returned post goes to addOwnerVideo, which
            // drops it from the owner's list if already present.
            case 170:
                VideoInfoApi.VideoInfoRequest videoInfoRequest = (VideoInfoApi.VideoInfoRequest) bundle.getSerializable("req");
                VideoInfoApi.VideoInfoResponse videoInfoResponse = (VideoInfoApi.VideoInfoResponse) bundle.getSerializable("resp");
                if (videoInfoRequest != null) {
                    String uid = videoInfoRequest.getUid();
                    if (videoInfoResponse != null && videoInfoResponse.getData() != null) {
                        addOwnerVideo(uid, videoInfoResponse.getData());
                    }
                }
                break;
            // Reply to a filter page request.
            case 167:
                GameListApi.GameListRequest gameListRequest = null;
                Serializable gameListRequestSerializable = bundle.getSerializable("req");
                // instanceof also rejects a null or differently typed request, so the cast cannot
                // fail here.
                if (gameListRequestSerializable != null && gameListRequestSerializable instanceof GameListApi.GameListRequest) {
                    gameListRequest = (GameListApi.GameListRequest) gameListRequestSerializable;
                }
                GameListApi.GameListResponse gameListResponse = (GameListApi.GameListResponse) bundle.getSerializable("resp");
                if (gameListRequest != null) {
                    // createNew is false, so a reply for a filter with no state is ignored.
                    FilterState filterState = getFilterState(gameListRequest.getFilter(), false);
                    if (filterState != null) {
                        // Both in-flight flags are cleared whether the request succeeded or
                        // failed, so the filter can be requested again.
                        filterState.setLoading(false);
                        filterState.setFinished(false);
                        if (count == 0 && gameListResponse != null) {
                            // The page counter advances only on success; after a failed load-more,
                            // the next attempt asks for the same page again.
                            filterState.setPage(gameListRequest.getPage());
                            filterState.setHasMore(gameListResponse.hasMore());
                            // Page 1 replaces the list and later pages append, each passing
                            // through the block-list filter.
                            if (gameListRequest.getPage() == 1) {
                                filterState.setVideos(gameListResponse.getData());
                            } else {
                                filterState.appendVideos(gameListResponse.getData());
                            }
                            filterState.setTotalCount(gameListResponse.getTotalCount());
                        }
                    }
                }
                break;
        }
        videoEvent.setCount(count);
        EventBus.getDefault().post(videoEvent);

    }

    /**
     * Payload posted on the EventBus. ownerId and type are set for user items, pages and
     * publishing; groupType only for pages; video for publish and album replies; errorCode only
     * for publishing.
     */
    public static class VideoEvent extends PageInfo {
        public String ownerId;
        public String type;
        public String groupType;
        public VideoPost video;
        public String errorCode;
    }

    /**
     * Searches the list held for filter "0"; null when the id is empty, no filter state exists, or
     * no post matches.
     */
    private VideoPost findPrivateVideo(String videoId) {
        if (!StringUtil.isEmpty(videoId) && filterStates != null) {
            List<VideoPost> videoPosts = getFilterVideos("0");
            if (videoPosts != null) {
                for (VideoPost videoPost : videoPosts) {
                    if (videoId.equals(videoPost.getId())) {
                        return videoPost;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Paging state for one filter string. loading guards a first-page request and finished guards
     * a load-more request; both are cleared by the 167 reply.
     */
    public static class FilterState {
        private String filter;
        private int page = 1;
        private boolean loading = false;
        private boolean finished = false;
        private boolean hasMore = false;
        /**
         * Null until the first successful reply; blocked users' posts are filtered out on every
         * set or append.
         */
        private List<VideoPost> videos;
        private int totalCount;

        public FilterState(String filter) {
            this.filter = filter;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean hasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<VideoPost> getVideos() {
            return videos;
        }

        /**
         * Stores the given list itself after blocked posts have been removed from it.
         */
        public void setVideos(List<VideoPost> videos) {
            this.videos = removeBlocked(videos);
        }

        /**
         * Null or empty input is ignored; when no list is stored yet, the input becomes the stored
         * list through setVideos.
         */
        public void appendVideos(List<VideoPost> videos) {
            if (videos != null && videos.size() > 0) {
                if (this.videos != null) {
                    this.videos.addAll(removeBlocked(videos));
                } else {
                    setVideos(videos);
                }
            }
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Removes in place every post whose toUserInfo uid equals a blocked game's uid, and
         * returns the same list. With no blocked entries or no videos, the list is returned
         * untouched, which may be null. Example: blocked uids {u1} and posts by u1, u2, u1 leave
         * only the u2 post.
         */
        private List<VideoPost> removeBlocked(List<VideoPost> videos) {
            ArrayList<AnchorInfo> blockedGames = BlockListManager.getInstance()
                    .getBlockedGames();
            if (blockedGames == null || blockedGames.size() == 0
                    || videos == null || videos.size() == 0) {
                return videos;
            }

            // Matches are gathered first and removed afterwards, so removal does not shift the
            // indexes the loops are walking.
            List<VideoPost> remove = new ArrayList<>();
            for (int i = 0; i < blockedGames.size(); i++) {
                AnchorInfo block = blockedGames.get(i);
                for (int j = 0; j < videos.size(); j++) {
                    VideoPost post = videos.get(j);
                    if (post != null && post.toUserInfo() != null
                            && block.getUId().equals(post.toUserInfo().getUId())) {
                        remove.add(post);
                    }
                }
            }

            videos.removeAll(remove);
            return videos;
        }
    }

    /**
     * Insertion-ordered map of filter string to its state; created on the first lookup with a
     * non-empty filter.
     */
    private Map<String, FilterState> filterStates;

    /**
     * Returns null for an empty filter; otherwise returns the stored state, creating it only when
     * createNew is true.
     */
    private FilterState getFilterState(String filter, boolean createNew) {
        FilterState filterState = null;
        if (!StringUtil.isEmpty(filter)) {
            if (filterStates == null) {
                filterStates = new LinkedHashMap<>();
            }
            filterState = filterStates.get(filter);
            if (filterState == null && createNew) {
                filterState = new FilterState(filter);
                filterStates.put(filter, filterState);
            }
        }
        return filterState;
    }

    /**
     * Either flag blocks a new request while one for the filter is in flight. Load-more asks for
     * page + 1 and sets finished; a fresh load asks for page 1 and sets loading. Example: after
     * page 2 succeeded, loadMoreFilter sends page 3 and blocks further calls until the 167 reply.
     */
    private void requestFilterPage(String filter, boolean isLoadMore) {
        FilterState filterState = getFilterState(filter, true);
        if (filterState == null || filterState.isLoading() || filterState.isFinished()) {
            return;
        }
        int nextPage = 1;
        if (isLoadMore) {
            nextPage = filterState.getPage() + 1;
            filterState.setFinished(true);
        } else {
            filterState.setLoading(true);
        }
        GameListApi.GameListRequest request = new GameListApi.GameListRequest();
        request.setPage(nextPage);
        request.setFilter(filter);
        NetworkManager.getInstance().request(request, this);
    }

    public void loadFilter(String filter) {
        requestFilterPage(filter, false);
    }

    public void loadMoreFilter(String filter) {
        requestFilterPage(filter, true);
    }

    /**
     * Null when the filter has no state or no successful reply yet.
     */
    public List<VideoPost> getFilterVideos(String filter) {
        FilterState filterState = getFilterState(filter, false);
        return filterState != null ? filterState.getVideos() : null;
    }

    public boolean hasMoreFilter(String filter) {
        FilterState filterState = getFilterState(filter, false);
        return filterState != null ? filterState.hasMore() : false;
    }

    /**
     * Keeps one list per owner in ownerVideos; the first post for an owner creates that list.
     */
    private void addOwnerVideo(String owner, VideoPost post) {
        if (StringUtil.isEmpty(owner) || post == null) {
            return;
        }
        if (ownerVideos == null) {
            ownerVideos = new LinkedHashMap<>();
        }
        List<VideoPost> ownerPosts = ownerVideos.get(owner);
        if (ownerPosts == null) {
            ownerPosts = new ArrayList<>();
            ownerPosts.add(post);
            ownerVideos.remove(owner);
            ownerVideos.put(owner, ownerPosts);
        } else {
            // a post already cached for this owner is removed instead of added
            for (VideoPost post1 : ownerPosts) {
                if (post1.getId().equals(post.getId())) {
                    // Returning right after the remove stops the for-each loop from continuing
                    // over the changed list.
                    ownerPosts.remove(post1);
                    return;
                }
            }
            ownerPosts.add(post);
        }
    }

    /**
     * The reply comes back as case 170, where addOwnerVideo removes the returned post from the
     * owner's cached list if it is already there, or adds it otherwise.
     */
    public void requestRemoveOwnerVideo(String owner, String vid) {
        if (StringUtil.isEmpty(owner) || StringUtil.isEmpty(vid)) {
            return;
        }
        VideoInfoApi.VideoInfoRequest request = new VideoInfoApi.VideoInfoRequest();
        request.setUid(owner);
        request.setVid(vid);
        NetworkManager.getInstance().request(request, this);
    }

    /**
     * Owner uid to posts, filled only from 170 replies.
     */
    private Map<String, List<VideoPost>> ownerVideos;

    /**
     * Linear search by id in one owner's list; null for empty arguments or when nothing is cached.
     */
    public VideoPost findOwnerVideo(String owner, String vid) {
        if (!StringUtil.isEmpty(owner) && !StringUtil.isEmpty(vid)) {
            if (ownerVideos == null) {
                return null;
            }
            List<VideoPost> ownerPosts = ownerVideos.get(owner);
            if (ownerPosts != null) {
                for (VideoPost post : ownerPosts) {
                    if (vid.equals(post.getId())) {
                        return post;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only type and ownerId are required; resId, thumbUrl and albumUrl may be empty. The message
     * is kept on the request so the 175 reply can mark it as bought.
     */
    public void requestPublishVideo(String type, String resId, String ownerId, String thumbUrl, String albumUrl, Message3 msg) {
        if (StringUtil.isEmpty(type) || StringUtil.isEmpty(ownerId)) {
            return;
        }
        MediaUploadApi.MediaUploadRequest request = new MediaUploadApi.MediaUploadRequest();
        request.setType(type);
        request.setResId(resId);
        request.setOwnerId(ownerId);
        request.setThumbUrl(thumbUrl);
        request.setAlbumUrl(albumUrl);
        if (msg != null) {
            request.setUucid(msg.getUucid());
            request.setMsg(msg);
            HashMap<String, String> params = msg.getExtra_params_video_game();
            // sourceType is copied only when the message's extras contain that key.
            if (params != null && params.containsKey("sourceType")) {
                request.setSourceType(params.get("sourceType"));
            }
        }
        NetworkManager.getInstance().request(request, this);
    }
}
