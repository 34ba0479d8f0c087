/*
 * Posts a JSON body with type and ids to a URL built from ApiUrls.albumDeleteUrl and type, and
 * reads back an IdsResponse with no fields of its own. type is used twice: once through
 * StringUtil.format2 for the URL and once in the body.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

public class IdsApi {

	public static class IdsRequest extends BaseRequest
	{
		private static final long serialVersionUID = 7883681593067785535L;
		private String type;
		@SerializedName("id")
		private String ids;

		public IdsRequest()
		{
			setCommandId(154);
		}
		
		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		@Override
		public String getUrl() {
			// type is read at call time, so set it before the URL is taken; an unset type passes
			// null to format2.
			return StringUtil.format2(ApiUrls.albumDeleteUrl,getType());
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			// Produces type and id keys plus any inherited fields Gson writes; null values are
			// left out by Gson's default.
			return new Gson().toJson(this);
		}

		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, IdsResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}
	
	public static class IdsResponse extends BaseResponse
	{
		private static final long serialVersionUID = -6558628215707074741L;
	}

}
