/*
 * Reads the like, comment and share counts for a single video. VideoDetailRequest puts the id in
 * the URL path. The reply is parsed into VideoLikeStatusResponse, which holds a VideoItem plus a
 * top-level like flag. VideoItem keeps each server value as a string, and its getters turn counts
 * into ints and the like flag into a boolean. VideoBatchApi reuses VideoItem for its list replies.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

/**
 * 
 * Description: video like, comment count, share count
 */
public class VideoItemApi {
    public static class VideoDetailRequest extends BaseRequest {

        private static final long serialVersionUID = -5635463364083612918L;

        private String vid;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public VideoDetailRequest() {
            this.setCommandId(161);
        }

        @Override
        public String getUrl() {
            // For example, vid "v9" gives videoStatisticsUrl + "/v9", while an unset vid gives
            // "/null".
            return ApiUrls.videoStatisticsUrl + "/" + vid;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VideoLikeStatusResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

    }

    public static class VideoLikeStatusResponse extends BaseResponse {

        private static final long serialVersionUID = 3922616772236636846L;

        @SerializedName("data")
        private VideoItem data;
        /**
         * Read from the top level of the reply, separately from any isLike inside data.
         */
        @SerializedName("isLike")
        private String isLike;

        public VideoItem getData() {
            return data;
        }

        public String getIsLike() {
            return isLike;
        }

    }

    /**
     * Gson fills each field from the JSON key named in its SerializedName. Renaming a Java field
     * leaves parsing unchanged, but editing an annotation value changes which key is read.
     */
    public static class VideoItem {

        @SerializedName("videoId")
        private String vid;
        @SerializedName("videoType")
        private String type;
        @SerializedName("videoLikes")
        private String videoLikes;

        @SerializedName("videoComments")
        private String videoComments;

        @SerializedName("createTime")
        private String createTime;

        @SerializedName("updateTime")
        private String updateTime;

        @SerializedName("videoAuthor")
        private String videoAuthor;

        @SerializedName("shareCount")
        private String shareCount;

        @SerializedName("isLike")
        private String isLike;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVideoLikes() {
            return videoLikes;
        }

        public void setVideoLikes(String videoLikes) {
            this.videoLikes = videoLikes;
        }

        public String getVideoComments() {
            return videoComments;
        }

        public void setVideoComments(String videoComments) {
            this.videoComments = videoComments;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public boolean getIsLike() {
            // True only for the exact string "1"; null, "0", "true" or any other text gives false.
            return isLike != null && isLike.equals("1");
        }

        public int getLikeNum() {
            try {
                // Null, non-numeric or out-of-range text all end in the catch. For example, "12"
                // gives 12, while "1.2k" or null gives 0.
                return Integer.parseInt(this.videoLikes);
            } catch (Exception e) {
                return 0;
            }
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public int getShareNum() {
            try {
                // Uses the same fallback as getLikeNum, so an unparseable shareCount gives 0.
                return Integer.parseInt(this.shareCount);
            } catch (Exception e) {
                return 0;
            }
        }

    }
}
