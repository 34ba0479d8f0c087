/*
 * Sends a verification-code request for a phone number. The request's code, phoneNumber and reason
 * fields are serialized with Gson as the body sent to the pincode URL. The reply is logged raw,
 * then parsed into VerifyCodeResponse, which adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;

public class VerifyCodeApi {

    public static class VerifyCodeRequest extends BaseRequest {

        private static final long serialVersionUID = 5980065602217715018L;

        private String code;

        private String phoneNumber;

        private String reason;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public VerifyCodeRequest() {
            this.setCommandId(7);
        }

        @Override
        public String getUrl() {
            return ApiUrls.pincodeApplyUrl;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // Unset fields are null, and Gson omits nulls by default. So a request with only
            // phoneNumber set sends just that field plus any non-null inherited fields.
            return gson.toJson(this);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            // The raw reply is logged before parsing, so it is recorded even when parsing then
            // fails.
            AppLogger.logMessage("Morgan:" + src);
            return gson.fromJson(src, VerifyCodeResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }

    public static class VerifyCodeResponse extends BaseResponse {

        private static final long serialVersionUID = -6454961624578090170L;

    }
}
