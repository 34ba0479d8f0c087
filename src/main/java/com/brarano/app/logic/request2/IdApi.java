/*
 * Sends a single id in a JSON body to ApiUrls.albumSetCoverUrl and reads the reply into an
 * IdResponse, which adds no fields of its own.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

/**
 * 设置封面
 * */
public class IdApi {

	public static class IdRequest extends BaseRequest  {
		private static final long serialVersionUID = -8823185963964873761L;

		private String id;
		
		public IdRequest(){
			// Command id 156 is set once, when the object is built.
			setCommandId(156);
		}
		
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
		
		@Override
		public String getUrl() {
			return ApiUrls.albumSetCoverUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson writes this object's non-static fields, so id goes out under the key "id". Gson
			// drops null fields by default, so an unset id is simply absent.
			return new Gson().toJson(this);
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, IdResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 1;
		}

	}
	
	public static class IdResponse extends BaseResponse
	{
		private static final long serialVersionUID = -2946286999240102526L;
		
	}

}
