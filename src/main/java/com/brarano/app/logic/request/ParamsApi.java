/*
 * Reports a share result. The setters write url, type and f keys into a string map, which becomes
 * the JSON body sent to ApiUrls.callbackShareUrl with a JSON UTF-8 content type. The VideoPost
 * item is kept on the request for the caller and is not part of the body. Replies map to
 * ParamsResponse, which has no fields of its own.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoPost;

import java.util.HashMap;
import java.util.Map;

public class ParamsApi {

    public static class ParamsRequest extends BaseRequest {
        private static final long serialVersionUID = 3846803494735551523L;

        /**
         * The body. Each setter overwrites its key, so calling setUrl twice keeps only the second
         * value.
         */
        private Map<String, String> params = new HashMap<String, String>();

        /**
         * Carried alongside the request only; getHttpEntity never reads it.
         */
        private VideoPost item;
        
        public ParamsRequest() {
            super();
            setCommandId(166);
        }
        
        public void setUrl(String url){
            params.put("url", url);
        }
        public void setType(String type){
            params.put("type", type);
        }
        public void setResult(String result){
            // The result is stored under the key f, not result.
            params.put("f", result);
        }

        /**
         * @param item the item to set
         */
        public void setItem(VideoPost item) {
            this.item = item;
        }

        /**
         * @return the item
         */
        public VideoPost getItem() {
            return item;
        }

        @Override
        public String getUrl() {
            return ApiUrls.callbackShareUrl;
        }

        @Override
        public String getHttpEntity() {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(params);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, ParamsResponse.class);
        }

        @Override
        public String getContentType() {
            return "application/json;charset=UTF-8";
        }

    }

    public static class ParamsResponse extends BaseResponse {

        private static final long serialVersionUID = -449430473162362950L;

    }
}
