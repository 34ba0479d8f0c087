/*
 * Asks for an order state by type id. TypeIdRequest passes ApiUrls.orderStateUrl and type_id to
 * StringUtil.format2 and sends no body. The reply is read into a TypeIdResponse with no fields of
 * its own.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class TypeIdApi {

	public static class TypeIdRequest extends BaseRequest implements Serializable
	{
		private static final long serialVersionUID = 5845325670982590278L;
		/**
		 * An int, so a request built without setType_id uses 0 in the URL.
		 */
		private int type_id;
		
		public int getType_id() {
			return type_id;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public TypeIdRequest(){
			setCommandId(94);
		}
		
		@Override
		public String getUrl() {
			// Read at call time, so call setType_id before the URL is taken.
			return StringUtil.format2(ApiUrls.orderStateUrl, this.type_id);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, TypeIdResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

	}

	public static class TypeIdResponse extends BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -2735775028813015294L;
	}

}
