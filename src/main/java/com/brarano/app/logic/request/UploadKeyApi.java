/*
 * Builds the storage key for an uploaded file. setFileType picks a one-letter prefix from the
 * type. getKey then joins the type, today's date, that prefix, a digest of the user id and current
 * time, and the file's extension into a path-like key, which it caches. getHttpEntity serializes
 * the request's fields with Gson, so key appears in the body only if getKey ran first. Both type
 * and path must be set before getKey is called.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.AwsConfig;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DigestUtils;
import com.brarano.app.util.StringUtil;

import java.util.Date;

public class UploadKeyApi {

    public static class UploadKeyRequest extends BaseRequest {

        private static final long serialVersionUID = 8637790376229843964L;

        /**
         * These values also become the first path segment of every generated key.
         */
        public static String UPLOAD_FILETYPE_AUDIO = "audio";
        public static String UPLOAD_FILETYPE_IMAGE = "image";
        public static String UPLOAD_FILETYPE_VIDEO = "video";
        public static String UPLOAD_FILETYPE_AVATAR = "avatar";
        public static String UPLOAD_FILETYPE_THUMB = "thumbnails";

        /**
         * Transient fields are skipped by Gson and by Java serialization.
         */
        private transient boolean isHead;
        private String key;
        private String suffix;
        private String fileType;
        private String prefix;
        private String filePath;

        transient Message3 newMsg;

        public boolean isHead() {
            return isHead;
        }

        public void setHead(boolean isHead) {
            this.isHead = isHead;
        }

        public Message3 getNewMsg() {
            return newMsg;
        }

        public void setNewMsg(Message3 newMsg) {
            this.newMsg = newMsg;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            // Audio gets "a" here, and the chain below matches nothing for audio, so "a" is kept.
            // Avatar also gets "a". A type outside the five constants leaves prefix unchanged; in
            // a fresh request that is null, which becomes the text "null" in the key. A null type
            // throws NullPointerException.
            if (fileType.equals(UPLOAD_FILETYPE_AUDIO)) {
                this.prefix = "a";
            }
            if (fileType.equals(UPLOAD_FILETYPE_VIDEO)) {
                this.prefix = "v";
            } else if (fileType.equals(UPLOAD_FILETYPE_IMAGE)) {
                this.prefix = "i";
            } else if (fileType.equals(UPLOAD_FILETYPE_AVATAR)) {
                this.prefix = "a";
            } else if (fileType.equals(UPLOAD_FILETYPE_THUMB)) {
                this.prefix = "t";
            }

            this.fileType = fileType;
        }

        public String getBucket() {
            return AwsConfig.cognitoPrefix;
        }

        public String getKey() {
            // This runs only once per request. Because the key is cached, later changes to
            // filePath or fileType do not alter it. filePath must be non-null at this point.
            if (StringUtil.isNullString(this.key)) {
                int dotIndex = this.filePath.lastIndexOf(".");
                // The suffix includes the dot, so "clip.mp4" gives ".mp4". A path with no dot
                // gives no suffix.
                String suffix = dotIndex < 0 ? "" : this.filePath.substring(dotIndex);
                // 上传头像指定扩展名为jpeg
                if (UPLOAD_FILETYPE_AVATAR.equals(fileType)) {
                    suffix = ".jpeg";
                }
                // 年月日
                String dateName = DateUtils.createFormat("yyyyMMdd").format(new Date());
                // 文件名
                String fileName = DigestUtils.digestString(MeowApp.getInstance().getUid()
                        + System.currentTimeMillis());
                // The layout is fileType/yyyyMMdd/prefix_digest plus suffix. For example, a video
                // "clip.mp4" gives "video/<yyyyMMdd>/v_<digest>.mp4".
                this.key = new StringBuilder().append(this.fileType).append("/").append(dateName)
                        .append("/").append(this.prefix).append("_").append(fileName)
                        .append(StringUtil.isNullString(suffix) ? "" : suffix).toString();
            }
            return key;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public UploadKeyRequest() {
            this.setCommandId(34);
        }

        @Override
        public String getUrl() {
            return "";
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            Gson gson = new Gson();
            // Gson reads fields, not getters, so key and prefix are sent as currently stored. A
            // key still null is omitted, because Gson skips null fields by default.
            return gson.toJson(this);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            return gson.fromJson(src, UploadKeyResponse.class);
        }

        @Override
        public int getMethod() {
            return 6;
        }
    }

    public static class UploadKeyResponse extends BaseResponse {

        private static final long serialVersionUID = -6811054648974684981L;

    }
}
