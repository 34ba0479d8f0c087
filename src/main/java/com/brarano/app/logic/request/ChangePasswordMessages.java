package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ChangePasswordMessages {

    public static class ChangePasswordRequest extends BaseRequest {

        private static final long serialVersionUID = -1817047713829637722L;

        private String username;
        private String oldPassword;
        private String newPassword;

        public ChangePasswordRequest() {
            setCommandId(5);
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        @Override
        public String getUrl() {
            return ApiUrls.changePasswordUrl;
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
            return new Gson().fromJson(data, ChangePasswordResponse.class);
        }
    }

    public static class ChangePasswordResponse extends BaseResponse {
        private static final long serialVersionUID = 3404441440069617297L;
    }
}
