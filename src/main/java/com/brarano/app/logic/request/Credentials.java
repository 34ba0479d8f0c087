/*
 * Fetches credentials from ApiUrls.cognitoTokenUrlRef. CredentialsRequest (command id 59) builds
 * its URL from the current uid and session id, and dePackage logs receipt and parses the reply
 * into a CredentialsResponse. That response's cognito field holds a CognitoCredentials with the
 * cognitoId and oidToken strings.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;

import java.io.Serializable;

public class Credentials {
    public static class CredentialsResponse extends BaseResponse {

        private static final long serialVersionUID = 792914148143919179L;
        private CognitoCredentials cognito;

        public CognitoCredentials getCognito() {
            return cognito;
        }

        public void setCognito(CognitoCredentials cognito) {
            this.cognito = cognito;
        }

    }

    public static class CredentialsRequest extends BaseRequest {

        private static final long serialVersionUID = -986197117573933535L;

        public CredentialsRequest() {
            setCommandId(59);
        }

        @Override
        public String getUrl() {
            // Both values are read from MeowApp when getUrl runs, so the URL reflects the session
            // current at that moment; uid 42 with session s gives cognitoTokenUrlRef followed by
            // ?uid=42&session=s.
            return ApiUrls.cognitoTokenUrlRef + "?uid=" + MeowApp.getInstance().getUid() + "&session=" + MeowApp.getInstance().getSessionId();
        }

        @Override
        public String getHttpEntity() {
            return new Gson().toJson(this);
        }

        @Override
        public Object dePackage(String json) {
            // Logs only a fixed note, not the JSON itself.
            AppLogger.logMessage("s3 token received");
            return new Gson().fromJson(json, CredentialsResponse.class);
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

    public static class CognitoCredentials implements Serializable {

        private String cognitoId;
        private String oidToken;

        public String getCognitoId() {
            return cognitoId;
        }

        public void setCognitoId(String cognitoId) {
            this.cognitoId = cognitoId;
        }

        public String getOidToken() {
            return oidToken;
        }

        public void setOidToken(String oidToken) {
            this.oidToken = oidToken;
        }
    }
}
