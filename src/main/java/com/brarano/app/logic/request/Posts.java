/*
 * Requests a page of ReviewInfo entries. PostsRequest (command id 151) fills tid into
 * ApiUrls.userCommentUrl through StringUtil.format2, sends no body, and dePackage parses the reply
 * into a PostsResponse whose hasMore is true only when more is exactly "1".
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.ReviewInfo;
import com.brarano.app.util.StringUtil;

public class Posts {

    public static class PostsResponse extends BaseResponse {
        private String more;

        private ReviewInfo[] data;

        public ReviewInfo[] getData() {
            return data;
        }

        public boolean hasMore() {
            return "1".equals(more);
        }
    }

    public static class PostsRequest extends BaseRequest {

        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
            // Also registers the key page with the value as text, e.g. "3", through addUrlParams.
            // The field has no other writer, so this setter is the only way a page reaches the URL
            // parameters.
            addUrlParams("page", page + "");
        }

        private String tid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public PostsRequest() {
            setCommandId(151);
        }

        @Override
        public String getUrl() {
            // tid is read when getUrl runs, so setTid has to be called before the request is sent.
            return StringUtil.format2(ApiUrls.userCommentUrl, getTid());
        }

        @Override
        public Object dePackage(final String json) {
             return new Gson().fromJson(json, PostsResponse.class);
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
        public int getMethod() {
            return 0;
        }

    }
}
