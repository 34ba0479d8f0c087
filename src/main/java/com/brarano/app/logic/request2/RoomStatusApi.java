package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class RoomStatusApi {

	/**
	 * the state of the signed-in user's room
	 */
	public static class RoomStatusRequest extends BaseRequest {

		private static final long serialVersionUID = 476576791980261678L;

		public RoomStatusRequest() {
			setCommandId(112);
		}

		@Override
		public String getUrl() {
			return ApiUrls.roomStatusUrl;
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
			return new Gson().fromJson(data, RoomStatusResponse.class);
		}
	}

	public static class RoomStatusResponse extends BaseResponse {

		private static final long serialVersionUID = 750081736725174481L;
	}
}
