/*
 * Builds the banner list request and reads its reply. BannerRequest puts its type into the query
 * string of ApiUrls.activityListUrl and sends no body. Gson turns the reply text into a
 * BannerListResponse whose data list holds BannerItem entries. Each item pairs an image URL with
 * PageArguments under the jumpui key.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.PageArguments;

import java.util.List;

public class BannerApi {
    public static class BannerRequest extends BaseRequest
    {
    	/**
    	 * Defaults to 0, so a request whose type is never set asks for ?type=0.
    	 */
    	private int type = 0;
    	
    	public BannerRequest()
        {
            // Stores command id 165 through the base class when the object is built, so every
            // instance carries it.
            setCommandId(165);
        }
    	
    	public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
        @Override
        public String getContentType()
        {
            return "application/json;charset=UTF-8";
        }
        
		@Override
		public String getHttpEntity() {
			// Null because the only input, type, travels in the URL.
			return null;
		}

		@Override
		public Object dePackage(String content) {
			// Gson maps JSON keys to fields through the @SerializedName names. Malformed text
			// makes Gson throw rather than return a partial object.
			return new Gson().fromJson(content, BannerListResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public String getUrl() {
			// The URL is rebuilt on each call, so setType after construction still changes it;
			// type 3 gives activityListUrl + "?type=3".
			return ApiUrls.activityListUrl+"?type="+type;
		}
    }
    
    public static class BannerListResponse extends BaseResponse
    {
        private static final long serialVersionUID = -5684064649458440198L;
        /**
         * Null when the reply has no data key, so callers must check before iterating.
         */
        @SerializedName("data") 
        private List<BannerItem> data;
        
        public List<BannerItem> getData() {
			return data;
		}
    }
    
    public static class BannerItem {
    	@SerializedName("bannerId") 
        private String bannerId;
		@SerializedName("jumpui")
		private PageArguments jumpui;
		@SerializedName("imageUrl")
		private String imageUrl;
		public String getBannerId() {
			return bannerId;
		}

		public void setBannerId(String bannerId) {
			this.bannerId = bannerId;
		}

		public PageArguments getJumpui() {
			return jumpui;
		}

		public void setJumpui(PageArguments jumpui) {
			this.jumpui = jumpui;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
    }
}
