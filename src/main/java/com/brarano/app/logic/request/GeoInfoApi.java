package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

public class GeoInfoApi {

    /**
     * asks the server where the device is, from its ip
     */
    public static class GeoInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 3058110637381944570L;

        public GeoInfoRequest() {
            setCommandId(197);
        }

        @Override
        public String getUrl() {
            return ApiUrls.geoInfoUrl;
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, GeoInfoResponse.class);
        }
    }

    public static class GeoInfoResponse extends BaseResponse {

        private static final long serialVersionUID = -4101512279858993260L;

        private String country;
        private String city;
        private String cityLatLong;
        private String region;
        private String userIP;

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getCityLatLong() {
            return cityLatLong;
        }

        public String getRegion() {
            return region;
        }

        public String getUserIP() {
            return userIP;
        }
    }
}
