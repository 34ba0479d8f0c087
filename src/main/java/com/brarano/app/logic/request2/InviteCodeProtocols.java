/*
 * Defines a request with no body, sent to ApiUrls.inviteCodeUrl with method code 0 and command id
 * 121, and its reply. InviteCodeResponse holds the reply's data key as an InviteCodeInfo.
 * InviteCodeInfo carries maxCard, cardCount, inviteCode and myCode.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class InviteCodeProtocols {

	public static class InviteCodeRequest extends BaseRequest {
		private static final long serialVersionUID = -186892886216024941L;

		public InviteCodeRequest() {
			super();
			setCommandId(121);
		}

		@Override
		public String getUrl() {
			return ApiUrls.inviteCodeUrl;
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, InviteCodeResponse.class);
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
		public int getMethod() {
			return 0;
		}
	}

	/**
	 * A non-static inner class, so creating one with new requires an enclosing InviteCodeProtocols
	 * instance.
	 */
	public class InviteCodeInfo implements Serializable {

		private static final long serialVersionUID = -8879896102621874555L;
		/**
		 * Both counts are ints, so a reply that omits maxCard or cardCount reads as 0.
		 */
		private int maxCard;
		private int cardCount;
		private String inviteCode;
		private String myCode;

		public int getMaxCard() {
			return maxCard;
		}

		public void setMaxCard(int maxCard) {
			this.maxCard = maxCard;
		}

		public int getCardCount() {
			return cardCount;
		}

		public void setCardCount(int cardCount) {
			this.cardCount = cardCount;
		}

		public String getInviteCode() {
			return inviteCode;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		public String getMyCode() {
			return myCode;
		}

		public void setMyCode(String myCode) {
			this.myCode = myCode;
		}

	}

	public static class InviteCodeResponse extends BaseResponse {
		private static final long serialVersionUID = -5409194727182590851L;
		/**
		 * Null when the reply has no data key.
		 */
		private InviteCodeInfo data;

		public InviteCodeInfo getData() {
			return data;
		}

		public void setData(InviteCodeInfo data) {
			this.data = data;
		}

	}

}
