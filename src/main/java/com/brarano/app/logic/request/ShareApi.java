/*
 * Requests shareable content. ShareRequest sends its type plus a nested body object that names the
 * principal. The reply's data object becomes a ShareInfo with title, url and shareKey. setUid and
 * setNickname keep a local copy and also copy the value into the PrincipalInfo body, so the server
 * sees them only as principal_uid and principal_name. PrincipalInfo and ShareInfo are plain
 * serializable holders that Gson reads or writes by field name.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;

import com.brarano.app.common.ApiUrls;

import java.io.Serializable;

public class ShareApi {

    public static class ShareRequest extends BaseRequest {
        private static final long serialVersionUID = -2179492844722239859L;

        private String type;

        /**
         * Transient, so Gson leaves these out of the body. They back the getters, and their values
         * reach the server only through body.
         */
        private transient String uid;
        private transient String nickname;

        /**
         * Created up front so setUid and setNickname can write into it without null checks.
         */
        private PrincipalInfo body = new PrincipalInfo();

        public ShareRequest() {
            super();
            setCommandId(33);
        }

        /**
         * @return the type
         */
        public String getType() {
            return type;
        }

        /**
         * @param type
         *            the type to set
         */
        public void setType(String type) {
            this.type = type;
        }
        
        public String getUid() {
            return uid;
        }
        public void setUid(String uid) {
            this.uid = uid;
            // Example: setType("t"), setUid("5") and setNickname("n") give a body of
            // {"type":"t","body":{"principal_uid":"5","principal_name":"n"}} plus any inherited
            // fields.
            body.setPrincipal_uid(uid);
        }
        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
            body.setPrincipal_name(nickname);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getUrl() {
            return ApiUrls.shareContentUrl;
        }

        @Override
        public String getHttpEntity() {
            // The transient uid and nickname are skipped; type and the nested body object are
            // written.
            return new Gson().toJson(this);
        }

        @Override
        public int getMethod() {
            return 1;
        }

        @Override
        public Object dePackage(String data) {
            return new Gson().fromJson(data, ShareResponse.class);
        }
    }

    public static class ShareResponse extends BaseResponse {
        private static final long serialVersionUID = -3598137139638733827L;

        /**
         * Filled from the reply's data key, and null when that key is absent.
         */
        private ShareInfo data;

        /**
         * @return the data
         */
        public ShareInfo getData() {
            return data;
        }

        /**
         * @param data
         *            the data to set
         */
        public void setData(ShareInfo data) {
            this.data = data;
        }
    }

    public static class PrincipalInfo implements Serializable {

        private static final long serialVersionUID = -1514055805139035917L;

        /**
         * Gson writes these underscored field names as the JSON keys, so renaming a field changes
         * the request.
         */
        private String principal_uid;

        private String principal_name;

        /**
         * @return the principal_uid
         */
        public String getPrincipal_uid() {
            return principal_uid;
        }

        /**
         * @param principal_uid
         *            the principal_uid to set
         */
        public void setPrincipal_uid(String principal_uid) {
            this.principal_uid = principal_uid;
        }

        /**
         * @return the principal_name
         */
        public String getPrincipal_name() {
            return principal_name;
        }

        /**
         * @param principal_name
         *            the principal_name to set
         */
        public void setPrincipal_name(String principal_name) {
            this.principal_name = principal_name;
        }
    }

    public static class ShareInfo implements Serializable {
        private static final long serialVersionUID = 7829720302389491890L;

        private String title;
        private String url;
        /**
         * Like title and url, this is taken as is from the reply; nothing here reads it.
         */
        private String shareKey;

        public String getShareKey() {
            return shareKey;
        }

        public void setShareKey(String shareKey) {
            this.shareKey = shareKey;
        }

        /**
         * @return the title
         */
        public String getTitle() {
            return title;
        }

        /**
         * @param title
         *            the title to set
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * @return the url
         */
        public String getUrl() {
            return url;
        }

        /**
         * @param url
         *            the url to set
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

}
