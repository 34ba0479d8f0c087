package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ReportStreamApi {

    /**
     * reports the state of a live stream of a room, with the camera and microphone permissions
     */
    public static class ReportStreamRequest extends BaseRequest {

        private static final long serialVersionUID = -749219386470335961L;

        private String gid;
        private int status;
        private int type;
        private String stream;
        private int camera;
        private int microphone;

        public ReportStreamRequest() {
            setCommandId(199);
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void setCamera(int camera) {
            this.camera = camera;
        }

        public void setMicrophone(int microphone) {
            this.microphone = microphone;
        }

        @Override
        public String getUrl() {
            return ApiUrls.reportStreamUrl;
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
            return new Gson().fromJson(data, BaseResponse.class);
        }
    }
}
