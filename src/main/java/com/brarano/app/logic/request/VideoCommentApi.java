/*
 * Saves a comment on a video. Each setter writes one key (vid, uid, text, authorId or targetId)
 * into an ordered map. That map alone is posted as JSON to the comment save URL, and the reply is
 * parsed into VideoCommentResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * Description: save comment
 */
public class VideoCommentApi {

    public static class VideoCommentRequest extends BaseRequest {

        private static final long serialVersionUID = 3884453724945632060L;

        /**
         * LinkedHashMap keeps keys in the order their setters were first called, and a repeated
         * call replaces the value in place. Keys never set are absent from the body.
         */
        private Map<String, String> params = new LinkedHashMap<String, String>();

        public VideoCommentRequest() {
            this.setCommandId(159);
        }

        public void setVid(String vid) {
            // Empty input is stored as "" rather than skipped, so the key is sent even when blank.
            // The other four setters work the same way.
            if (StringUtil.isEmpty(vid)) {
                params.put("vid", "");
            } else {
                params.put("vid", vid);
            }

        }

        public void setUid(String uid) {
            if (StringUtil.isEmpty(uid)) {
                params.put("uid", "");
            } else {
                params.put("uid", uid);
            }

        }

        public void setText(String text) {
            if (StringUtil.isEmpty(text)) {
                params.put("text", "");
            } else {
                params.put("text", text);
            }
        }

        public void setAuthorId(String authorId) {
            if (StringUtil.isEmpty(authorId)) {
                params.put("authorId", "");
            } else {
                params.put("authorId", authorId);
            }
        }

        public void setTargetId(String targetId) {
            if (StringUtil.isEmpty(targetId)) {
                params.put("targetId", "");
            } else {
                params.put("targetId", targetId);
            }
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoCommentSaveUrl;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // Only the map is serialized, not the request object. For example, setVid("v1")
            // followed by setText("hi") gives {"vid":"v1","text":"hi"}.
            return gson.toJson(params);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoCommentResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }

    }

    public static class VideoCommentResponse extends BaseResponse {

        private static final long serialVersionUID = -5498539318453348759L;

    }
}
