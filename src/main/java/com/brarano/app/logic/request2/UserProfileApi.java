/*
 * Fetches a user profile. The URL is ApiUrls.userProfileTidUrl with uid appended, and the reply's
 * data object is read into an AnchorInfo. getHttpEntity also renders isFirst, isMe and uid as
 * JSON.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class UserProfileApi {
	public static class UserProfileRequest extends BaseRequest  {
		private static final long serialVersionUID = -495282535421310506L;
		/**
		 * Both flags default to false, and Gson writes a false boolean, whereas it omits a null
		 * string.
		 */
		private boolean isFirst;
        private boolean isMe;
		private String uid;
        public UserProfileRequest(){
            setCommandId(81);
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public void setMe(boolean isMe) {
            this.isMe = isMe;
        }

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		@Override
		public String getUrl() {
			// Plain concatenation, so an unset uid puts the text "null" at the end of the URL.
			return ApiUrls.userProfileTidUrl+getUid();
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
			return new Gson().fromJson(content, UserProfileResponse.class);
		}

		@Override
		public int getMethod() {
			return 0;
		}

	}

	public static class UserProfileResponse extends BaseResponse
	{
		private static final long serialVersionUID = 5475649858208090703L;
		private AnchorInfo data;

		public AnchorInfo getData() {
			return data;
		}

		public void setData(AnchorInfo data) {
			this.data = data;
		}
	}

}
