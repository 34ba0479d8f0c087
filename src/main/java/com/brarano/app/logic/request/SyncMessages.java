package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class SyncMessages {

    public static class SyncRequest extends BaseRequest {

        private static final long serialVersionUID = -7356049203512836519L;

        public SyncRequest() {
            setCommandId(6);
        }

        @Override
        public String getUrl() {
            return ApiUrls.configSyncUrl;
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
            return new Gson().fromJson(data, SyncResponse.class);
        }
    }

    public static class SyncResponse extends BaseResponse {
        private static final long serialVersionUID = 8873015012716207404L;
    }
}
