/*
 * Posts gid, fid, tid and gameType as a JSON body to ApiUrls.playGameUrl under command id 87. It
 * reads back a ThreadResponse that adds nothing to the base reply, so callers judge the result
 * from the base fields alone.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class ThreadApi {

	public static class ThreadRequest extends BaseRequest
	{
		private static final long serialVersionUID = 5346761993275090285L;
		private String gid;
		private String fid;
		private String tid;
		/**
		 * Sent as text like the three ids, not as a number.
		 */
		private String gameType;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}
		
		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}
		
		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public ThreadRequest()
		{
			setCommandId(87);
		}

		@Override
		public String getUrl() {
			return ApiUrls.playGameUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// All four String fields go out under their own names and Gson drops any that are
			// null; with only gid "7" set, the body holds just gid plus any inherited fields.
			return new Gson().toJson(this);
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, ThreadResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}

	}

	public static class ThreadResponse extends BaseResponse
	{
		private static final long serialVersionUID = -3132789276497849929L;
	}

}
