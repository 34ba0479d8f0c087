/*
 * Requests a page of video posts for a group and reads back the posts, a more marker and a total
 * count. The request puts its five filter values into the URL and also serializes them as the JSON
 * entity.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.util.StringUtil;

public class GroupMessages {
	
	public static class GroupListRequest extends BaseRequest{

		private static final long serialVersionUID = 704167272696988209L;
		
		private String type;
		private String groupType;
		private String tid;
		private int page;
		private int size;
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getGroupType() {
			return groupType;
		}

		public void setGroupType(String groupType) {
			this.groupType = groupType;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public GroupListRequest(){
			setCommandId(179);
		}
		
		@Override
		public String getUrl() {
			// format2 receives type, groupType, tid, page and size in this order, so reordering
			// these arguments changes which value lands where in the URL. page and size are passed
			// as ints and are 0 when unset.
			return StringUtil.format2(ApiUrls.albumGroupListUrl, type, groupType, tid, page, size);
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, GroupListResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}
	
	public static class GroupListResponse extends BaseResponse{
		
		private static final long serialVersionUID = -3296640446897313781L;
		
		/**
		 * These fields have no setters; Gson fills them by reflection. A missing key leaves data
		 * and more null and totalCount at 0.
		 */
		private VideoPost[] data;
		private String more;
		private int totalCount;
		
		public String getMore(){
			return more;
		}
		
		public int getTotalCount(){
			return totalCount;
		}

		public VideoPost[] getData() {
			return data;
		}
		
	}

}
