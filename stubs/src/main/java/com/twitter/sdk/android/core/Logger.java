// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here): where the kit logs.
package com.twitter.sdk.android.core;

public interface Logger {
}
