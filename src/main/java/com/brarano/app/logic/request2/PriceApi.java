/*
 * Fetches a price setting. PriceRequest posts itself as JSON carrying its type field, and the
 * reply's data object is read into a PriceInfo.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class PriceApi {
    
    public static class PriceRequest extends BaseRequest {

        private static final long serialVersionUID = -563398380820418152L;

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public PriceRequest() {
            setCommandId(182);
        }

        @Override
        public String getUrl() {
            return ApiUrls.priceSwitchUrl;
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // Gson writes type plus any instance fields inherited from BaseRequest, and a null
            // type is left out under Gson's default settings.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, PriceResponse.class);
        }
    }

    public static class PriceResponse extends BaseResponse {

        private static final long serialVersionUID = -7080830592326625875L;

        /**
         * Has no setter: Gson fills it by reflection, and it is null when the reply lacks data.
         */
        private PriceInfo data;

        public PriceInfo getData() {
            return data;
        }

    }

    /**
     * Holds the price as the raw string from the reply.
     */
    public static class PriceInfo {
        public String price;
    }
}
