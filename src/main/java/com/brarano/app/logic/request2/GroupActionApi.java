/*
 * Quits a match group by posting a JSON body with the group id, then parses the reply into an
 * empty GroupActionResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupActionApi {
	public static class GroupActionRequest extends BaseRequest {

		private static final long serialVersionUID = 679076373126291986L;

		/**
		 * The LinkedHashMap keeps the body's key order stable.
		 */
		private Map<String, String> bodys = new LinkedHashMap<String, String>();

		public GroupActionRequest() {
			setCommandId(184);
		}

		/**
		 * When StringUtil.isEmpty reports gid empty, nothing is stored, so the body serializes as
		 * "{}" unless a non-empty id was set.
		 */
		public void setGid(String gid) {
			if (!StringUtil.isEmpty(gid)) {
				bodys.put("gid", gid);
			}
		}

		@Override
		public String getUrl() {
			return ApiUrls.matchQuitUrl;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(bodys);
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, GroupActionResponse.class);
		}
	}

	public static class GroupActionResponse extends BaseResponse {

		private static final long serialVersionUID = 4280033233923847738L;

	}
}
