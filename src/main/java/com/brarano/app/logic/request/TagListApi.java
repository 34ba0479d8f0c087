/*
 * Saves a user's chosen tags. setTagList keeps the TagItem list on a transient field and builds
 * tags, the ids joined by commas. tags is the only field of this class that Gson writes into the
 * body sent to ApiUrls.tagUserSetUrl. The reply maps to TagListResponse, which adds no fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.TagItem;

import java.util.List;

public class TagListApi {
    public static class TagSetRequest extends BaseRequest {
        private static final long serialVersionUID = 4839396586741052748L;

        public TagSetRequest() {
            super();
            setCommandId(148);
        }

        /**
         * Set only by setTagList, so changing the list after that call leaves this string out of
         * date.
         */
        private String tags;
        /**
         * Transient, so the list itself is never sent; only the derived tags string is.
         */
        private transient List<TagItem> tagList;

        /**
         * @return the tagList
         */
        public List<TagItem> getTagList() {
            return tagList;
        }


        /**
         * @param tagList
         *            the tagList to set
         */
        public void setTagList(List<TagItem> tagList) {
            this.tagList = tagList;

            StringBuilder sb = new StringBuilder();
            // The list must not be null, or this loop throws NullPointerException. Each id is
            // appended as text followed by a comma, so ids 3 and 7 build "3,7,".
            for (TagItem item : this.tagList) {
                sb.append(item.id);
                sb.append(",");
            }
            // drop the trailing comma
            if (sb.length() > 0) {
                sb.replace(sb.length() - 1, sb.length(), "");
            }
            // Example: ids 3 and 7 give "3,7". An empty list gives "", which Gson still writes
            // because it is not null.
            tags = sb.toString();
        }


        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.tagUserSetUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, TagListResponse.class);
        }
    }

    public static class TagListResponse extends BaseResponse {

        private static final long serialVersionUID = 4980477113201661439L;
    }
}
