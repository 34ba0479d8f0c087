/*
 * Prepares a signed upload form. The caller sets bucket, save key, API key, notify URL, file name
 * and type. getUrl then names the bucket endpoint, and getHttpEntity builds a policy through
 * SignatureUtil, signs it together with the API key and returns the result as JSON. No reply is
 * ever parsed, since dePackage returns null, and UploadTokenResponse adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.upload.PolicyException;
import com.brarano.app.logic.upload.SignatureUtil;
import com.brarano.app.logic.upload.UploadPolicy;

import java.io.Serializable;
import java.util.HashMap;

public class UploadTokenApi {

    public static class UploadTokenRequest extends BaseRequest implements Serializable {

        private static final long serialVersionUID = 1547591141250332839L;


        private String fileName;

        private int fileType;

        private int start;

        private int end;

        private int fileSize;

        private int thumbresid;

        private String strTime;

        private byte[] dataBytes;

        private byte format;

        private boolean isUpyun = false;

        private String SAVE_KEY = null;

        private String API_KEY = null;

        private String BUCKET = null;
        
        /**
         * Passed into the policy options under the key notify-url, even when it is null.
         */
        private String notify_url = null;

        public UploadTokenRequest() {
            // Starts as an empty array, so getDataBytes stays non-null until setDataBytes is given
            // null.
            dataBytes = new byte[0];
            setCommandId(1);
        }

        /**
         * @return the fileName
         */
        public String getFileName() {
            return fileName;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            StringBuilder stBuilder = new StringBuilder();
            // The endpoint is the configured base, then the bucket, then a slash. A null bucket
            // appends "null/".
            stBuilder.append(ApiUrls.upyunApiUrl).append(getBUCKET()).append("/");
            return stBuilder.toString();
        }

        @Override
        public String getHttpEntity() {
            // policy expires 50000 seconds from now
            long expiration = (System.currentTimeMillis() / 1000) + 50000;
            // This local name holds the save key, which is what the policy covers. The JSON below
            // instead carries the separate fileName field.
            String fileName = this.getSAVE_KEY();
            HashMap<String, Object> opts = new HashMap<String, Object>();
            opts.put("notify-url", this.getNotify_url());
            String policy = null;
            try {
                policy = SignatureUtil.buildPolicy(fileName, expiration, this.getBUCKET(), opts);
            } catch (PolicyException e1) {
                // When the policy cannot be built, callers receive a null entity instead of an
                // exception.
                return null;
            }
            // The text handed to signPolicy is the policy and the API key joined by "&"; for
            // example, policy P and key K give "P&K". An unset API key puts the text "null" there.
            String signaure = SignatureUtil.signPolicy(policy + "&" + this.getAPI_KEY());
            String key = this.getFileName();
            UploadPolicy uploadPolicy = new UploadPolicy();
            uploadPolicy.setFileName(key);
            uploadPolicy.setSignature(signaure);
            uploadPolicy.setPolicy(policy);
            uploadPolicy.setFileType(this.getFileType());
            Gson gson = new Gson();
            try {
                // The body holds fileName, signature, policy and fileType as Gson writes them from
                // UploadPolicy. Any exception during serialization also yields null.
                return gson.toJson(uploadPolicy);
            } catch (Exception e) {

                return null;
            }
        }

        public void setFileName(String value) {
            this.fileName = value;
        }

        /**
         * @return the fileType
         */
        public int getFileType() {
            return fileType;
        }

        @Override
        public Object dePackage(String src) {
            // No reply is parsed here, and the result is null whatever src holds.
            return null;
        }

        /**
         * @return the start
         */
        public int getStart() {
            return start;
        }

        /**
         * @param start the start to set
         */
        public void setStart(int start) {
            this.start = start;
        }

        /**
         * @return the end
         */
        public int getEnd() {
            return end;
        }

        /**
         * @param end the end to set
         */
        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * @return the dataBytes
         */
        public byte[] getDataBytes() {
            return dataBytes;
        }

        /**
         * @param dataBytes the dataBytes to set
         */
        public void setDataBytes(byte[] dataBytes) {
            this.dataBytes = dataBytes;
        }

        /**
         * @return the format
         */
        public byte getFormat() {
            return format;
        }

        /**
         * @param format the format to set
         */
        public void setFormat(byte format) {
            this.format = format;
        }

        /**
         * @return the isUpyun
         */
        public boolean isUpyun() {
            return isUpyun;
        }

        /**
         * @param isUpyun the isUpyun to set
         */
        public void setUpyun(boolean isUpyun) {
            this.isUpyun = isUpyun;
        }

        /**
         * @return the sAVE_KEY
         */
        public String getSAVE_KEY() {
            return SAVE_KEY;
        }

        /**
         * @param sAVE_KEY the sAVE_KEY to set
         */
        public void setSAVE_KEY(String sAVE_KEY) {
            this.SAVE_KEY = sAVE_KEY;
        }

        /**
         * @return the aPI_KEY
         */
        public String getAPI_KEY() {
            return API_KEY;
        }

        /**
         * @param aPI_KEY the aPI_KEY to set
         */
        public void setAPI_KEY(String aPI_KEY) {
            this.API_KEY = aPI_KEY;
        }

        /**
         * @return the bUCKET
         */
        public String getBUCKET() {
            return BUCKET;
        }

        /**
         * @param bUCKET the bUCKET to set
         */
        public void setBUCKET(String bUCKET) {
            this.BUCKET = bUCKET;
        }

        @Override
        public int getMethod() {
            return 5;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

    }

    public static class UploadTokenResponse extends BaseResponse implements Serializable {

        private static final long serialVersionUID = 1476555237804169582L;

    }
}
