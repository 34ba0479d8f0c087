// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here): initializes the kit with its configuration.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
