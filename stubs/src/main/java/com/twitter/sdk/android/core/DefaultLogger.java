// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here): the kit's logger at a given android.util.Log level.
package com.twitter.sdk.android.core;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
