package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ResetPasswordMessages {

    public static class ResetPasswordRequest extends BaseRequest {

        private static final long serialVersionUID = 2187364591023745611L;

        public ResetPasswordRequest() {
            setCommandId(41);
        }

        @Override
        public String getUrl() {
            return ApiUrls.resetPasswordUrl;
        }

        @Override
        public int getMethod() {
            return 1;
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
        public Object dePackage(String data) {
            return new Gson().fromJson(data, ResetPasswordResponse.class);
        }
    }

    public static class ResetPasswordResponse extends BaseResponse {
        private static final long serialVersionUID = -5237616180233985019L;
    }
}
