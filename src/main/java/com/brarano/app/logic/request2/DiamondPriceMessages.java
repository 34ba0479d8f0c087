/*
 * Request and response pair that fetches a list of level price entries. The request sends no body,
 * and its dePackage turns the reply into DiamondPriceListResponse. That response's data array
 * reuses LevelMessages.LevelInfo, so each entry also gets that class's derived description and
 * progress values.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class DiamondPriceMessages {

	public static class DiamondPriceListRequest extends BaseRequest {
		private static final long serialVersionUID = -8875373282233110130L;

		public DiamondPriceListRequest() {
			setCommandId(113);
		}

		@Override
		public String getUrl() {
			return ApiUrls.levelConfigUrl;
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

		@Override
		public Object dePackage(String body) {
			Gson gson = new Gson();
			return gson.fromJson(body, DiamondPriceListResponse.class);
		}
	}

	public static class DiamondPriceListResponse extends BaseResponse {
		private static final long serialVersionUID = -587646714029316883L;
		/**
		 * Filled from the JSON array under data, and left null if the reply has no such key.
		 */
		private LevelMessages.LevelInfo data[];

		public LevelMessages.LevelInfo[] getData() {
			return data;
		}

		public void setData(LevelMessages.LevelInfo data[]) {
			this.data = data;
		}

	}
}
