/*
 * Signs the user out. SignOutRequest targets ApiUrls.signoutUrl with a JSON body of its inherited
 * fields. The reply maps to SignOutResponse, which adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

public class SignOutApi {

    public static class SignOutRequest extends BaseRequest {
        private static final long serialVersionUID = 1078724170556715548L;

        public SignOutRequest() {
            super();
            setCommandId(31);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.signoutUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        /**
         * Of the requests in these files, this is the only one that returns 4; all the others
         * return 0 or 1.
         */
        @Override
        public int getMethod() {
            // 特别逻辑
            return 4;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, SignOutResponse.class);
        }
    }

    public static class SignOutResponse extends BaseResponse {
        private static final long serialVersionUID = -2162348920616682961L;

    }
}
