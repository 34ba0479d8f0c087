/*
 * Checks the relation with one user. getUrl fills ApiUrls.relationCheckUrl with uid through
 * StringUtil.format2 and sends no body. UserStateResponse turns the reply's isLike and isBlock
 * strings into booleans. setUid must run before getUrl is read.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class UserStateApi {
    public static class UserStateRequest extends BaseRequest {
        private static final long serialVersionUID = 1990335580916004634L;

        private String uid;

        public UserStateRequest() {
            super();
            setCommandId(137);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return StringUtil.format2(ApiUrls.relationCheckUrl, getUid());
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, UserStateResponse.class);
        }

        /**
         * @return the uid
         */
        public String getUid() {
            return uid;
        }

        /**
         * @param uid
         *            the uid to set
         */
        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class UserStateResponse extends BaseResponse {
        private static final long serialVersionUID = 3898545171898244965L;

        private UserStateData data;
        
        public boolean isLiked(){
            // True only when data exists and isLike is exactly "1". The values "0", null or
            // "true", or a missing data object, all give false.
            return (data!=null)? "1".equals(data.isLike) : false;
        }
        
        public boolean isBlock(){
            // The same rule applies to isBlock: only the exact string "1" counts as true.
            return (data!=null)? "1".equals(data.isBlock) : false;
        }

        /**
         * The fields are public, so the enclosing response reads them directly; Gson fills them by
         * name from the reply's data object.
         */
        private static class UserStateData implements Serializable {
            private static final long serialVersionUID = -8736188876052118976L;
            public String isLike;
            public String isBlock;
        }
    }
}
