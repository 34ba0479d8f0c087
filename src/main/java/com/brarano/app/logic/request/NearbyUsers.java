/*
 * Pages through a relation list. NearbyUsersRequest (command id 139) puts type in the path and
 * page and ts in the query of ApiUrls.relationListUrl, sends no body, and dePackage parses the
 * reply into a NearbyUsersResponse. The response carries its own ts, a more flag and an array of
 * NearbyUser entries read from the uId, headImg, nickName, orderStatus and distance keys.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class NearbyUsers {

    public static class NearbyUsersResponse extends BaseResponse {

        private static final long serialVersionUID = 8006095569746358816L;

        private String ts;

        private String more;

        private NearbyUser[] data;

        public boolean isMore() {
            // True only for the exact string "1"; a missing more (null) or any other value gives
            // false.
            return "1".equals(more);
        }

        public String getTs() {
            return ts;
        }

        public NearbyUser[] getData() {
            return data;
        }

    }

    public static class NearbyUsersRequest extends BaseRequest {

        private static final long serialVersionUID = -7804679078698974555L;
        private int page;
        /**
         * Starts empty rather than null, so the first request's URL ends in "ts=" instead of
         * "ts=null".
         */
        private String ts = "";

        private int type;

        public NearbyUsersRequest() {
            setCommandId(139);
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String getUrl() {
            // Plain concatenation: type 2, page 1 and the default empty ts give relationListUrl +
            // "/2?page=1&ts=".
            return ApiUrls.relationListUrl + "/" + getType() + "?" + "page="
                    + getPage() + "&ts=" + getTs();
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, NearbyUsersResponse.class);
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
        public int getMethod() {
            return 0;
        }

    }

    public static class NearbyUser implements Serializable {
        private static final long serialVersionUID = -3552266263897786758L;

        @SerializedName(value = "uId")
        public String uid;

        @SerializedName(value = "headImg")
        public String headerUrl;

        public String nickName;

        public String orderStatus;

        public String distance;

        /**
         * transient, so Gson neither fills it from the reply JSON nor writes it out.
         */
        public transient String pinyin;
    }
}
