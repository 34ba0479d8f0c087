/*
 * Fetches one game detail record from a URL the caller supplies and reads the reply's data object
 * into a WalletRecord through Gson. No body is sent, and setUrl must be called first because
 * getUrl returns that field as is.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.WalletRecord;

import java.io.Serializable;

public class GameDetailApi {
	public static class GameDetailRequest extends BaseRequest implements Serializable
	{
		private static final long serialVersionUID = -7509469083793565121L;
		private String Url;
		private String id;
		
		public void setUrl(String url) {
			Url = url;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String getUrl() {
			// Returns null if setUrl was never called.
			return Url;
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
		public Object dePackage(String content) {
			// A reply without a data key leaves getData returning null.
			return new Gson().fromJson(content, GameDetailResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}
	}


	public static class GameDetailResponse extends BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -3614535396494338766L;
		private WalletRecord data;
		
		public WalletRecord getData() {
			return data;
		}
	}

}
