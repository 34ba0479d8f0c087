/*
 * Describes a file upload as a request object plus its progress replies. FileUploadRequest carries
 * the local path and type as JSON fields. Each reply text is parsed into an
 * UploadProgressResponse, whose getProgress derives a percentage from the two byte counts. The
 * attached Message3 stays with the request in memory only.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.logic.message.Message3;

public class FileUploadApi {

    public static class FileUploadRequest extends BaseRequest {

        private static final long serialVersionUID = -798124529590756267L;

        private String filePath;
        private String fileType;
        /**
         * Because this field is transient, Gson leaves it out of the JSON body and Java
         * serialization drops it.
         */
        transient Message3 newMsg;

        public Message3 getNewMsg() {
            return newMsg;
        }

        public void setNewMsg(Message3 msg2) {
            newMsg = msg2;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public FileUploadRequest() {
            this.setCommandId(35);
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
            return gson.toJson(this);
        }

        @Override
        public Object dePackage(String src) {
            Gson gson = new Gson();
            // Gson matches JSON keys to field names, so bytesCurrent and bytesTotal are filled
            // from keys with those exact names.
            return gson.fromJson(src, UploadProgressResponse.class);
        }

        @Override
        public int getMethod() {
            return 6;
        }
    }

    public static class UploadProgressResponse extends BaseResponse {

        private static final long serialVersionUID = 706030545279094495L;

        private long bytesCurrent;
        private long bytesTotal;
        private int progress;

        public long getBytesCurrent() {
            return bytesCurrent;
        }

        public void setBytesCurrent(long bytesCurrent) {
            this.bytesCurrent = bytesCurrent;
        }

        public long getBytesTotal() {
            return bytesTotal;
        }

        public void setBytesTotal(long bytesTotal) {
            this.bytesTotal = bytesTotal;
        }

        public int getProgress() {
            // Gives the percentage of bytes sent, truncated toward zero; for example, 512 of 2048
            // gives 25. With a bytesTotal of 0, the division yields NaN when bytesCurrent is also
            // 0, which casts to 0. Otherwise it yields Infinity, which casts to Integer.MAX_VALUE.
            return (int) ((double) bytesCurrent * 100.0 / (double) bytesTotal);
        }
    }
}
