/*
 * Saves an album entry. AlbumRequest posts type, albumUrl and thumbUrl as JSON to a URL made from
 * ApiUrls.albumSaveUrl and type. The reply is read into ResourceIdResponse, whose getResId reads
 * from a private ResourceData holder. The isFromSignup flag is kept only on the request object and
 * is not written into the body.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class ResourceApi {

	public static class AlbumRequest extends BaseRequest
	{
		private static final long serialVersionUID = -5662668296228599349L;
		private String  type;
		private String albumUrl;
		private String thumbUrl;
        /**
         * Gson skips transient fields, so this flag is left out of the body built by
         * getHttpEntity.
         */
        private transient boolean isFromSignup = false;

		public AlbumRequest()
		{
			setCommandId(155);
		}
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public String getAlbumUrl() {
			return albumUrl;
		}

		public void setAlbumUrl(String albumUrl) {
			this.albumUrl = albumUrl;
		}
		
		public String getThumbUrl() {
			return thumbUrl;
		}

		public void setThumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
		}
		
		public boolean isFromSignup() {
			return isFromSignup;
		}

		public void setFromSignup(boolean isFromSignup) {
			this.isFromSignup = isFromSignup;
		}

		@Override
		public String getUrl() {
			// type feeds the URL as well as the body, so set it before sending.
			return StringUtil.format2(ApiUrls.albumSaveUrl,getType());
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return new Gson().toJson(this);
		}
		
		@Override
		public Object dePackage(String content) {
			return new Gson().fromJson(content, ResourceIdResponse.class);
		}

		@Override
		public int getMethod() {
			return 1;
		}
	}

	public static class ResourceIdResponse extends BaseResponse
	{
		private static final long serialVersionUID = 911711160066898464L;
		private ResourceData data;
		
		/**
		 * Returns null both when data is absent and when data lacks resourceId, so the result
		 * alone cannot tell those cases apart.
		 */
		public String getResId(){
			if(data != null){
				return data.resourceId;
			}
			return null;
		}
	}
	
	private static class ResourceData implements  Serializable{
		private static final long serialVersionUID = -8919645996467023067L;
		/**
		 * Public so the outer response can read it directly; Gson fills it from the resourceId
		 * key.
		 */
		public String resourceId;
	}	

}
