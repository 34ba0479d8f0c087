/*
 * Defines a request with no parameters, sent to ApiUrls.callHistoryStatisUrl with method code 0,
 * no body and command id 171, and its reply. TimeZoneResponse receives a DailyLogStats from the
 * data key. It also reads a long timeZone0th value from the key of the same name.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.DailyLogStats;

public class TimeZoneProtocols {
	public static class TimeZoneRequest extends BaseRequest {
		private static final long serialVersionUID = 7921891403676678519L;

		public TimeZoneRequest() {
			super();
			setCommandId(171);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, TimeZoneResponse.class);
		}

		@Override
		public String getContentType() {
			return "application/json;charset=UTF-8";
		}

		@Override
		public String getUrl() {
			return ApiUrls.callHistoryStatisUrl;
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

	public static class TimeZoneResponse extends BaseResponse {
		private static final long serialVersionUID = -21918319703099245L;

		@SerializedName("data")
		private DailyLogStats data;
		/**
		 * Stored as a long, so it is 0 when the reply omits the key. There is a getter but no
		 * setter, so only Gson fills it.
		 */
		private long timeZone0th;

		public DailyLogStats getData() {
			return data;
		}

		public void setData(DailyLogStats data) {
			this.data = data;
		}

		public long getTimeZone0th() {
			return timeZone0th;
		}

	}

}
