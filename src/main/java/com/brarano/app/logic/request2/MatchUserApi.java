package com.brarano.app.logic.request2;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class MatchUserApi {

	/**
	 * the user a match found
	 */
	public static class MatchUserResponse extends BaseResponse {

		private static final long serialVersionUID = 6114405326911283715L;

		private AnchorInfo data;

		public AnchorInfo getData() {
			return data;
		}
	}
}
