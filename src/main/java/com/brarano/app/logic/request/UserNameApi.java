/*
 * Searches users by name. getUrl URL-encodes the username into a query on ApiUrls.searchUsersUrl.
 * The reply's data array becomes UserNameResponse as Recipients.Recipient objects.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.brarano.app.common.ApiUrls;

public class UserNameApi {
    public static class UserNameRequest extends BaseRequest {
        private static final long serialVersionUID = 6540309208607592445L;

        public UserNameRequest() {
            super();
            setCommandId(24);
        }

        private String username;

        /**
         * @return the username
         */
        public String getUsername() {
            return username;
        }

        /**
         * @param username
         *            the username to set
         */
        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            try {
                // String.valueOf turns an unset username into "null" before encoding. Spaces
                // encode as + and reserved characters as percent escapes, so "a b&c" becomes
                // a+b%26c.
                return ApiUrls.searchUsersUrl + "?username=" + URLEncoder.encode(String.valueOf(username), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java runtime must support UTF-8, so this branch exists only to satisfy the
                // checked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getHttpEntity() {
            // The username is also written into the JSON body.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, UserNameResponse.class);
        }
    }

    public static class UserNameResponse extends BaseResponse {

        private static final long serialVersionUID = -3926748867702745234L;
        /**
         * Null when the reply has no data key.
         */
        private Recipients.Recipient[] data;

        /**
         * @return the recipients
         */
        public Recipients.Recipient[] getData() {
            return data;
        }

        /**
         * @param data
         *            the recipients to set
         */
        public void setData(Recipients.Recipient[] data) {
            this.data = data;
        }
    }
}
