/*
 * Reports a share through a query string. getUrl appends s, t and f to ApiUrls.reportShareUrl, and
 * getHttpEntity also writes the same three fields as JSON. The reply maps to UrlSignResponse,
 * which adds no fields.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

public class UrlSignApi {

    public static class UrlSignRequest extends BaseRequest {
        private static final long serialVersionUID = 2637930783780410130L;

        private String f;
        private String s;
        private String t;

        /**
         * @return the s
         */
        public String getS() {
            return s;
        }

        /**
         * @param s
         *            the s to set
         */
        public void setS(String s) {
            this.s = s;
        }

        /**
         * @return the t
         */
        public String getT() {
            return t;
        }

        /**
         * @param t
         *            the t to set
         */
        public void setT(String t) {
            this.t = t;
        }

        /**
         * @return the f
         */
        public String getF() {
            return f;
        }

        /**
         * @param f
         *            the f to set
         */
        public void setF(String f) {
            this.f = f;
        }

        public UrlSignRequest() {
            super();
            setCommandId(32);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            // Values are joined without URL encoding, so a value containing & or = would split
            // into extra parameters, and an unset field appears as the text null. Example: s "a",
            // t "b" and f "c" give reportShareUrl?s=a&t=b&f=c.
            return ApiUrls.reportShareUrl + "?s=" + s + "&t=" + t + "&f=" + f;
        }

        @Override
        public String getHttpEntity() {
            // The body holds the same f, s and t values, with null ones skipped by Gson.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, UrlSignResponse.class);
        }
    }

    public static class UrlSignResponse extends BaseResponse {
        private static final long serialVersionUID = 8028479417887583482L;

    }
}
