package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

import java.util.List;

public class MatchHistoryApi {

	/**
	 * the users the signed-in user was matched with
	 */
	public static class MatchHistoryRequest extends BaseRequest {

		private static final long serialVersionUID = 181997022418735337L;

		public MatchHistoryRequest() {
			setCommandId(113);
		}

		@Override
		public String getUrl() {
			return ApiUrls.matchHistoryUrl;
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
			return new Gson().fromJson(data, MatchHistoryResponse.class);
		}
	}

	public static class MatchHistoryResponse extends BaseResponse {

		private static final long serialVersionUID = 478032641663630546L;

		private List<AnchorInfo> data;

		public List<AnchorInfo> getData() {
			return data;
		}
	}
}
