/*
 * Lists a user's VideoPost items. UserItemsRequest passes ApiUrls.albumListUrl, then uid, then
 * type to StringUtil.format2 and sends no body. Gson reads the reply's data array into
 * UserItemsResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.util.StringUtil;

public class UserItemsApi {

	public static class UserItemsRequest extends BaseRequest
	{
		private static final long serialVersionUID = 1095998465170577725L;
		private String type;
		//用户id
		private String uid;

		public UserItemsRequest()
		{
			setCommandId(153);
		}
		
		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		@Override
		public String getUrl() {
			// Argument order matters: uid is passed before type. Both are read at call time, so
			// set them first.
			return StringUtil.format2(ApiUrls.albumListUrl, getUid(), getType());
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, UserItemsResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}

	public static class UserItemsResponse extends BaseResponse
	{
		private static final long serialVersionUID = -5822842442230258670L;
		/**
		 * Null when the reply has no data key; an empty JSON array gives a zero-length array
		 * instead.
		 */
		private VideoPost[] data;

		public VideoPost[] getData() {
			return data;
		}
	}
}
