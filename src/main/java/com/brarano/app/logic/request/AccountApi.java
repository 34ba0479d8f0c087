package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorInfo;

public class AccountApi {

    public static class LoginResponse extends BaseResponse {

        private static final long serialVersionUID = -1245703470531606279L;

        private UserData data;

        public UserData getData() {
            return data;
        }
    }

    /**
     * sign-up with a third party account or a user name (authType 3, 7, 8)
     */
    public static class ThirdPartyRequest extends BaseRequest {

        private static final long serialVersionUID = 4416950802398658447L;

        private String authType;
        private String authId;
        private String accessToken;
        private String refreshToken;
        private String accountName;
        private String password;
        private String nickname;
        private String headImg;
        private String gender;
        private String birthday;
        private String interest;

        public ThirdPartyRequest() {
            setCommandId(4);
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getAuthId() {
            return authId;
        }

        public void setAuthId(String authId) {
            this.authId = authId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        @Override
        public String getUrl() {
            return ApiUrls.signupUrl;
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
            return new Gson().fromJson(data, ThirdPartyResponse.class);
        }
    }

    public static class ThirdPartyResponse extends BaseResponse {

        private static final long serialVersionUID = 6733906126563651874L;

        private AnchorInfo data;

        public AnchorInfo getData() {
            return data;
        }
    }
}
