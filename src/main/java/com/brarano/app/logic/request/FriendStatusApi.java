package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class FriendStatusApi {

    /**
     * sets the status of the relation from one user to another
     */
    public static class FriendStatusRequest extends BaseRequest {

        private static final long serialVersionUID = -1470936527315591052L;

        private String from;
        private String to;
        private int status;

        public FriendStatusRequest() {
            setCommandId(30);
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String getUrl() {
            return ApiUrls.relationStatusUrl;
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
            return new Gson().fromJson(data, FriendStatusResponse.class);
        }
    }

    public static class FriendStatusResponse extends BaseResponse {
        private static final long serialVersionUID = 5580391262744153316L;
    }
}
