/*
 * Sends a match heartbeat with no body and no parameters, and reads the reply into an empty
 * SimpleActionResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class SimpleActionApi {
	public static class SimpleActionRequest extends BaseRequest {

		private static final long serialVersionUID = 828413422001667017L;

		public SimpleActionRequest() {
			setCommandId(187);
		}

		@Override
		public String getUrl() {
			return ApiUrls.matchHeartbeatUrl;
		}

		@Override
		public int getMethod() {
			return 0;
		};

		@Override
		public String getContentType() {
			// A JSON content type is declared even though getHttpEntity returns null.
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, SimpleActionResponse.class);
		}
	}

	public static class SimpleActionResponse extends BaseResponse {

		private static final long serialVersionUID = -7534359399814219713L;

	}
}
