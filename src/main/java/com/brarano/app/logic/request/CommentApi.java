package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;
import java.util.List;

public class CommentApi {

    public static class Comment implements Serializable {

        private static final long serialVersionUID = -6030462861373929532L;

        private String id;
        private String uid;
        private String nickName;
        private String headImg;
        private String comment;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * one page of a video's comments, after the comment startId ("0" or empty: the first page)
     */
    public static class CommentListRequest extends BaseRequest {

        private static final long serialVersionUID = 1693840215846917253L;

        private String vid;
        private String startId;

        public CommentListRequest() {
            setCommandId(158);
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
            addUrlParams("vid", vid);
        }

        public String getStartId() {
            return startId;
        }

        public void setStartId(String startId) {
            this.startId = startId;
            addUrlParams("startId", startId);
        }

        @Override
        public String getUrl() {
            return ApiUrls.videoCommentListUrl;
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
        public Object dePackage(String data) {
            return new Gson().fromJson(data, CommentListResponse.class);
        }
    }

    public static class CommentListResponse extends BaseResponse {

        private static final long serialVersionUID = -8795853140329167427L;

        private List<Comment> data;
        private String more;
        private String videoComments;

        public List<Comment> getData() {
            return data;
        }

        public boolean hasMore() {
            return "1".equals(more);
        }

        public String getVideoComments() {
            return videoComments;
        }
    }
}
