package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class PointsApi {

	/**
	 * the points of the signed-in user
	 */
	public static class PointsRequest extends BaseRequest {

		private static final long serialVersionUID = 870653998182707877L;

		public PointsRequest() {
			setCommandId(102);
		}

		@Override
		public String getUrl() {
			return ApiUrls.pointsUrl;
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
		public Object dePackage(String data) {
			return new Gson().fromJson(data, PointsResponse.class);
		}
	}

	public static class PointsResponse extends BaseResponse {

		private static final long serialVersionUID = 802401883383433091L;

		private HashMap<String, String> data;

		public HashMap<String, String> getData() {
			return data;
		}
	}
}
