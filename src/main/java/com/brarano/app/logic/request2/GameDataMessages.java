/*
 * Request with no body whose reply is parsed by Gson into GameDataResponse, exposing the
 * TimerRecord found under the JSON key data.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.TimerRecord;

public class GameDataMessages {
	public static class GameDataRequest extends BaseRequest{
		private static final long serialVersionUID = -6853681958375728360L;
		public GameDataRequest(){
			setCommandId(191);
		}
		@Override
		public String getUrl() {
			return ApiUrls.fakeCallUrl;
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getHttpEntity() {
			// No body is built for this request, so it is defined only by its URL, content type
			// and method code.
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public Object dePackage(String body) {
			Gson gson =new Gson();
			return gson.fromJson(body, GameDataResponse.class);
		}
	}
	
	public static class GameDataResponse extends BaseResponse{
		private static final long serialVersionUID = 4182689524251800746L;
		@SerializedName("data")
		private TimerRecord data;

		public TimerRecord getData() {
			return data;
		}
	}
}
