/*
 * Request for ApiUrls.osLanguageUrl keyed by suid. DeviceInfoRequest (command id 178) fills its
 * suid into that URL template through StringUtil.format2, and dePackage parses the reply into a
 * DeviceInfoResponse exposing the osLanguage string.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.StringUtil;

public class DeviceInfo {
    public static class DeviceInfoResponse extends BaseResponse {

        private static final long serialVersionUID = -3296640446897313781L;
        private String osLanguage;

        public String getOsLanguage() {
            return osLanguage;
        }

    }

    public static class DeviceInfoRequest extends BaseRequest {

        private static final long serialVersionUID = 704167272696988209L;
        private String suid;

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public DeviceInfoRequest() {
            setCommandId(178);
        }

        @Override
        public String getUrl() {
            // suid is read when getUrl runs, so setSuid has to be called first; the Gson entity
            // also carries suid, since it is a field of this request.
            return StringUtil.format2(ApiUrls.osLanguageUrl, suid);
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            return new Gson().fromJson(json, DeviceInfoResponse.class);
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
