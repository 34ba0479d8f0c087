/*
 * Builds a broadcast toggle whose state rides in the URL rather than in a body, and parses the
 * reply into an empty BroadcastResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

public class BroadcastApi {

	public static class BroadcastRequest extends BaseRequest {

		private static final long serialVersionUID = -8904812478695209358L;

		private Boolean bBroadCast;

		/**
		 * Stays 0 when never set, and that 0 is then placed in the URL.
		 */
		private int anchor_type;

		public BroadcastRequest() {
			setCommandId(110);
		}

		public Boolean getbBroadCast() {
			return bBroadCast;
		}

		public void setbBroadCast(Boolean bBroadCast) {
			this.bBroadCast = bBroadCast;
		}

		public int getAnchor_type() {
			return anchor_type;
		}

		public void setAnchor_type(int anchor_type) {
			this.anchor_type = anchor_type;
		}

		/**
		 * bBroadCast must be set before this runs, since unboxing a null Boolean throws
		 * NullPointerException. For example, true with anchor_type 2 fills presenterUrl with 1 and
		 * 2 through StringUtil.format2.
		 */
		@Override
		public String getUrl() {
			String url = StringUtil
					.format2(ApiUrls.presenterUrl, bBroadCast ? 1 : 0, getAnchor_type());
			return url;
		}

		@Override
		public int getMethod() {
			return 0;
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
		public Object dePackage(String json) {
			return new Gson().fromJson(json, BroadcastResponse.class);
		}

	}

	public static class BroadcastResponse extends BaseResponse {
		private static final long serialVersionUID = -3819326500895959104L;
	}
}
