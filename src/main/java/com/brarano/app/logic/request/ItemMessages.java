/*
 * Requests a list with no parameters of its own, and decodes the reply's data key into an array of
 * AnchorInfo.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class ItemMessages {
	
	public static class ItemListRequest extends BaseRequest{

		private static final long serialVersionUID = 704167272696988209L;
		
		public ItemListRequest(){
			setCommandId(194);
		}

		@Override
		public String getUrl() {
			return ApiUrls.blacklistUrl;
		}

		/**
		 * The body holds only fields inherited from BaseRequest. This class declares no others
		 * besides serialVersionUID, which Gson skips because it is static.
		 */
		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, ItemListResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getContentType() {
			return null;
		}
	}
	
	public static class ItemListResponse extends BaseResponse{
		
		private static final long serialVersionUID = -3296640446897313781L;
		
		/**
		 * Null when the reply lacks a data key.
		 */
		private AnchorInfo[] data;

		public AnchorInfo[] getData() {
			return data;
		}
		
	}

}
