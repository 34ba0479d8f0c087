/*
 * Checks a username with the server. CheckUsernameRequest puts the name into the query string of
 * the verify URL, and the reply is parsed into CheckUsernameResponse, which adds no fields to
 * BaseResponse. setUsername must be called before getUrl is read.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class CheckUsernameApi {

    public static class CheckUsernameRequest extends BaseRequest {

        private static final long serialVersionUID = -8445158775856961989L;

        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public CheckUsernameRequest() {
            this.setCommandId(11);
        }

        @Override
        public String getUrl() {
            // The name is appended exactly as given. For example, "bob" gives verifyUsernameUrl +
            // "?username=bob", and a null username puts the text "null" into the query.
            return ApiUrls.verifyUsernameUrl + "?username=" + username;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, CheckUsernameResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }
    }

    public static class CheckUsernameResponse extends BaseResponse {

        private static final long serialVersionUID = -7775833967122363034L;

    }
}
