/*
 * Sends an array of user ids as a JSON body, and parses the reply into UidResponse, which declares
 * nothing beyond BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

public class UidMessages {
	
	public static class UidListRequest extends BaseRequest{

		private static final long serialVersionUID = 7074499872140850130L;
		
		/**
		 * The array is written under the key list, not uids, so after setUids with the ids "a" and
		 * "b" the body holds "list":["a","b"]. A null array omits the key.
		 */
		@SerializedName("list")
		private String[] uids;
		
		public UidListRequest(){
			setCommandId(138);
		}

		@Override
		public String getUrl() {
			return ApiUrls.relationBatchesUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, UidResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		public String[] getUids() {
			return uids;
		}

		public void setUids(String[] uids) {
			this.uids = uids;
		}
		
	}
	
	public static class UidResponse extends BaseResponse{
		
		private static final long serialVersionUID = -1090533974524156981L;
		
	}

}
