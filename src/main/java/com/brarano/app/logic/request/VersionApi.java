/*
 * Fetches the latest app version. VersionRequest declares no instance fields and points at the
 * check-version URL. The reply's data object is parsed into VersionInfo through VersionResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class VersionApi {
    /**
     * 请求接口
     */
    public static class VersionRequest extends BaseRequest {

        private static final long serialVersionUID = 8465557035851172320L;

        public VersionRequest() {
            this.setCommandId(79);
        }

        @Override
        public String getUrl() {
            return ApiUrls.checkVersionUrl;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // Only inherited non-transient fields can appear here, because this class declares
            // nothing but the static serialVersionUID.
            return gson.toJson(this);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, VersionResponse.class);
        }

        @Override
        public int getMethod() {
            return 0;
        }

    }

    /**
     * 返回数据
     */
    public static class VersionResponse extends BaseResponse {

        private static final long serialVersionUID = 8415501668260792801L;

        /**
         * Filled from the reply's "data" key, and left null when that key is absent.
         */
        private VersionInfo data;

        public VersionInfo getData() {
            return data;
        }

    }
    
    public static class VersionInfo implements Serializable{
        
        public String version;
        /**
         * Kept as the string received; nothing in this code converts it to a boolean.
         */
        public String isForce;
        public String changeLog;
        public String packageUrl;
       
    }
}
