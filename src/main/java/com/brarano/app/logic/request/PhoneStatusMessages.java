package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class PhoneStatusMessages {

    /**
     * asks whether a phone number has an account
     */
    public static class PhoneStatusRequest extends BaseRequest {

        private static final long serialVersionUID = -4462938470106628021L;

        public PhoneStatusRequest() {
            setCommandId(8);
        }

        public void setCountryCode(String countryCode) {
            addUrlParams("code", countryCode);
        }

        public void setPhoneNumber(String phoneNumber) {
            addUrlParams("phoneNumber", phoneNumber);
        }

        @Override
        public String getUrl() {
            return ApiUrls.phoneStatusUrl;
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
        public Object dePackage(String data) {
            return new Gson().fromJson(data, PhoneStatusResponse.class);
        }
    }

    public static class PhoneStatusResponse extends BaseResponse {

        private static final long serialVersionUID = 1207743913652400818L;

        /** the account of the number, empty when it has none */
        private String uId;

        public String getuId() {
            return uId;
        }
    }
}
