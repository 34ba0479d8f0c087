/*
 * Request for ApiUrls.userSettingsUrl. UserInfoRequest (command id 40) sends a Gson dump of itself
 * as its entity, and dePackage parses the reply into a UserInfoResponse whose data field is a
 * ShowGeoApi.ShowGeoData.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class UserInfo {

    public static class UserInfoResponse extends BaseResponse {

        private static final long serialVersionUID = 255698892709998950L;

        public ShowGeoApi.ShowGeoData getData() {
            return data;
        }

        /**
         * Lets code replace the parsed data afterwards; Gson fills the private field directly by
         * reflection and does not call this setter.
         */
        public void setData(ShowGeoApi.ShowGeoData data) {
            this.data = data;
        }

        private ShowGeoApi.ShowGeoData data;
    }

    public static class UserInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 362762726577870441L;

        public UserInfoRequest() {
            setCommandId(40);
        }

        @Override
        public String getUrl() {
            return ApiUrls.userSettingsUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, UserInfoResponse.class);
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
}
