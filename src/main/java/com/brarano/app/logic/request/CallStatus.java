/*
 * Pairs a call-status request with its response. CallStatusRequest is tagged with command id 132,
 * targets ApiUrls.callStatusUrl and sends a Gson dump of itself as its entity. dePackage turns the
 * reply JSON into a CallStatusResponse whose data field holds a CallInfo.
 */
package com.brarano.app.logic.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.CallInfo;

public class CallStatus {
    public static class CallStatusResponse extends BaseResponse {

        private static final long serialVersionUID = -936935996985453039L;

        @SerializedName(value = "data")
        private CallInfo data;

        public CallInfo getData() {
            return data;
        }

        public void setData(final CallInfo data) {
            this.data = data;
        }
    }

    public static class CallStatusRequest extends BaseRequest {
        private static final long serialVersionUID = -6803030163120631581L;

        public CallStatusRequest() {
            setCommandId(132);
        }


        @Override
        public String getUrl() {
            return ApiUrls.callStatusUrl;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(final String json) {
            // Logs the raw reply at error level under the tag VideoGame before parsing, so every
            // response body reaches the log.
            Log.e("VideoGame", "GetCallStatusResponse:" + json);
            return new Gson().fromJson(json, CallStatusResponse.class);
        }
    }
}
