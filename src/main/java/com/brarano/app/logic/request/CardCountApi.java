/*
 * Sends a gift and reads back a card count. GiftSendRequest writes its own string fields to JSON
 * with Gson and uses that as the request body for ApiUrls.sendGiftUrl. dePackage turns the reply
 * text into a CardCountResponse, and getCardCount reads the count from the nested CardCountData
 * object. getHttpEntity reads the fields when it is called, so the setters must run before the
 * body is built.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class CardCountApi {

    /**
     * Each setter only stores its value. The fields reach the server only through getHttpEntity,
     * and with Gson's default settings any field left null is left out of the JSON.
     */
    public static class GiftSendRequest extends BaseRequest {
        private static final long serialVersionUID = 704167272696988209L;
        private String gid;
        private String sendId;
        private String receiveId;
        private String giftId;
        private String num;

        /**
         * @param gid
         *            the gid to set
         */
        public void setGid(String gid) {
            this.gid = gid;
        }

        /**
         * @param sendId
         *            the sendId to set
         */
        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        /**
         * @param receiveId
         *            the receiveId to set
         */
        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }

        /**
         * @param giftId
         *            the giftId to set
         */
        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        /**
         * @param num
         *            the num to set
         */
        public void setNum(String num) {
            this.num = num;
        }

        public GiftSendRequest() {
            super();
            setCommandId(146);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.sendGiftUrl;
        }

        @Override
        public String getHttpEntity() {
            // A new Gson is made on each call. It writes every non-static, non-transient field, so
            // serialVersionUID never appears in the body.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            // Keys missing from the reply leave their fields null; parsing does not fail on them.
            return new Gson().fromJson(data, CardCountResponse.class);
        }
    }

    public static class CardCountResponse extends BaseResponse {
        private static final long serialVersionUID = -3296640446897313781L;

        private CardCountData data;

        /**
         * Returns null both when the reply had no data object and when data had no cardCount.
         */
        public String getCardCount() {
            if (data != null) return data.getCardCount();
            else return null;
        }

    }

    /**
     * Only CardCountResponse reads this class. Gson still fills its field by reflection from the
     * reply's data object, even though the class is private.
     */
    private static class CardCountData implements Serializable {
        private static final long serialVersionUID = 2315630293433926760L;
        private String cardCount;

        public String getCardCount() {
            return cardCount;
        }
    }
}
