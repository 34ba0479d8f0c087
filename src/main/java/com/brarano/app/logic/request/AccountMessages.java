/*
 * Builds the JSON body for an account appeal from four string fields, and decodes the reply into
 * AccountResponse, which adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class AccountMessages {
	
	public static class AccountAppealRequest extends BaseRequest{

		private static final long serialVersionUID = -1496645829681810405L;
		private String accountName;
		private String reason;
		private String password;
		private String pinCode;
		
		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setPinCode(String pinCode) {
			this.pinCode = pinCode;
		}

		public AccountAppealRequest(){
			setCommandId(144);
		}
		@Override
		public String getUrl() {
			return ApiUrls.changePassAltUrl;
		}

		@Override
		public String getHttpEntity() {
			// Gson reads this object's instance fields by reflection, so accountName, reason,
			// password and pinCode become keys with those names. Static fields such as
			// serialVersionUID are skipped, and a field that was never set stays null and is left
			// out.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, AccountResponse.class);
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
	
	public static class AccountResponse extends BaseResponse{
		
		private static final long serialVersionUID = -7536479827982864728L;
		
	}

}
