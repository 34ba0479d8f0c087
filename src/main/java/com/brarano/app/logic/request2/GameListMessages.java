/*
 * Request for a list of PaidOrder records, optionally narrowed by a start and end time. Each
 * setter stores the value and also passes it to addUrlParams under the same name, so the filter
 * goes into URL parameters while the request body stays null. The reply is parsed into
 * GameListResponse, whose data list comes from the JSON key data.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.PaidOrder;

import java.util.List;

public class GameListMessages {
	
	public static class GameListRequest extends BaseRequest{
		private static final long serialVersionUID = 7826183658137074253L;
		//查询开始时间(可选)
		private String startTime;
		//查询结束时间(可选)
		private String endTime;
		
		public void setStartTime(String startTime) {
			// Setting the field alone would not add the parameter; only the addUrlParams call
			// does, and setEndTime follows the same two steps.
			this.startTime = startTime;
			this.addUrlParams("startTime", startTime);
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
			this.addUrlParams("endTime", endTime);
		}
		
		public GameListRequest(){
			setCommandId(172);
		}
		@Override
		public String getUrl() {
			return ApiUrls.withdrawHistoryUrl;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public Object dePackage(String body) {
			Gson gson =new Gson();
			return gson.fromJson(body, GameListResponse.class);
		}
	}
	
	public static class GameListResponse extends BaseResponse{
		private static final long serialVersionUID = -7303219624532424884L;
		@SerializedName("data")
		private List<PaidOrder> data;

		public List<PaidOrder> getData() {
			return data;
		}
	}
}
