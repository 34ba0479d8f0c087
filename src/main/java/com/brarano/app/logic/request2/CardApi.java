package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.util.HashMap;

public class CardApi {

	/**
	 * sends num cards from fid to tid in the call gid
	 */
	public static class CardRequest extends BaseRequest {

		private static final long serialVersionUID = 681798063584534865L;

		private String fid;
		private String tid;
		private String gid;
		private String num;

		public CardRequest() {
			setCommandId(88);
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setNum(String num) {
			this.num = num;
		}

		@Override
		public String getUrl() {
			return ApiUrls.cardSendUrl;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String data) {
			return new Gson().fromJson(data, CardResponse.class);
		}
	}

	public static class CardResponse extends BaseResponse {

		private static final long serialVersionUID = 164863460349933854L;

		private HashMap<String, String> data;

		public HashMap<String, String> getData() {
			return data;
		}
	}
}
