/*
 * Describes a request with no parameters of its own, sent to ApiUrls.checkCallUrl with method code
 * 0 and command id 169. Its reply is parsed into a GameListResponse holding a WaitingGift array
 * from the data key.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.WaitingGift;

public class GameListProtocols {
	
	public static class GameListRequest extends BaseRequest {
		private static final long serialVersionUID = -711776846025932798L;

		public GameListRequest() {
			this.setCommandId(169);
		}

		@Override
		public String getUrl() {
			return ApiUrls.checkCallUrl;
		}

		@Override
		public String getHttpEntity() {
			// The class declares no fields, so any JSON produced here comes from fields inherited
			// from BaseRequest.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String reponseJson) {
			return new Gson().fromJson(reponseJson, GameListResponse.class);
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

	public static class GameListResponse extends BaseResponse {
		private static final long serialVersionUID = -6011471561357312804L;
		private WaitingGift[] data;

		public WaitingGift[] getData() {
			return data;
		}
	}

}
