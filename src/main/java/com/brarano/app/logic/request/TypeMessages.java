/*
 * Sends a tid and a typeId as a JSON body, and decodes the reply into TypeResponse, which has only
 * the base fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class TypeMessages {
	
	public static class TypeRequest extends BaseRequest{

		private static final long serialVersionUID = 704167272696988209L;
		
		/**
		 * Both are strings serialized under their field names. A value that was never set stays
		 * null, and Gson omits its key.
		 */
		private String tid;
		private String typeId;
		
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

		public TypeRequest(){
			setCommandId(195);
		}
		
		@Override
		public String getUrl() {
			return ApiUrls.blackHandleUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			// A null response string makes Gson return null instead of a TypeResponse.
			return new Gson().fromJson(response, TypeResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}
	
	public static class TypeResponse extends BaseResponse{
		
		private static final long serialVersionUID = -3296640446897313781L;
		
	}

}
