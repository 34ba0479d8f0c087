/*
 * Removes a like from a video, in the same way as VideoLikeApi but with its own URL and command
 * id. setVid fills a one-entry map that becomes the JSON body, and the reply is parsed into
 * VideoUnlikeResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * Description: video unlike
 */
public class VideoUnlikeApi {
    public static class VideoUnlikeRequest extends BaseRequest {

        private static final long serialVersionUID = -2119158176349565244L;
        private Map<String, String> params = new LinkedHashMap<String, String>();

        public VideoUnlikeRequest() {
            this.setCommandId(163);
        }

        public void setVid(String vid) {
            // Empty input becomes "", so once this has been called the vid key is always sent.
            if (StringUtil.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }
        }

        public String getVid() {
            // Returns null until setVid has run.
            return params.get("vid");
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoDislikeUrl;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";

        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // The map alone is the body, for example {"vid":"v9"}. Without a setVid call it is
            // "{}".
            return gson.toJson(params);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoUnlikeResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }

    public static class VideoUnlikeResponse extends BaseResponse {

        private static final long serialVersionUID = 1433070508619070881L;

    }

}
