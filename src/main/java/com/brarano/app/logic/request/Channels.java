/*
 * Request and response pair for ApiUrls.mobileContactsUrl. ChannelsRequest uses command id 39 and
 * a Gson dump of itself as the entity, and dePackage parses the reply into a ChannelsResponse
 * holding an array of ContactMessages.Contact.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class Channels {

    public static class ChannelsResponse extends BaseResponse {
        private static final long serialVersionUID = 5663287999483903095L;
        private ContactMessages.Contact[] data;

        public ContactMessages.Contact[] getData() {
            return data;
        }

        public void setData(final ContactMessages.Contact[] data) {
            this.data = data;
        }
    }

    public static class ChannelsRequest extends BaseRequest {
        private static final long serialVersionUID = 8081769795208909615L;

        public ChannelsRequest() {
            setCommandId(39);
        }

        @Override
        public String getUrl() {
            return ApiUrls.mobileContactsUrl;
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(final String json) {
            // Gson leaves data null when the reply has no data key, so callers of getData should
            // expect null as well as an empty array.
            return new Gson().fromJson(json, ChannelsResponse.class);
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
