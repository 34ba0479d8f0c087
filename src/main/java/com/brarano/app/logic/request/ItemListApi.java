/*
 * Fetches a user's gift items. ItemListRequest appends its uid to ApiUrls.allGiftListUrl and sends
 * no body, and dePackage maps the reply into ItemListResponse with a GiftItem array. setUid must
 * be called before getUrl is read.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.GiftItem;

public class ItemListApi {

    public static class ItemListRequest extends BaseRequest {
        private static final long serialVersionUID = -9047557600694968125L;
        public ItemListRequest() {
            super();
            setCommandId(152);
        }

        private String uid;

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

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            // Plain string concatenation: a uid of "42" gives allGiftListUrl followed by 42, and
            // an unset uid appends the text null.
            return ApiUrls.allGiftListUrl + getUid();
        }

        @Override
        public String getHttpEntity() {
            // The uid travels only in the URL, so no body is built.
            return null;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, ItemListResponse.class);
        }
    }

    public static class ItemListResponse extends BaseResponse {

        private static final long serialVersionUID = 7210267219999219441L;
        /**
         * Null when the reply has no data key; an empty JSON array gives a zero-length array
         * instead.
         */
        private GiftItem[] data;

        /**
         * @return the gift items
         */
        public GiftItem[] getData() {
            return data;
        }
    }
}
