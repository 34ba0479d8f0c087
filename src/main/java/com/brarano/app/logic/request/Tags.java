/*
 * Request for ApiUrls.getGiftsUrl. TagsRequest (command id 145) sends a Gson dump of itself as its
 * entity, and dePackage parses the reply into a TagsResponse whose data is a GiftItem array, left
 * null by Gson when the reply has no data key.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GiftItem;

public class Tags {

    public static class TagsResponse extends BaseResponse {

        private static final long serialVersionUID = -3296640446897313781L;
        private GiftItem[] data;

        public GiftItem[] getData() {
            return data;
        }

    }

    public static class TagsRequest extends BaseRequest {

        private static final long serialVersionUID = 704167272696988209L;

        public TagsRequest() {
            setCommandId(145);
        }

        @Override
        public String getUrl() {
            return ApiUrls.getGiftsUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, TagsResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }
    }
}
