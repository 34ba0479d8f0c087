package com.brarano.app.logic.share;

import java.util.Map;

import cn.lorlalin.ssosdk.Platform;

/**
 * Events of sharing and social sign-in, posted on the EventBus by {@link ShareManager}.
 */
public class ShareEvent {
    /** Source types of a topic share (the "sourcetype" argument of a share link). */
    public static final String TOPIC_SOURCE_PRIMARY = "topic_primary";
    public static final String TOPIC_SOURCE_SECONDARY = "topic_secondary";

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_CANCEL = 2;

    /** A share dialog is about to open. */
    public static class ShareStartEvent {
    }

    /** A share has ended. */
    public static class ShareEndEvent {
        private final int resultCode;
        private final int errorCode;

        public ShareEndEvent(int resultCode, int errorCode) {
            this.resultCode = resultCode;
            this.errorCode = errorCode;
        }

        /** {@link #RESULT_OK}, {@link #RESULT_ERROR} or {@link #RESULT_CANCEL}. */
        public int getResultCode() {
            return resultCode;
        }

        /** The platform's error code, e.g. 2000 when the platform cannot show a share dialog. */
        public int getErrorCode() {
            return errorCode;
        }

        /** 1 when shared, 0 otherwise. */
        public int getResult() {
            return resultCode == RESULT_OK ? 1 : 0;
        }
    }

    /** The result of a social sign-in. */
    public static class ShareResult {
        private final Platform platform;
        private final int resultCode;
        private final Map<String, String> userInfo;

        public ShareResult(Platform platform, int resultCode, Map<String, String> userInfo) {
            this.platform = platform;
            this.resultCode = resultCode;
            this.userInfo = userInfo;
        }

        public Platform getPlatform() {
            return platform;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Map<String, String> getUserInfo() {
            return userInfo;
        }
    }
}
