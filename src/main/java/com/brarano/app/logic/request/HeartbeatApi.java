package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class HeartbeatApi {

    public static class PositionInfo implements Serializable {

        private static final long serialVersionUID = -3395406592318213371L;

        private String latitude;
        private String longitude;
        private String location;

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    /**
     * tells the server the signed-in device is alive, where it is and its push token
     */
    public static class HeartbeatRequest extends BaseRequest {

        private static final long serialVersionUID = 2700384412208945711L;

        private String uid;
        private String deviceId;
        private String refreshToken;
        private PositionInfo position;
        private String pushId;
        private String pushType;

        public HeartbeatRequest() {
            setCommandId(27);
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setPosition(PositionInfo position) {
            this.position = position;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public void setPushType(String pushType) {
            this.pushType = pushType;
        }

        @Override
        public String getUrl() {
            return ApiUrls.heartbeatUrl;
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
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, HeartbeatResponse.class);
        }
    }

    public static class HeartbeatResponse extends BaseResponse {

        private static final long serialVersionUID = 4436117207914466263L;

        private String matchSwitch;
        /** seconds until the next heartbeat, 0 keeps the current delay */
        private int interval;

        public String getMatchSwitch() {
            return matchSwitch;
        }

        public int getInterval() {
            return interval;
        }
    }
}
