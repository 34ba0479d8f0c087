package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class ReportApi {

    /**
     * reports a user
     */
    public static class ReportRequest extends BaseRequest {

        private static final long serialVersionUID = 8218004592743290735L;

        private String uid;
        private String reason;
        private String fromType;
        private String type;
        private String content;

        public ReportRequest() {
            setCommandId(65);
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String getUrl() {
            return ApiUrls.reportUrl;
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
            return new Gson().fromJson(data, ReportResponse.class);
        }
    }

    public static class ReportResponse extends BaseResponse {
        private static final long serialVersionUID = -1306429925467282779L;
    }
}
