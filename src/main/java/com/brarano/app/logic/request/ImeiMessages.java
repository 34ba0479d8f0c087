/*
 * Sends a request that declares no fields of its own, and parses the reply into ImeiResponse,
 * which adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ImeiMessages {
	
	public static class ImeiRequest extends BaseRequest{

		private static final long serialVersionUID = 3925113999807914414L;
		
		public ImeiRequest(){
			setCommandId(174);
		}

		@Override
		public String getUrl() {
			return ApiUrls.femaleHostPopUrl;
		}

		@Override
		public String getHttpEntity() {
			// With no instance fields declared here, Gson writes only the fields inherited from
			// BaseRequest.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, ImeiResponse.class);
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
	
	public static class ImeiResponse extends BaseResponse{
		
		private static final long serialVersionUID = 620300942866997054L;
		
	}

}
