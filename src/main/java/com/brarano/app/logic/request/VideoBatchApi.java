/*
 * Requests statistics for several videos at once. setVids puts the id list into a map that is sent
 * as JSON to videoStatisticsUrl. The reply's data array is parsed into a list of VideoItem.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.VideoItemApi.VideoItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Description:  batch video info
 */
public class VideoBatchApi {

    public static class VideoBatchRequest extends BaseRequest {

        private Map<String, String> params = new LinkedHashMap<String, String>();

        public VideoBatchRequest() {
            this.setCommandId(168);
        }

        public void setVids(String vids) {

            // Null becomes "", so the vids key is present after any call. Without a call, the body
            // is "{}".
            params.put("vids", vids == null ? "" : vids);
        }

        @Override
        public String getUrl() {
            // This is the same base URL that VideoDetailRequest extends with "/" and a single id.
            return ApiUrls.videoStatisticsUrl;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            return gson.toJson(params);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoBatchResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }

    public static class VideoBatchResponse extends BaseResponse {

        private static final long serialVersionUID = 8985885545408141990L;

        /**
         * Null when the reply has no data array.
         */
        @SerializedName("data")
        private List<VideoItem> data;

        public List<VideoItem> getData() {
            return data;
        }

        public void setData(List<VideoItem> data) {
            this.data = data;
        }

    }
}
