/*
 * Marks a video as liked. setVid stores the id in a one-entry map that is posted as JSON to the
 * like URL. The reply is parsed into VideoLikeResponse, which adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoLikeApi {
    public static class VideoLikeRequest extends BaseRequest {

        private static final long serialVersionUID = 3745696532133886588L;

        private Map<String, String> params = new LinkedHashMap<String, String>();

        public VideoLikeRequest() {
            this.setCommandId(160);
        }

        public void setVid(String vid) {
            // Empty input is stored as "" instead of being skipped, so the body becomes {"vid":""}
            // rather than {}.
            if (StringUtil.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }
        }

        public String getVid() {
            // Returns null before any setVid call, and "" after an empty one.
            return params.get("vid");
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoLikeUrl;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // For example, setVid("v9") gives the body {"vid":"v9"}.
            return gson.toJson(params);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoLikeResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }

    public static class VideoLikeResponse extends BaseResponse {

        private static final long serialVersionUID = 8598066267544455577L;

    }
}
