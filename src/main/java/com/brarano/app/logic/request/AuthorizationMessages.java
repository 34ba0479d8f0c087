package com.brarano.app.logic.request;

import java.io.Serializable;

public class AuthorizationMessages {

    /**
     * the tokens the server gives on sign-in and sign-up
     */
    public static class Authorization implements Serializable {

        private static final long serialVersionUID = -8118390458640386014L;

        private String uId;
        private String accessToken;
        private String refreshToken;

        public String getUid() {
            return uId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
