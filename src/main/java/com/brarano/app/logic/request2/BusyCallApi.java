package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class BusyCallApi {

	/**
	 * tells the caller fid that the callee tid is busy for the call gid
	 */
	public static class BusyCallRequest extends BaseRequest {

		private static final long serialVersionUID = 457060543547755739L;

		private String fid;
		private String gid;
		private String tid;

		public BusyCallRequest() {
			setCommandId(186);
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		@Override
		public String getUrl() {
			return ApiUrls.busyCallUrl;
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
			return new Gson().fromJson(data, BaseResponse.class);
		}
	}
}
