/*
 * Fetches tag groups. ProductListRequest has no fields and sends no body to ApiUrls.tagListUrl.
 * dePackage maps the reply into ProductListResponse, whose data holds a TagGroup2 array.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.TagGroup2;

public class ProductListApi {
    public static class ProductListRequest extends BaseRequest {
        private static final long serialVersionUID = 1478295995902377544L;

        public ProductListRequest() {
            super();
            setCommandId(147);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.tagListUrl;
        }

        @Override
        public String getHttpEntity() {
            // The request takes no parameters, so there is no body.
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, ProductListResponse.class);
        }
    }

    public static class ProductListResponse extends BaseResponse {

        private static final long serialVersionUID = -8445001207482013726L;
        /**
         * Null when the reply carries no data key; an empty JSON array gives a zero-length array.
         */
        private TagGroup2[] data;

        /**
         * @return the tag groups
         */
        public TagGroup2[] getData() {
            return data;
        }
    }
}
