/*
 * Queries statistics with a JSON content type but an empty body, and reads the reply's data object
 * into a RechargeStatus held by VirtualCallResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.RechargeStatus;

public class VirtualCallApi {
    public static class VirtualCallRequest extends BaseRequest{
        private static final long serialVersionUID = -3530704708645009763L;
        @Expose
        private boolean isVirtualCall = false;
        public boolean isVirtualCall() {
            return isVirtualCall;
        }

        public void setVirtualCall(boolean virtualCall) {
            isVirtualCall = virtualCall;
        }

        public VirtualCallRequest(){
            setCommandId(192);
        }

        @Override
        public String getUrl() {
            return ApiUrls.statisInfoUrl;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // Returns an empty string, not null, so the isVirtualCall flag is not part of what
            // this method supplies.
            return "";
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, VirtualCallResponse.class);
        }
    }

    public static class VirtualCallResponse extends BaseResponse {
        private static final long serialVersionUID = 6012324308826518594L;
        
        /**
         * Binds the JSON key "data", matching the field name.
         */
        @SerializedName("data")
        private RechargeStatus data;

        public RechargeStatus getData() {
            return data;
        }
        
    }
}
