/*
 * Sends a relation operation for one user. getUrl fills ApiUrls.relationUrl with opType and uid
 * through StringUtil.format2, and the same two fields also go out as the JSON body. The reply maps
 * to OpTypeResponse, which adds no fields to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

public class OpTypeApi {

    public static class OpTypeRequest extends BaseRequest {
        private static final long serialVersionUID = 4024608872618042325L;

        public OpTypeRequest() {
            super();
            setCommandId(136);
        }

        /**
         * Both must be set before getUrl is read, because the URL is built from them at call time.
         */
        private String opType;
        private String uid;

        /**
         * @return the opType
         */
        public String getOpType() {
            return opType;
        }

        /**
         * @param opType
         *            the opType to set
         */
        public void setOpType(String opType) {
            this.opType = opType;
        }

        /**
         * @return the uid
         */
        public String getUid() {
            return uid;
        }

        /**
         * @param uid
         *            the uid to set
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            // opType is passed first and uid second; swapping the arguments would change the URL
            // that is produced.
            return StringUtil.format2(ApiUrls.relationUrl, getOpType(), getUid());
        }

        @Override
        public String getHttpEntity() {
            // The body repeats opType and uid, and Gson leaves out whichever of them is unset.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, OpTypeResponse.class);
        }

    }

    public static class OpTypeResponse extends BaseResponse {
        private static final long serialVersionUID = -6131198418811710181L;
    }
}
