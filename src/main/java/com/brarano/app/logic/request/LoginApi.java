/*
 * Builds a sign-in call whose JSON body is the params map, not the object's fields. Each setter
 * stores its field and also writes a key into params, so only values passed through setters reach
 * the server. Field initializers such as code and signType stay local until their setter runs.
 * Several setters pick their key from the current signType, so setSignType must come first.
 * dePackage maps the reply into LoginResponse, which carries AnchorInfo data plus the matchSwitch
 * and appstore strings.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

    public static class LoginRequest extends BaseRequest {
        private static final long serialVersionUID = -3736956954689983593L;

        /**
         * The field defaults below feed only the getters. getHttpEntity serializes params, so a
         * default such as code is sent only after setCode is called.
         */
        private String phoneNumber;
        private String code = "86";
        private String signType = "1";
        private String manual = "1";
        private String autoType = "0";
        private String accessToken;

        private String refreshToken = "";

        private String authId;
        private String accountName;

        private String password = "123456";

        /**
         * The request body. A repeated put overwrites its key, and a key once added stays even if
         * a later setter would choose a different key.
         */
        private Map<String, String> params = new HashMap<String, String>();

        public LoginRequest() {
            super();
            setCommandId(3);
        }

        /**
         * @return the code
         */
        public String getCode() {
            return code;
        }

        /**
         * @param code
         *            the code to set
         */
        public void setCode(String code) {
            this.code = code;
            // An empty or null code is stored in the field but not put into params, so any earlier
            // code entry remains.
            if (!StringUtil.isEmpty(this.code)) {
                params.put("code", code);
            }
        }

        /**
         * @return the phoneNumber
         */
        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * @param phoneNumber
         *            the phoneNumber to set
         */
        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            if (!StringUtil.isEmpty(this.phoneNumber)) {
                // Reads signType at call time. With signType "7" or null the number goes under
                // email; otherwise it goes under phoneNumber. Example: setSignType("7") then
                // setPhoneNumber("x") gives {"signType":"7","email":"x"}. In the reverse order the
                // default "1" applies and phoneNumber is written instead.
                if (null == signType || signType.equals("7")) {
                    params.put("email", this.phoneNumber);
                } else {
                    params.put("phoneNumber", this.phoneNumber);
                }
            }
        }

        /**
         * @return the signType
         */
        public String getSignType() {
            return signType;
        }

        /**
         * @param signType
         *            the signType to set
         */
        public void setSignType(String signType) {
            this.signType = signType;
            // Put with no empty check, so a null signType is also placed in the map.
            params.put("signType", this.signType);
        }

        /**
         * @return the manual
         */
        public String getManual() {
            return manual;
        }

        /**
         * @param manual
         *            the manual to set
         */
        public void setManual(String manual) {
            this.manual = manual;
            // Like setSignType, this is stored in params with no empty check.
            params.put("manual", this.manual);
        }

        /**
         * @return the autoType
         */
        public String getAutoType() {
            return autoType;
        }

        /**
         * @param autoType
         *            the autoType to set
         */
        public void setAutoType(String autoType) {
            this.autoType = autoType;
            // Also put into params with no empty check.
            params.put("autoType", this.autoType);
        }

        /**
         * @return the authId
         */
        public String getAuthId() {
            return authId;
        }

        /**
         * @param authId
         *            the authId to set
         */
        public void setAuthId(String authId) {
            this.authId = authId;
            // Only non-empty values are added to params.
            if (!StringUtil.isEmpty(this.authId)) {
                params.put("authId", this.authId);
            }
        }

        /**
         * @return the accessToken
         */
        public String getAccessToken() {
            return accessToken;
        }

        /**
         * @param accessToken
         *            the accessToken to set
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            // Only non-empty tokens are added to params.
            if (!StringUtil.isEmpty(this.accessToken)) {
                params.put("accessToken", this.accessToken);
            }
        }

        /**
         * @return the accountName
         */
        public String getAccountName() {
            return accountName;
        }

        /**
         * @param accountName
         *            the accountName to set
         */
        public void setAccountName(String accountName) {
            this.accountName = accountName;
            // Unlike setPhoneNumber and setPassword, signType "8" also routes here to email. There
            // is no empty check, so even a null accountName is put. Because setPhoneNumber may
            // also write email, whichever of the two runs last decides the email value.
            if (null == signType || signType.equals("7") || signType.equals("8")) {
                params.put("email", this.accountName);
            } else {
                params.put("accountName", this.accountName);
            }
        }

        /**
         * @return the refreshToken
         */
        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * @param refreshToken
         *            the refreshToken to set
         */
        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            // The field starts as an empty string, and this check keeps that value out of params.
            if (!StringUtil.isEmpty(this.refreshToken)) {
                params.put("refreshToken", this.refreshToken);
            }
        }

        /**
         * @return the password
         */
        public String getPassword() {
            return password;
        }

        /**
         * @param password
         *            the password to set
         */
        public void setPassword(String password) {
            this.password = password;
            if (!StringUtil.isEmpty(this.password)) {
                // With signType "7" or null the value is sent as pincode; with any other signType
                // it is sent as password. The field's initial value never reaches params unless
                // this setter runs.
                if (null == signType || signType.equals("7")) {
                    params.put("pincode", this.password);
                } else {
                    params.put("password", this.password);
                }
            }
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.signinUrl;
        }

        @Override
        public String getHttpEntity() {
            // Only the params map is serialized, so none of the fields above appear directly in
            // the body.
            return new Gson().toJson(params);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, LoginResponse.class);
        }
    }

    public static class LoginResponse extends BaseResponse {
        private static final long serialVersionUID = 4828353549650313128L;

        /**
         * Filled by Gson from the reply's data key.
         */
        private AnchorInfo data;
        /**
         * These come from the reply as raw strings and are null when absent; nothing here
         * interprets them.
         */
        private String matchSwitch;
        private String appstore;

        public String getAppstore() {
            return appstore;
        }
        
        

        /**
         * @return the data
         */
        public AnchorInfo getData() {
            return data;
        }

        /**
         * @param data
         *            the data to set
         */
        public void setData(AnchorInfo data) {
            this.data = data;
        }

        public String getMatchSwitch() {
            return matchSwitch;
        }
    }
}
