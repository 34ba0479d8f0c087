/*
 * Reads a user's coin count. SocoNumRequest appends its uid to ApiUrls.profileCoinUrl and sends no
 * body. The reply maps to SocoNumResponse, whose socoNum is read from the top level of the JSON,
 * not from a data object.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.common.ApiUrls;

public class SocoNumApi {

    public static class SocoNumRequest extends BaseRequest {
        private static final long serialVersionUID = 2746892428263641365L;

        private String uid;

        /**
         * @return the uid
         */
        public String getUid() {
            return uid;
        }

        /**
         * @param uid the uid to set
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public SocoNumRequest() {
            super();
            setCommandId(164);
        }

        @Override
        public String getContentType() {
            // Declares a JSON UTF-8 content type even though getHttpEntity returns null.
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getUrl() {
            // Plain concatenation: a uid of "7" gives profileCoinUrl followed by 7, and an unset
            // uid appends the text null.
            return ApiUrls.profileCoinUrl + uid;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, SocoNumResponse.class);
        }
    }

    public static class SocoNumResponse extends BaseResponse {
        private static final long serialVersionUID = 3233660014241810450L;

        /**
         * The annotation names the same key as the field, so the Java field can be renamed without
         * changing the JSON key.
         */
        @SerializedName("socoNum")
        private String socoNum;

        public String getSocoNum() {
            return socoNum;
        }

        public void setSocoNum(String socoNum) {
            this.socoNum = socoNum;
        }
    }
}
