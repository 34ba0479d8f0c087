/*
 * Sends ShareParams content to Twitter. share picks a route from the type: types 1, 2, 3 and 16
 * open the Twitter Kit composer with the session, type 8 builds a tweet intent, and any other type
 * throws. If the tweet intent turns out to be a VIEW intent, the composer is used instead.
 * Otherwise a video or image is attached through a FileProvider, and the intent starts with
 * request code 9002 so TwitterAuth can read its result.
 */
package cn.lorlalin.ssosdk.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.lorlalin.ssosdk.share.ShareParams;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

public class TwitterShare extends ShareParams {
    public TwitterShare() {
    }

    public TwitterShare(ShareParams info) {
        super(info);
    }

    private Intent shareViaComposer(Activity activity, TwitterSession session) {
        ComposerActivity.Builder builder = new ComposerActivity.Builder(activity);
        String tweetText = "";
        if (!TextUtils.isEmpty(getText())) {
            tweetText = tweetText + getText();
        }
        if (!TextUtils.isEmpty(getDetail())) {
            tweetText = tweetText + " " + getDetail();
        }
        if (!TextUtils.isEmpty(getUrl())) {
            tweetText = tweetText + " " + getUrl();
        }
        if (!TextUtils.isEmpty(tweetText)) {
            builder.text(tweetText);
        }
        if (!TextUtils.isEmpty(getImagePath())) {
            // The image is passed as a file Uri of the raw path, and no video is attached on this
            // route.
            builder.image(Uri.fromFile(new File(getImagePath())));
        }
        builder.session(session);
        Intent intent = builder.createIntent();
        // Started without a request code, so no onActivityResult follows for this route.
        activity.startActivity(intent);
        return intent;
    }

    private Intent shareViaIntent(Activity activity, TwitterSession session) throws Exception {
        TweetComposer.Builder builder = new TweetComposer.Builder(activity);
        String text = "";
        if (!TextUtils.isEmpty(getText())) {
            text = text + getText();
        }
        if (!TextUtils.isEmpty(getDetail())) {
            text = text + " " + getDetail();
        }
        if (!TextUtils.isEmpty(text)) {
            builder.text(text);
        }
        if (!TextUtils.isEmpty(getUrl())) {
            // The url goes to the builder on its own rather than into the text. A malformed url
            // throws MalformedURLException out of share.
            builder.url(new URL(getUrl()));
        }
        Intent tweetIntent = builder.createIntent();
        // A VIEW intent means the Twitter app is missing; fall back to the composer
        if (tweetIntent != null && tweetIntent.getAction() != null && tweetIntent.getAction().equals("android.intent.action.VIEW")) {
            return shareViaComposer(activity, session);
        }
        // A video path takes precedence; an image is attached only when no video path is set.
        if (getVideoPath() != null && getVideoPath().length() > 0) {
            // getUriForFile needs a FileProvider declared with the authority
            // <package>.fileprovider whose paths cover this file; otherwise it throws.
            tweetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(getVideoPath())));
        } else if (getImagePath() != null && getImagePath().length() > 0) {
            tweetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(getImagePath())));
        }
        activity.startActivityForResult(tweetIntent, 9002);
        return tweetIntent;
    }

    public static boolean isTwitterAppAvailable(Activity activity) {
        Intent tweetIntent = new TweetComposer.Builder(activity).createIntent();
        // Counts as available unless the intent is a VIEW intent; a null intent or a null action
        // also counts as available.
        return tweetIntent == null || tweetIntent.getAction() == null || !tweetIntent.getAction().equals("android.intent.action.VIEW");
    }

    public Intent share(Activity activity, TwitterSession session) throws Exception {
        Intent intent = null;
        switch (getType()) {
            case 1:
            case 2:
            case 3:
            case 16:
                intent = shareViaComposer(activity, session);
                break;
            case 8:
                intent = shareViaIntent(activity, session);
                break;
            default:
                throw new Exception("share unsport type=" + getType());
        }
        return intent;
    }
}
