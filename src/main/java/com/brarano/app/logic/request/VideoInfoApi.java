/*
 * Fetches one video post. The owner uid and video id go into the URL path, no body is sent, and
 * the reply's data object is parsed into a VideoPost.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoPost;

public class VideoInfoApi {

    public static class VideoInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 4627850298350042293L;

        private String uid;
        private String vid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public VideoInfoRequest() {
            this.setCommandId(170);
        }

        @Override
        public String getUrl() {
            // The path is base + uid + "/" + vid; for example, uid "u1" and vid "v9" give
            // albumSingleUrl + "u1/v9". An unset id appears as "null".
            return ApiUrls.albumSingleUrl + uid + "/" + vid;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // The body is null because every parameter travels in the URL.
            return null;
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoInfoResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }
    }

    public static class VideoInfoResponse extends BaseResponse {

        private static final long serialVersionUID = 5828991918483078638L;

        /**
         * Null when the reply has no data object.
         */
        @SerializedName("data")
        private VideoPost data;

        public VideoPost getData() {
            return data;
        }
    }
}
