/*
 * Describes command 102, sent to ApiUrls.userCardUrl. The request has no fields of its own, so its
 * JSON body carries only what BaseRequest holds. The reply is parsed into CallStatusResponse,
 * whose data key is read as a CardCountMessages.CardCountInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class CallStatusProtocol {

	public static class CallStatusRequest extends BaseRequest implements Serializable {
		private static final long serialVersionUID = 2775559087924668102L;

		public CallStatusRequest() {
			setCommandId(102);
		}

		@Override
		public String getUrl() {
			return ApiUrls.userCardUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String str) {
			// The whole reply text is parsed at once, and data stays null if the JSON has no
			// "data" key.
			return new Gson().fromJson(str, CallStatusResponse.class);
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}

	}

	public static class CallStatusResponse extends BaseResponse implements Serializable {
		private static final long serialVersionUID = -1471063953764221990L;

		private CardCountMessages.CardCountInfo data;

		public CardCountMessages.CardCountInfo getData() {
			return data;
		}

		public void setData(CardCountMessages.CardCountInfo data) {
			this.data = data;
		}

	}

}
