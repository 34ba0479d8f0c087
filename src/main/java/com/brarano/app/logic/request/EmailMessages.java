/*
 * Collects email, pinCode and reason into a string map and sends that map, not the request object,
 * as the JSON body. It is the only request here that names an explicit JSON content type.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class EmailMessages {
	
	public static class EmailCodeRequest extends BaseRequest{

		private static final long serialVersionUID = 7039998483898009845L;
		
		/**
		 * Each setter puts one key, so a second call overwrites the earlier value. HashMap gives
		 * no fixed key order in the JSON.
		 */
		private Map<String, String> params = new HashMap<String, String>();
        
        public void setEmail(String email){
        	params.put("email", email);
        }
        
        public void setPinCode(String pinCode){
        	params.put("pinCode", pinCode);
        }
        
        public void setReason(String reason){
        	params.put("reason", reason);
        }

		public EmailCodeRequest(){
			setCommandId(142);
		}
		@Override
		public String getUrl() {
			return ApiUrls.emailPincodeAuthUrl;
		}

		@Override
		public String getHttpEntity() {
			// Only the map is serialized, so whatever the constructor's setCommandId call stores
			// is not part of this body.
			return new Gson().toJson(params);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, EmailResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}
	
	}
	
	public static class EmailResponse extends BaseResponse{
		
		private static final long serialVersionUID = -7242592517303255583L;
	
	}

}
