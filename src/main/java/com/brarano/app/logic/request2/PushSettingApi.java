/*
 * Posts a push setting to ApiUrls.pushCallbackUrl with a JSON content type. The JSON is built from
 * a string map rather than from fields. The map starts empty and is filled by setGid and
 * setPushType, so only keys that were set reach the body.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PushSettingApi {
    public static class PushSettingRequest extends BaseRequest {
        private static final long serialVersionUID = -1261997827002589244L;
        /**
         * Holds only the keys set so far; a later call for the same key replaces the earlier
         * value.
         */
        private Map<String,String> bodys = new HashMap<>();

        public PushSettingRequest() {
            setCommandId(177);
        }

        public void setGid(String gid) {
            // An empty gid is skipped, so the body gets no gid key and any earlier gid stays in
            // place.
            if (!StringUtil.isEmpty(gid)){
                bodys.put("gid",gid);
            }
        }

        public void setPushType(int type) {
            // Stored as text, so type 2 is sent as "2".
            bodys.put("pushType",type+"");
        }

        @Override
        public String getUrl() {
            return ApiUrls.pushCallbackUrl;
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public String getHttpEntity() {
            // With gid "g1" and type 2 this gives {"gid":"g1","pushType":"2"}, with keys in
            // HashMap order; with nothing set it gives {}.
            return new Gson().toJson(bodys);
        }

        @Override
        public Object dePackage(String content) {
            return new Gson().fromJson(content, PushSettingResponse.class);
        }

        @Override
        public int getMethod() {
            return 1;
        }


    }

    public static class PushSettingResponse extends BaseResponse {
        private static final long serialVersionUID = -9215305725570464545L;

    }
}
