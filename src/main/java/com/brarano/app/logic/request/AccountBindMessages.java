/*
 * Sends an account name and a reason as a JSON body, and parses the reply into
 * AccountBindResponse, which adds nothing to BaseResponse. The dePackage method turns the reply
 * text into that response type.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class AccountBindMessages {
	
	public static class AccountBindRequest extends BaseRequest{

		private static final long serialVersionUID = -1496645829681810405L;
		private String accountName;
		private String reason;
		
		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public AccountBindRequest(){
			setCommandId(143);
		}
		@Override
		public String getUrl() {
			return ApiUrls.accountBindUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			// Gson returns null for a null response string and throws JsonSyntaxException on
			// malformed text. It ignores any reply keys that the response class does not declare.
			return new Gson().fromJson(response, AccountBindResponse.class);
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
	
	public static class AccountBindResponse extends BaseResponse{
		
		private static final long serialVersionUID = -7536479827982864728L;
		
	}

}
