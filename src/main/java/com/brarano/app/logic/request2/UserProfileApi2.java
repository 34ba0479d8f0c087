/*
 * Fetches a user's profile. The user id is formatted into the search URL, no body is sent, and the
 * reply's data object becomes an AnchorInfo inside UserProfileResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.StringUtil;

public class UserProfileApi2 {
    /**
     * 向服务器申请个人信息
     *
     */
    public static class UserProfileRequest extends BaseRequest {
        private static final long serialVersionUID = 5778048250739978066L;
        private String userId;

        public UserProfileRequest() {
            setCommandId(131);
        }

        @Override
        public String getUrl() {
            // When StringUtil.isNullString flags userId, an empty string is substituted, so the
            // template receives "" instead of null.
            String url = StringUtil.format2(ApiUrls.userSearchUrl, StringUtil.isNullString(userId) ? "" : userId);
            return url;
        }

        @Override
        public int getMethod() {
            return 0;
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
        public Object dePackage(String json) {
           return new Gson().fromJson(json, UserProfileResponse.class); 
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public static class UserProfileResponse extends BaseResponse {
        private static final long serialVersionUID = 6194360515481931769L;

        private AnchorInfo data;

        /**
         * Sets identityStatus to 1 on the parsed object on every read, overriding whatever the
         * reply carried; a null data passes through unchanged.
         */
        public AnchorInfo getData() {
            if (data != null) {
                data.setIdentityStatus(1);
            }
            return data;
        }

        public void setData(AnchorInfo data) {
            this.data = data;
        }

    }

}
