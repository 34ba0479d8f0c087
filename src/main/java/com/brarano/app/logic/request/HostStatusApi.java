package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.CallNotice;

public class HostStatusApi {

    /**
     * asks for the signed-in user's current call, after the websocket reconnects
     */
    public static class HostStatusRequest extends BaseRequest {

        private static final long serialVersionUID = -2358301950861249870L;

        public HostStatusRequest() {
            setCommandId(132);
        }

        @Override
        public String getUrl() {
            return ApiUrls.callStatusUrl;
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
            return new Gson().fromJson(data, HostStatusResponse.class);
        }
    }

    public static class HostStatusResponse extends BaseResponse {

        private static final long serialVersionUID = 7424213360957213873L;

        private CallNotice data;

        public CallNotice getData() {
            return data;
        }
    }
}
