/*
 * Sends one code string as a JSON body and parses the reply into CodeResponse, which carries only
 * the base fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class CodeMessages {
	
	public static class CodeRequest extends BaseRequest{

		private static final long serialVersionUID = 5283090402365173907L;
		
		/**
		 * Serialized under the key code. If setCode is never called, the field stays null and Gson
		 * omits it.
		 */
		private String code;

		public void setCode(String code) {
			this.code = code;
		}

		public CodeRequest(){
			setCommandId(190);
		}
		@Override
		public String getUrl() {
			return ApiUrls.firebaseLogUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, CodeResponse.class);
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
	
	public static class CodeResponse extends BaseResponse{
		
		private static final long serialVersionUID = -689305771642237119L;
		
	}

}
