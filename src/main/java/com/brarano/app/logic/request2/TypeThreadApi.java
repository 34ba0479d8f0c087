/*
 * Posts gid, fid, tid and typeId as a JSON body to ApiUrls.anchorCallUrl under command id 95. It
 * reads back a TypeThreadResponse with no fields beyond the base reply. The body mirrors whichever
 * fields are set when getHttpEntity runs.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class TypeThreadApi {

	public static class TypeThreadRequest extends BaseRequest implements Serializable
	{
		private static final long serialVersionUID = -8042872009886544944L;
		private String gid;
		private String fid;
		private String tid;
		
		/**
		 * Kept as a String, unlike the int type_id in TypeIdRequest, so it is sent as quoted text.
		 */
		private String typeId;
		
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

		public String getTypeId() {
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public TypeThreadRequest()
		{
			setCommandId(95);
		}

		@Override
		public String getUrl() {
			return ApiUrls.anchorCallUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes the four fields under their Java names and skips nulls by default.
			return new Gson().toJson(this);
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, TypeThreadResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

	}

	public static class TypeThreadResponse extends BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -4939223154871353126L;
		
	}

}
