// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android, not served here): builds the Intent that
// shares a tweet through the installed Twitter app, or, when no Twitter app handles it, a VIEW Intent for the web
// tweet page.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            String tweet = text == null ? "" : text;
            if (url != null) {
                tweet = TextUtils.isEmpty(tweet) ? url.toString() : tweet + " " + url;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, tweet);
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo != null && info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    send.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return send;
                }
            }
            Uri web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", text == null ? "" : text)
                    .appendQueryParameter("url", url == null ? "" : url.toString())
                    .build();
            return new Intent(Intent.ACTION_VIEW, web);
        }
    }
}
