/*
 * Same shape as PostActionApi, but posts to ApiUrls.anchorRefuseCallUrl. gid, fid and tid go out
 * as a JSON body, and the reply may carry a CallProtocol.CallError in errdata. The body is made
 * from the fields when getHttpEntity runs, so call the setters first.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class ReportApi {

	public static class ReportRequest extends BaseRequest
	{
		private static final long serialVersionUID = -8620254549674411138L;
		private String gid;
		private String fid;
		private String tid;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}
		
		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}
		
		public ReportRequest()
		{
			// Command id 97 is fixed when the object is built.
			setCommandId(97);
		}

		@Override
		public String getUrl() {
			return ApiUrls.anchorRefuseCallUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Keys match the field names gid, fid and tid; Gson drops null fields by default.
			return new Gson().toJson(this);
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, ReportResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

	}

	public static class ReportResponse extends BaseResponse
	{
		private static final long serialVersionUID = -388117015093691784L;
		/**
		 * Left null when the reply has no errdata key, so check it before reading error details.
		 */
		private CallProtocol.CallError errdata;

		public CallProtocol.CallError getErrdata() {
			return errdata;
		}

		public void setErrdata(CallProtocol.CallError errdata) {
			this.errdata = errdata;
		}
	}

}
