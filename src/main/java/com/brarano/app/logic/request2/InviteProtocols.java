/*
 * Defines the request that sends an invite code as JSON to ApiUrls.exchangeInviteCodeUrl, and its
 * reply. It uses method code 1 and command id 122. getHttpEntity serializes the whole object, so
 * the code travels under the key inviteCode. InviteResponse exposes a single int offset read from
 * the reply.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class InviteProtocols {

	public static class InviteRequest extends BaseRequest {
		private static final long serialVersionUID = 7717797040641404375L;
		private String inviteCode;

		public InviteRequest() {
			super();
			setCommandId(122);
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		@Override
		public String getUrl() {
			return ApiUrls.exchangeInviteCodeUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, InviteResponse.class);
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

	public static class InviteResponse extends BaseResponse {
		private static final long serialVersionUID = 2311082587813424911L;
		/**
		 * Reads as 0 when the reply carries no offset key.
		 */
		private int offset;

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}

	}

}
