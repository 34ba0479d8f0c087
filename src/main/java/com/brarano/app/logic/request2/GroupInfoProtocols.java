/*
 * Defines a request carrying gid and type, sent with method code 1 and command id 116, and an
 * empty response type. The type value also picks the URL: getUrl fills
 * ApiUrls.callHistoryDeleteUrl with it through StringUtil.format2. getHttpEntity sends both fields
 * as JSON.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

public class GroupInfoProtocols {

	public static class GroupInfoRequest extends BaseRequest {
		private static final long serialVersionUID = -7008556669583072721L;
		private String gid;
		private int type;

		public GroupInfoRequest() {
			super();
			setCommandId(116);
		}

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getUrl() {
			// Reads type through getType, so a request that never called setType builds its URL
			// from 0.
			return StringUtil.format2(ApiUrls.callHistoryDeleteUrl, getType());
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, GroupInfoResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class GroupInfoResponse extends BaseResponse {
		private static final long serialVersionUID = 2494859579059529898L;
	}

}
