/*
 * Describes a file upload. UploadRequest collects named File entries in a map exposed through
 * getParams and returns no string body. It picks its content type from a numeric format code and
 * also carries a Message3 and a head-image flag for the caller. The reply maps to UploadResponse,
 * which exposes the link returned by the server.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.message.Message3;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 文件上传接口
 * 
 */
public class UploadApi {

    public static class UploadRequest extends BaseRequest implements Serializable {
        private static final long serialVersionUID = -5748034837589814648L;

        private Message3 msg;
        /**
         * Keyed by name, so adding the same key twice replaces the earlier file.
         */
        private HashMap<String, File> params = new HashMap<String, File>();
        /**
         * Starts at 0, which getContentType handles the same way as any code it does not list.
         */
        private byte format;
        /**
         * Stored for the caller; nothing in this class reads it.
         */
        private boolean isHeadImage = false;

        public UploadRequest() {
            super();
            setCommandId(114);
        }

        public void addParams(String key, File file) {
            params.put(key, file);
        }

        public HashMap<String, File> getParams() {
            return params;
        }

        /**
         * @return the msg
         */
        public Message3 getMsg() {
            return msg;
        }

        /**
         * @param msg
         *            the msg to set
         */
        public void setMsg(Message3 msg) {
            this.msg = msg;
        }

        @Override
        public String getUrl() {
            return ApiUrls.uploadUrl;
        }

        @Override
        public String getHttpEntity() {
            // No string body is built; the files can be reached only through getParams.
            return null;
        }

        @Override
        public String getContentType() {
            // Codes 1 to 4 map to the jpeg, png, mp4 and mp3 types. Any other value, including the
            // unset 0, falls through to the final branch. Example: setFormat((byte) 3) gives
            // video/mp4.
            if (format == 1) return "image/jpeg";
            else if (format == 2) return "image/png";
            else if (format == 3) return "video/mp4";
            else if (format == 4) return "audio/mp3";
            else {
                // 默认用图片的格式
                return "image/jpeg";
            }
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, UploadResponse.class);
        }

        /**
         * @return the format
         */
        public byte getFormat() {
            return format;
        }

        /**
         * @param format
         *            the format to set
         */
        public void setFormat(byte format) {
            this.format = format;
        }

        public boolean isHeadImage() {
            return isHeadImage;
        }

        public void setHeadImage(boolean isHeadImage) {
            this.isHeadImage = isHeadImage;
        }
    }

    public static class UploadResponse extends BaseResponse implements Serializable {
        private static final long serialVersionUID = 5024372401312100658L;

        /**
         * Filled from the reply's top-level link key.
         */
        private String link;

        /**
         * @return the link
         */
        public String getLink() {
            return link;
        }

        /**
         * @param link the link to set
         */
        public void setLink(String link) {
            this.link = link;
        }

    }
}
