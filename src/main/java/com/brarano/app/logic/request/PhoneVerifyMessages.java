package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class PhoneVerifyMessages {

    /**
     * checks the code sent to a phone; reason 0 sign-in, 1 registration (with password), 2 binding
     */
    public static class PhoneVerifyRequest extends BaseRequest {

        private static final long serialVersionUID = 6605925140328702530L;

        private String countryCode;
        private String phoneNumber;
        private String verifyCode;
        private String password;
        private String reason;

        public PhoneVerifyRequest() {
            setCommandId(9);
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public String getUrl() {
            return ApiUrls.phoneVerifyUrl;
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
            return new Gson().fromJson(data, PhoneVerifyResponse.class);
        }
    }

    public static class PhoneVerifyResponse extends AccountApi.LoginResponse {
        private static final long serialVersionUID = -2996312542283106585L;
    }
}
