/*
 * Updates the host's price by posting the request itself as JSON, with the new value in its price
 * field. The reply parses into an empty PriceUpdateResponse.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;

public class PriceUpdateApi {
    
    public static class PriceUpdateRequest extends BaseRequest {

        private static final long serialVersionUID = -563398380820418152L;

        private String price;

        public String getPrice() {
            return price;
        }

        /**
         * Stored verbatim as a string; nothing here checks that it is numeric.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public PriceUpdateRequest() {
            setCommandId(111);
        }

        @Override
        public String getUrl() {
            return ApiUrls.updateHostPriceUrl;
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
            // The body holds price and any instance fields inherited from BaseRequest, and an
            // unset price is dropped under Gson's defaults.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, PriceUpdateResponse.class);
        }
    }

    public static class PriceUpdateResponse extends BaseResponse {

        private static final long serialVersionUID = -7080830592326625875L;

    }
}
