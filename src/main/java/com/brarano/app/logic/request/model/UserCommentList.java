package com.brarano.app.logic.request.model;

import java.io.Serializable;

public class UserCommentList {

    /**
     * a comment left on a user
     */
    public static class Comment implements Serializable {

        private static final long serialVersionUID = 7763209146623480791L;

        private String headImg;
        private String nickName;
        private String createTime;
        private String comment;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getComment() {
            return comment;
        }
    }
}
