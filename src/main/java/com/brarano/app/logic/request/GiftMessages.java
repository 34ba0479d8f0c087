/*
 * Sends a gift request of five string fields and reads back a card count nested one level down, as
 * data.cardCount. CardCountResponse hides the nested CardData and exposes only the count.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class GiftMessages {
	
	public static class SendGiftRequest extends BaseRequest {

		private static final long serialVersionUID = 704167272696988209L;
		private String gid;
		private String sendId;
		private String receiveId;
		private String giftId;
		/**
		 * The count travels as a JSON string, not a number, because the field is a String.
		 */
		private String num;
		
		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setSendId(String sendId) {
			this.sendId = sendId;
		}

		public void setReceiveId(String receiveId) {
			this.receiveId = receiveId;
		}

		public void setGiftId(String giftId) {
			this.giftId = giftId;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public SendGiftRequest() {
			setCommandId(176);
		}

		@Override
		public String getUrl() {
			return ApiUrls.askGiftUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, CardCountResponse.class);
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
	
	public static class CardCountResponse extends BaseResponse{
		
		private static final long serialVersionUID = -3296640446897313781L;

		private CardData data;

		public String getCardCount(){
			// Returns null both when the reply has no data object and when data lacks cardCount.
			// For the reply {"data":{"cardCount":"12"}}, it returns "12".
			return data == null ? null : data.getCardCount();
		}
	}
	
	/**
	 * Private, so only this file can name it; Gson still creates it by reflection when decoding
	 * data.
	 */
	private static class CardData implements Serializable{
		
		private static final long serialVersionUID = 2315630293433926760L;
		
		private String cardCount;
		
		public String getCardCount(){
			return cardCount;
		}
	}

}
