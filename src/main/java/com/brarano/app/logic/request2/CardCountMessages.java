/*
 * Message types for converting upoint into cards. UpointRequest carries the number of points to
 * convert and serializes itself to a JSON body with Gson. Its dePackage parses the server reply
 * into CardCountResponse, whose data field holds a CardCountInfo with the user ID and the
 * resulting card count. The request supplies URL, body and parser to BaseRequest, and the response
 * types are plain Gson targets.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class CardCountMessages {
	//Upoint转卡
	public static class UpointRequest extends BaseRequest implements Serializable{
		private static final long serialVersionUID = 6097490177345467738L;

		public UpointRequest() {
			setCommandId(101);
		}

		@Override
		public String getUrl() {
			return ApiUrls.utoCardUrl;
		}
		@Override
		public String getHttpEntity() {
			Gson gson =new Gson();
			// Gson writes the whole request object, so the upoint value set before sending appears
			// as a JSON field in the body.
			return gson.toJson(this);
		}
		@Override
		public Object dePackage(String body) {
			Gson gson=new Gson();
			// The reply must be JSON shaped like CardCountResponse, and the card details are read
			// from its data key.
			return gson.fromJson(body, CardCountResponse.class);
		}
		@Override
		public String getContentType() {
			return null;
		}
		@Override
		public int getMethod() {
			return 1;
		}
		/*
		 * upoint 想要兑换的点数
		 */
		private int upoint;
		public int getUpoint() {
			return upoint;
		}

		public void setUpoint(int upoint) {
			this.upoint = upoint;
		}
	}
	
	public static class CardCountResponse extends BaseResponse implements Serializable{
		private static final long serialVersionUID = -2096817982380582700L;
		private CardCountInfo data;

		public CardCountInfo getData() {
			return data;
		}
		public void setData(CardCountInfo data) {
			this.data = data;
		}
	}
	
	public static class CardCountInfo implements Serializable{
		private static final long serialVersionUID = 4795243735198926827L;
		/*
		 * uId 主播用户ID
		 */
		private String uId;	
		/*
		 * cardCount 主播转化的卡数
		 */
		private int cardCount;	
		
		public String getuId() {
			return uId;
		}

		public void setuId(String uId) {
			this.uId = uId;
		}

		public int getCardCount() {
			return cardCount;
		}

		public void setCardCount(int cardCount) {
			this.cardCount = cardCount;
		}

		
	}
}
