/*
 * Builds the auth-code submission. AuthCodeRequest carries an AuthInfo payload and an optional
 * code header, and its dePackage turns the reply JSON into an AuthCodeResponse that holds the
 * returned AuthInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

public class AuthCodeApi {

	public static class AuthCodeRequest extends BaseRequest {

		private static final long serialVersionUID = -3357399648940615661L;

		private String code;

		private AuthInfoApi.AuthInfo data;
		
		public AuthInfoApi.AuthInfo getData() {
			return data;
		}

		public void setData(AuthInfoApi.AuthInfo data) {
			this.data = data;
		}
		
		public AuthCodeRequest() {
			setCommandId(93);
		}
		
		@Override
		public String getUrl() {
			return ApiUrls.authInfoUrl;
		}

		@Override
		public int getMethod() {
			return 1;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Only the AuthInfo from setData becomes the body, and code travels solely as a
			// header; a null data serializes to Gson's "null".
			return new Gson().toJson(getData());
		}

		@Override
		public Object dePackage(String json) {
			return new Gson().fromJson(json, AuthCodeResponse.class);
		}

		public String getCode() {
			return code;
		}

		/**
		 * The header is added only for a non-empty code, so this must run before the request is
		 * sent; an empty or null code leaves no header.
		 */
		public void setCode(String code) {
			this.code = code;
			if (! StringUtil.isNullOrEmpty(code)) {
				addHeader("code", code);
			}
		}
	}

	public static class AuthCodeResponse extends BaseResponse {
		private static final long serialVersionUID = -1731157703508216197L;
		private AuthInfoApi.AuthInfo data;

		public AuthInfoApi.AuthInfo getData() {
			return data;
		}

		public void setData(AuthInfoApi.AuthInfo data) {
			this.data = data;
		}
	}
}
