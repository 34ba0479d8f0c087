/*
 * Sends location details to ApiUrls.geoCallbackUrl. LocationRequest2 (command id 198) holds city,
 * region, country, userIP and cityLatLong, which Gson serializes as the body. LocationResponse
 * adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

public class Location2 {

    public static class LocationResponse extends BaseResponse {

        private static final long serialVersionUID = 4128405676776665606L;
    }

    public static class LocationRequest2 extends BaseRequest {

        private static final long serialVersionUID = -7209823697047051309L;

        private String city;

        private String region;

        private String country;

        private String userIP;

        private String cityLatLong;

        public void setCity(String city) {
            this.city = city;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setCityLatLong(String cityLatLong) {
            this.cityLatLong = cityLatLong;
        }

        public void setUserIP(String userIP) {
            this.userIP = userIP;
        }

        public LocationRequest2() {
            setCommandId(198);
        }

        @Override
        public String getUrl() {
            return ApiUrls.geoCallbackUrl;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            // Gson leaves out null fields by default, so any of the five location fields left
            // unset are simply absent from the body.
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, LocationResponse.class);
        }

        @Override
        public int getMethod() {
            // Returns 1 where every other request in these files returns 0.
            return 1;
        }

    }
}
