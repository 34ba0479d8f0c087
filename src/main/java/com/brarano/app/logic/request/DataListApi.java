/*
 * Asks ApiUrls.recommendUsersUrl for a list of recommended users. The JSON reply is mapped into
 * DataListResponse, which holds the more string and an array of Recipients.Recipient. The request
 * declares no fields of its own, so its JSON body can hold only inherited fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

public class DataListApi {
    public static class DataListRequest extends BaseRequest {
        private static final long serialVersionUID = 7762317238268399304L;

        public DataListRequest() {
            super();
            setCommandId(25);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.recommendUsersUrl;
        }

        @Override
        public String getHttpEntity() {
            // The class has no fields of its own, so Gson writes only inherited non-transient
            // fields, or {} if none of them are set.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, DataListResponse.class);
        }
    }

    public static class DataListResponse extends BaseResponse {
        private static final long serialVersionUID = -1599841843005298319L;

        /**
         * Kept as the raw string from the reply; nothing here reads or interprets it.
         */
        private String more;
        /**
         * Filled from the reply's data key, and null when that key is absent.
         */
        private Recipients.Recipient[] data;

        /**
         * @return the more
         */
        public String getMore() {
            return more;
        }

        /**
         * @param more the more to set
         */
        public void setMore(String more) {
            this.more = more;
        }

        /**
         * @return the recipients
         */
        public Recipients.Recipient[] getData() {
            return data;
        }

        /**
         * @param data the recipients to set
         */
        public void setData(Recipients.Recipient[] data) {
            this.data = data;
        }
    }
}
