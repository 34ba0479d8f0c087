/*
 * Requests a page of diamond records from a URL the caller supplies and reads the reply into
 * DiamondResponse. The response holds a diamond count, a more flag and an array of MoneyRecord
 * entries. The caller must call setUrl before sending, and setPage to pass the page number as a
 * URL parameter.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.MoneyRecord;

import java.io.Serializable;

public class DiamondApi {
	public static class DiamondListRequest extends BaseRequest implements Serializable
	{
		private static final long serialVersionUID = 108447641053427470L;
		private String Url;
		private int page;
		
		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
			// The page goes to the base class's URL parameters as text, so page 2 becomes "2"; the
			// field itself only backs getPage.
			this.addUrlParams("page", page+"");
		}

		public void setUrl(String url) {
			Url = url;
		}

		@Override
		public String getUrl() {
			// Null until setUrl is called.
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
			return new Gson().fromJson(content, DiamondResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

	}


	public static class DiamondResponse extends BaseResponse implements Serializable
	{
		private static final long serialVersionUID = 6538509057060081922L;
		private int diamond;
		private int more;
		private MoneyRecord data[];

		public boolean hasMore(){
			// Only a more value of exactly 1 means another page. A reply without the key leaves
			// more at 0, so the result is false.
			return more == 1;
		}

		public int getDiamond() {
			return diamond;
		}

		public MoneyRecord[] getData() {
			return data;
		}
	}

}
