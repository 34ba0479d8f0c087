/*
 * Posts a list of user ids and reads back an array of RichManInfo. Each entry holds card figures
 * as strings, which getRichManFlag turns into a level from 1 to 3.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class RichManMessages {
	
	public static class RichManRequest extends BaseRequest{

		private static final long serialVersionUID = -7209823697047051309L;
		
		private String[] uids;
		
		public RichManRequest(){
			setCommandId(188);
		}

		public void setUids(String[] uids) {
			this.uids = uids;
		}

		@Override
		public String getUrl() {
			return ApiUrls.assetInfoUrl;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String response) {
			return new Gson().fromJson(response, RichManListResponse.class);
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
	
	public static class RichManListResponse extends BaseResponse{
		
		private static final long serialVersionUID = 4128405676776665606L;
		
		private RichManInfo[] data;

		public RichManInfo[] getData() {
			return data;
		}
		
	}
	
	public static class RichManInfo{
		public String userId;
		public String rechargeCard;
		public String consumeCard;
		public String cardCount;
		
		public int getRichManFlag(){
			int recharge = 0;
			int card = 0;
			// recharge only counts when both values parse
			try {
				int parsedRecharge = Integer.parseInt(rechargeCard);
				card = Integer.parseInt(cardCount);
				// For example, rechargeCard "5" with cardCount "x" leaves recharge at 0 and the
				// flag at 3. Null, decimal or out-of-range strings also throw
				// NumberFormatException.
				recharge = parsedRecharge;
			} catch (NumberFormatException e) {
			}
			// recharge>1 && cardCount>1
			if(recharge>1 && card>1){
				return 1;
			}
			else if(recharge>1){
				return 2;
			}
			else{
				return 3;
			}
		}
	}

}
