/*
 * Loads the report configuration as a list of reasons. ReasonListRequest sends no body, and the
 * reply's data array is parsed into ReasonItem entries inside ReasonListResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class ReasonListApi {

    public static class ReasonListRequest extends BaseRequest {
        private static final long serialVersionUID = -1715562173437773691L;

        public ReasonListRequest() {
            setCommandId(127);
        }

        @Override
        public String getUrl() {
            return ApiUrls.reportConfigUrl;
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
        public Object dePackage(String json) {
            return new Gson().fromJson(json, ReasonListResponse.class);
        }
    }

    public static class ReasonListResponse extends BaseResponse {
        private static final long serialVersionUID = 806393420671803276L;

        /**
         * Null when the reply has no data key, while an empty JSON array gives a zero-length
         * array.
         */
        private ReasonItem[] data;

        public ReasonItem[] getData() {
            return data;
        }

        public void setData(ReasonItem[] data) {
            this.data = data;
        }
    }

    /**
     * When an entry lacks id or reason, id stays 0 and reason stays null, since Gson leaves
     * unmatched fields at their defaults.
     */
    public static class ReasonItem implements Serializable{

        private static final long serialVersionUID = -5976101757904343027L;
        private int id;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }
}
