/*
 * Pages through a list of VideoPost entries. GameListRequest puts page and filter into the query
 * string of ApiUrls.albumMoreMatchesUrl. Gson reads the reply into GameListResponse, which holds
 * the posts, a text more flag and a total count. A caller asks for the next page by raising page
 * while hasMore reports true.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.util.StringUtil;

import java.util.List;

public class GameListApi {
    public static class GameListRequest extends BaseRequest {
        private static final long serialVersionUID = -6543349227874326677L;
        /**
         * Starts at 1, and filter starts at "0", so a fresh request asks for page=1&filter=0.
         */
        private int page = 1;
        private String filter = "0";

        public GameListRequest() {
            setCommandId(167);
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        @Override
        public String getUrl() {
            // Values are joined without encoding; page 2 with filter "5" gives albumMoreMatchesUrl
            // + "?page=2&filter=5".
            return ApiUrls.albumMoreMatchesUrl+"?page="+page+"&filter="+filter;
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
        public Object dePackage(String content) {
            return new Gson().fromJson(content, GameListResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

    }

    public static class GameListResponse extends BaseResponse
    {
        private static final long serialVersionUID = -5266359671379637772L;
        @SerializedName("data")
        private List<VideoPost> data;
        /**
         * Kept as text, unlike the int more flag in DiamondResponse.
         */
        @SerializedName("more")
        private String more;
        @SerializedName("totalCount")
        private int totalCount;

        public List<VideoPost> getData() {
            return data;
        }

        public boolean hasMore() {
            // True only for the exact string "1". equals is reached only when
            // StringUtil.isEmpty(more) is false, so a reply without more yields false.
            return !StringUtil.isEmpty(more) && more.equals("1");
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
