/*
 * Turns generic share parameters plus an optional bitmap into Facebook SDK share content.
 * buildContent picks a builder by the numeric type; only types 2 and 3 can produce photo content,
 * and only when a bitmap is set, while every other case, including unlisted types, ends up as link
 * content built from text, detail and URL.
 */
package cn.lorlalin.ssosdk.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import cn.lorlalin.ssosdk.share.ShareParams;

public class FacebookShare extends ShareParams {
    private Bitmap bitmap;

    public FacebookShare() {
        super();
    }

    /**
     * Copies the generic parameters through the parent constructor; the bitmap is not part of the
     * copy and stays null.
     */
    public FacebookShare(ShareParams other) {
        super(other);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareContent buildContent() {
        ShareContent content = null;
        // Types 32, 64 and 128 and any value without a case leave content null and so reach the
        // link fallback below.
        switch (getType()) {
            case 1:
                content = buildTextContent();
                break;
            case 2:
                content = buildPhotoContent();
                break;
            case 3:
                content = buildPhotoContent();
                break;
            case 4:
                content = buildMediaContent();
                break;
            case 8:
                content = buildOpenGraphContent();
                break;
            case 16:
                content = buildVideoContent();
                break;
            case 32:
                break;
            case 64:
                break;
            case 128:
                break;
        }
        // Types without their own content fall back to a link share
        if (content == null) {
            content = buildLinkContent();
        }
        return content;
    }


    private ShareContent buildVideoContent() {
        return buildLinkContent();
    }

    private ShareContent buildOpenGraphContent() {
        return buildLinkContent();
    }


    private ShareContent buildMediaContent() {
        return buildLinkContent();
    }

    /**
     * Builds a one-photo content from the bitmap, or a link share when no bitmap is set.
     */
    private ShareContent buildPhotoContent() {
        ShareContent content = null;
        if (getBitmap() != null) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(getBitmap())
                    .build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            content = photoContent;
        } else {
            content = buildLinkContent();
        }
        return content;
    }


    private ShareContent buildTextContent() {
        return buildLinkContent();
    }

    /**
     * The quote joins text and detail: text "Hi" and detail "there" give "Hi there", text alone
     * gives "Hi " with a trailing space, and neither gives an empty quote.
     */
    private ShareContent buildLinkContent() {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        String quote = "";
        if (!TextUtils.isEmpty(getText())) {
            // the text is added, followed by a separator
            quote += getText() + " ";
        }
        if (!TextUtils.isEmpty(getDetail())) {
            quote += getDetail();
        }
        // A content URL is set only for a non-empty URL string; otherwise the link share carries
        // only the quote.
        if (!TextUtils.isEmpty(getUrl())) {
            builder.setContentUrl(Uri.parse(getUrl()));
        }
        return builder
                .setQuote(quote)
                .build();

    }
}
