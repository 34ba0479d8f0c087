/*
 * Keeps per-video comment, like and share data in memory and sends the network requests that fill
 * it. Public calls build a request and hand it to NetworkManager with this object as the receiver.
 * Replies arrive as Messages: onAsynThread forwards each one to the main thread, and handleResult
 * updates the cached VideoState for the video and posts a VideoEvent on EventBus. Readers such as
 * getLikeNum or isLiked only look in the cache and return defaults when no state exists. Pending
 * flags allow one outstanding request of each kind, while comment paging is gated per video by
 * flags inside VideoState.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.cache.LruCache;
import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.CommentApi;
import com.brarano.app.logic.request.VideoBatchApi;
import com.brarano.app.logic.request.VideoCommentApi;
import com.brarano.app.logic.request.VideoItemApi;
import com.brarano.app.logic.request.VideoLikeApi;
import com.brarano.app.logic.request.VideoUnlikeApi;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoInfoManager extends ThreadDispatcher {

	/**
	 * 获取详细信息的通知事件
	 *
	 */
	public static class VideoEvent extends PageInfo {
		/**
		 * Id of the video the reply concerns; it stays null for comment-post and batch replies,
		 * which never set it.
		 */
		public String vid;
	}
	
	/**
	 * Cached state for one video, keyed by its id in videoCache; loading and loadingMore stop a
	 * second comment request for the same video while one is in flight.
	 */
	public static class VideoState {
		private String vid;
		private boolean loading = false;
		private boolean loadingMore = false;
		private boolean hasMore = false;
		/**
		 * Start id for the next comment page; "0" marks a first-page load, which handleResult
		 * answers by replacing the list rather than appending.
		 */
		private String lastStartId = "0";
		private String commentCount = "0";
		private List<CommentApi.Comment> comments;
		private boolean liked = false;
		private int likeNum = 0;
		private int shareNum = 0;
		
		public void setVid(String vid) {
			this.vid = vid;
		}
		
		public boolean isLoading() {
			return loading;
		}
		public void setLoading(boolean loading) {
			this.loading = loading;
		}
		public boolean isLoadingMore() {
			return loadingMore;
		}
		public void setLoadingMore(boolean loadingMore) {
			this.loadingMore = loadingMore;
		}
		public boolean hasMore() {
			return hasMore;
		}
		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}
		public String getLastStartId() {
			return lastStartId;
		}
		/**
		 * Empty input resets the cursor to "0", so the next page request starts from the
		 * beginning.
		 */
		public void setLastStartId(String lastStartId) {
			if (StringUtil.isEmpty(lastStartId)) {
				this.lastStartId = "0";
			}
			else {
				this.lastStartId = lastStartId;
			}
		}
		public String getCommentCount() {
			return commentCount;
		}
		public void setCommentCount(String commentCount) {
			this.commentCount = commentCount;
		}
		public List<CommentApi.Comment> getComments() {
			return comments;
		}
		public void setComments(List<CommentApi.Comment> comments) {
			this.comments = comments;
		}
		/**
		 * If no list is held yet, the given list itself is adopted, so later appends add to that
		 * same list object; a null batch is ignored once a list exists.
		 */
		public void appendComments(List<CommentApi.Comment> comments) {
			if (this.comments == null) {
				setComments(comments);
			}
			else if (comments != null) {
				this.comments.addAll(comments);
			}
		}

		public boolean isLiked() {
			return liked;
		}

		public void setLiked(boolean liked) {
			this.liked = liked;
		}
		
		/**
		 * Negative counts read as 0, and setLikeNum ignores negatives, so an unlike at 0 computes
		 * 0 - 1 = -1, which is dropped, and the count stays 0.
		 */
		public int getLikeNum() {
			if (likeNum > 0) {
				return likeNum;
			}
			return 0;
		}

		public void setLikeNum(int likeNum) {
			if (likeNum >= 0) {
				this.likeNum = likeNum;
			}
		}

		public int getShareNum() {
			return shareNum;
		}

		/**
		 * Zero and negative values are ignored, so a positive share count is never lowered back to
		 * 0 by a reply.
		 */
		public void setShareNum(int shareNum) {
			if (shareNum > 0) {
				this.shareNum = shareNum;
			}
		}
		
	}
	
	/**
	 * Created lazily by getVideoState with a size of 20; holds one VideoState per video id.
	 */
	private LruCache<String, VideoState> videoCache = null;
	
	private VideoInfoManager()
	{
	}
	
	/**
	 * volatile so double-checked locking in getInstance publishes a fully built instance; the
	 * second null check inside the lock stops two threads from both constructing one.
	 */
	private static volatile VideoInfoManager instance = null;
	public static VideoInfoManager getInstance()
	{
		if(instance == null)
		{
			synchronized (VideoInfoManager.class) 
			{
				if(instance == null)
				{
					instance = new VideoInfoManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Each flag allows one request of its kind at a time across all videos. A call made while its
	 * flag is set returns without sending, and handleResult clears the flag when the reply
	 * arrives, whatever the result.
	 */
	private boolean postCommentPending = false;
	private boolean likeInfoPending = false;
	private boolean batchInfoPending = false;
	private boolean likeRequestPending = false;
	private boolean unlikeRequestPending = false;
	
	/**
	 * Replies are moved to the main thread before any cache field is touched, so handleResult runs
	 * there.
	 */
	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}
	@Override
	public void onMainThread(Message msg) {
		int what = msg.what;
		
		Bundle bundle = msg.getData();
		Object qctLike = null;
		Object response = null;
		// without data the request counts as failed
		int result = 1;
		if (bundle != null) {
			qctLike = msg.getData().getSerializable("req");
			response = msg.getData().getSerializable("resp");
			result = msg.getData().getInt("result");
		}
		handleResult(what, result, qctLike, response);
	}
	/**
	 * Dispatches on the message code. Every branch that does not return early ends by posting one
	 * VideoEvent whose position is the code and whose count is the result, with 0 meaning success.
	 */
	private void handleResult(int what, int result, Object qctLike, Object response)
	{
		VideoEvent evt = new VideoEvent();
		String vid = null;
		
		switch (what) {
		case 159: // comment posted
			postCommentPending = false;
			break;
		case 158: // comment list loaded
		{
			// A missing request or an uncached video returns without posting any event, unlike the
			// other branches.
			if (qctLike == null) {
				return;
			}
			CommentApi.CommentListRequest req = (CommentApi.CommentListRequest) qctLike;
			VideoState state = getVideoState(req.getVid(), false);
			if (state == null) {
				return;
			}
			state.setLoading(false);
			state.setLoadingMore(false);
			if (result == 0 && response != null) {
				CommentApi.CommentListResponse resp = (CommentApi.CommentListResponse) response;
				state.setHasMore(resp.hasMore());
				state.setCommentCount(resp.getVideoComments());
				List<CommentApi.Comment> comments = resp.getData();
				// An empty or "0" start id replaces the list; any other cursor appends. For
				// example, if the first page ends with comment id "57", loadMoreComments sends
				// "57" and the next page is appended.
				if (StringUtil.isEmpty(req.getStartId()) || req.getStartId().equals("0")) {
					state.setComments(comments);
				}
				else {
					state.appendComments(comments);
				}
				// The last comment's id becomes the cursor for loadMoreComments; an empty page
				// leaves the previous cursor unchanged.
				if (comments != null && comments.size() > 0) {
					String lastId = resp.getData().get(comments.size() - 1).getId();
					state.setLastStartId(lastId);
				}
			}
			break;
		}
		case 161: // video detail loaded
		{
			likeInfoPending = false;
			if (qctLike != null) {
				vid = ((VideoItemApi.VideoDetailRequest)qctLike).getVid();
			}
			if (result == 0 && response != null) {
				
				VideoItemApi.VideoLikeStatusResponse resp = (VideoItemApi.VideoLikeStatusResponse) response;
				if (resp.getData() != null) {
					// The like flag is copied from the response onto the item before the item is
					// read, so setLiked below sees it.
					resp.getData().setIsLike(resp.getIsLike());
					VideoState state = getVideoState(vid, true);
					if (state != null) {
						VideoItemApi.VideoItem videoItem = resp.getData();
						state.setCommentCount(videoItem.getVideoComments());
						state.setLiked(videoItem.getIsLike());
						state.setLikeNum(videoItem.getLikeNum());
						state.setShareNum(videoItem.getShareNum());
					}
				}
			}
			break;
		}
		
		case 168: // batch video info loaded
		{
			batchInfoPending = false;
			if (result == 0 && response != null) {
				VideoBatchApi.VideoBatchResponse resp = (VideoBatchApi.VideoBatchResponse) response;
				if (resp.getData() != null) {
					List<VideoItemApi.VideoItem> items = resp.getData();
					for (VideoItemApi.VideoItem videoItem : items) {
						applyVideoInfo(videoItem);
					}
				}
			}
			break;
		}

		case 160: // like done
		{
			likeRequestPending = false;
			// Counts are changed locally only after a successful result; the reply body is not
			// read, only the request's vid.
			if (result == 0 && qctLike != null) {
				VideoLikeApi.VideoLikeRequest videoLikeReq = (VideoLikeApi.VideoLikeRequest) qctLike;
				vid = videoLikeReq.getVid();
				VideoState state = getVideoState(vid, true);
				if (state != null) {
					state.setLikeNum(state.getLikeNum() + 1);
					state.setLiked(true);
				}
			}
			break;
		}
		
		case 163: // unlike done
		{
			unlikeRequestPending = false;
			if (result == 0 && qctLike != null) {
				VideoUnlikeApi.VideoUnlikeRequest videoUnlikeReq = (VideoUnlikeApi.VideoUnlikeRequest) qctLike;
				vid = videoUnlikeReq.getVid();
				VideoState state = getVideoState(vid, true);
				if (state != null) {
					state.setLikeNum(state.getLikeNum() - 1);
					state.setLiked(false);
				}
			}
			break;
		}
		
		}//end switch(what)
		
		evt.vid = vid;
		evt.setPosition(what);
		evt.setCount(result);
		EventBus.getDefault().post(evt);
	}

	/**
	 * Batch items update counts only; the liked flag is left as it was.
	 */
	private void applyVideoInfo(VideoItemApi.VideoItem item) {
		if (item != null) {
			VideoState state = getVideoState(item.getVid(), true);
			if (state != null) {
				state.setCommentCount(item.getVideoComments());
				state.setLikeNum(item.getLikeNum());
				state.setShareNum(item.getShareNum());
			}
		}
	}
	
	/**
	 * Returns the cached state for vid, or null for an empty id. With force set, a missing entry
	 * is created and cached; without it, the cache is left unchanged. The read-only getters pass
	 * false, so looking up a video does not fill the cache.
	 */
	public VideoState getVideoState(String vid, boolean force) {
		
		VideoState state = null;
		
		if (!StringUtil.isEmpty(vid)) {

			if (videoCache == null) {
				videoCache = new LruCache<String, VideoInfoManager.VideoState>(20);
			}
			
			state = videoCache.get(vid);
			if (state == null && force) {
				state = new VideoState();
				state.setVid(vid);
				videoCache.put(vid, state);
			}
		}
		
		return state;
	}
	
	/**
	 * While either a first-page or a next-page load is running for this video, further calls are
	 * dropped. A first load sends "0"; a more load sends the saved cursor.
	 */
	private void requestComments(String vid, boolean more) {
		
		VideoState state = getVideoState(vid, true);
		if (state == null) {
			return;
		}
		if (state.isLoading() || state.isLoadingMore()) {
			return;
		}
		String startId = "0";
		if (more) {
			startId = state.getLastStartId();
			state.setLoadingMore(true);
		}
		else {
			state.setLoading(true);
		}
		
		CommentApi.CommentListRequest req = new CommentApi.CommentListRequest();
		req.setStartId(startId);
		req.setVid(vid);
		NetworkManager.getInstance().request(req, this);
	}
	
	public void loadComments(String vid) {
		requestComments(vid, false);
	}
	
	public void loadMoreComments(String vid) {
		requestComments(vid, true);
	}
	
	public List<CommentApi.Comment> getCommentList(String vid) {
		
		VideoState state = getVideoState(vid,false);
		
		if (state != null) {
			return state.getComments();
		}
		
		return null;
	}
	
	public String getCommentNumText(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null && !StringUtil.isEmpty(state.getCommentCount())) {
			return state.getCommentCount();
		}
		
		return "0";
	}
	
	/**
	 * Parses the server's count string: "12" gives 12, while "-3" or text that does not parse
	 * gives 0.
	 */
	public int getCommentCount(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null && !StringUtil.isEmpty(state.getCommentCount())) {
			try {
				int count = Integer.parseInt(state.getCommentCount());
				if (count > 0) {
					return count;
				}
			}
			catch (Exception e) {
				// a non-numeric count is treated as zero
			}
		}
		
		return 0;
	}
	
	public String getLikeNumText(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.getLikeNum()+"";
		}
		
		return "0";
	}
	
	public int getLikeNum(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.getLikeNum();
		}
		
		return 0;
	}
	
	public String getShareNumText(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.getShareNum()+"";
		}
		
		return "0";
	}
	
	public int getShareNum(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.getShareNum();
		}
		
		return 0;
	}
	
	/**
	 * When the cached like count is 0, falls back to the count carried by the post and stores it,
	 * so later lookups by id see it. The state is created if missing.
	 */
	public String getLikeNumFromVideo(VideoPost video) {
		
		if (video == null || StringUtil.isEmpty(video.id)) {
			return "0";
		}
		
		VideoInfoManager.VideoState state = getVideoState(video.id, true);
		int num = state.getLikeNum();
		try {
			if (num <= 0) {
				num = video.getVideoLikes();
				try {
					state.setLikeNum(num);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return num+"";
	}
	
	public boolean isLiked(String vid) {
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.isLiked();
		}
		return false;
	}
	
	public boolean hasMoreComments(String vid) {
		
		VideoState state = getVideoState(vid, false);
		if (state != null) {
			return state.hasMore();
		}
		return false;
	}
	
	/**
	 * Needs vid, user id and text; authorId and targetId are passed on unchecked. The comment list
	 * is not refreshed on reply; only the event is posted.
	 */
	public void postComment(String vid, String id, String text, String authorId, String targetId) {
		
		if (postCommentPending || StringUtil.isEmpty(vid) || StringUtil.isEmpty(id) || StringUtil.isEmpty(text)) {
			return;
		}
		
		postCommentPending = true;
		VideoCommentApi.VideoCommentRequest request =new VideoCommentApi.VideoCommentRequest();
		request.setVid(vid);
		request.setUid(id);
		request.setText(text);
		request.setAuthorId(authorId);
		request.setTargetId(targetId);
		NetworkManager.getInstance().request(request, this);
	}
	
	/**
	 * One pending flag covers all videos, so a request for a second video is dropped, not queued,
	 * while the first reply is outstanding.
	 */
	public void requestVideoInfo(String vid) {
		if (likeInfoPending || StringUtil.isEmpty(vid)) {
			return;
		}
		likeInfoPending = true;
		VideoItemApi.VideoDetailRequest request = new VideoItemApi.VideoDetailRequest();
		request.setVid(vid);
		NetworkManager.getInstance().request(request, this);
	}
	
	/**
	 * Each item in a successful reply updates its own video's counts through applyVideoInfo.
	 */
	public void requestVideoInfos(String vids) {
		if (batchInfoPending || StringUtil.isEmpty(vids)) {
			return;
		}
		batchInfoPending = true;
		VideoBatchApi.VideoBatchRequest req = new VideoBatchApi.VideoBatchRequest();
		req.setVids(vids);
		NetworkManager.getInstance().request(req, this);
	}
	
	public void requestLike(String vid) {
		if (likeRequestPending || StringUtil.isEmpty(vid)) {
			return;
		}
		likeRequestPending = true;
		VideoLikeApi.VideoLikeRequest request = new VideoLikeApi.VideoLikeRequest();
		request.setVid(vid);
		NetworkManager.getInstance().request(request, this);
	}

	/**
	 * Like and unlike have separate flags, so one of each may be in flight at the same time.
	 */
	public void requestUnlike(String vid) {
		if (unlikeRequestPending || StringUtil.isEmpty(vid)) {
			return;
		}
		unlikeRequestPending = true;
		VideoUnlikeApi.VideoUnlikeRequest request = new VideoUnlikeApi.VideoUnlikeRequest();
		request.setVid(vid);
		NetworkManager.getInstance().request(request, this);
	}	
	
}
