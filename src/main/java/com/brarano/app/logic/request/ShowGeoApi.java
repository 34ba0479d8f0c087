/*
 * Sends one showGeo setting to ApiUrls.userSettingsUrl as a JSON body built from the request's
 * fields. The reply maps into ShowGeoResponse, whose data holds the returned showGeo value as a
 * ShowGeoData. ShowGeoData's toString returns its own JSON form.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

/**
 * 地址共享接口
 * 
 */
public class ShowGeoApi {

    public static class ShowGeoRequest extends BaseRequest {
        private static final long serialVersionUID = 2551511415261501491L;
        /**
         * Written to the body under the key showGeo, and left out when null.
         */
        private String showGeo;

        public ShowGeoRequest() {
            super();
            setCommandId(12);
        }

        public String getShowGeo() {
            return showGeo;
        }

        public void setShowGeo(String showGeo) {
            this.showGeo = showGeo;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.userSettingsUrl;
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
            return new Gson().fromJson(data, ShowGeoResponse.class);
        }
    }

    public static class ShowGeoResponse extends BaseResponse {
        private static final long serialVersionUID = -2523168857994544512L;

        /**
         * Null when the reply has no data key.
         */
        private ShowGeoData data;

        public ShowGeoData getData() {
            return data;
        }

        public void setData(ShowGeoData data) {
            this.data = data;
        }
    }

    public static class ShowGeoData implements Serializable {
        private static final long serialVersionUID = 6286767657281460588L;

        private String showGeo;

        public String getShowGeo() {
            return showGeo;
        }

        public void setShowGeo(String showGeo) {
            this.showGeo = showGeo;
        }

        @Override
        public String toString() {
            // Example: a showGeo of "1" prints as {"showGeo":"1"}, and a null value prints as {}.
            return new Gson().toJson(this);
        }
    }
}
