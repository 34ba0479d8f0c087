// Stand-in for Twitter Kit (com.twitter.sdk.android, not served here): the answer to an asynchronous Twitter call.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
