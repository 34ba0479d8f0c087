package com.brarano.app.logic.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.logic.page.PageInfo;
import com.brarano.app.logic.request.ParamsApi;
import com.brarano.app.logic.request.ShareApi;
import static com.brarano.app.logic.share.ShareEvent.RESULT_CANCEL;
import static com.brarano.app.logic.share.ShareEvent.RESULT_ERROR;
import static com.brarano.app.logic.share.ShareEvent.RESULT_OK;

import com.brarano.app.logic.share.ShareEvent.ShareEndEvent;
import com.brarano.app.logic.share.ShareEvent.ShareResult;
import com.brarano.app.logic.share.ShareEvent.ShareStartEvent;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.thread.ThreadDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import cn.lorlalin.ssosdk.Platform;
import cn.lorlalin.ssosdk.SsoManager;
import cn.lorlalin.ssosdk.facebook.FacebookShare;
import cn.lorlalin.ssosdk.listener.LoginListener;
import cn.lorlalin.ssosdk.listener.ShareListener;

/**
 * Social sign-in and sharing through the ssosdk (Facebook for shares). Results go out on the EventBus as
 * {@link com.brarano.app.logic.share.ShareEvent} events; a successful share is reported to the server, whose
 * answer is posted as a {@link ShareEvent} (type 166).
 */
public class ShareManager extends ThreadDispatcher {
    private static final String TYPE_USER = "1";
    private static final String TYPE_VIDEO = "2";

    // FacebookShare content types
    private static final int CONTENT_TEXT = 1;
    private static final int CONTENT_PHOTO = 2;
    private static final int CONTENT_LINK = 4;

    private static volatile ShareManager instance;

    private final ShareHelper shareHelper = new ShareHelper();
    private final TopicShares topicShares = new TopicShares();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    public TopicShares getTopicShares() {
        return topicShares;
    }

    public void login(Activity activity, Platform platform) {
        SsoManager.getInstance(activity.getApplicationContext()).login(activity, platform, new LoginListener() {
            @Override
            public void onCancel(Platform platform) {
                EventBus.getDefault().post(new ShareResult(platform, RESULT_CANCEL, null));
            }

            @Override
            public void onError(Platform platform, String message, int code) {
                EventBus.getDefault().post(new ShareResult(platform, RESULT_ERROR, null));
            }

            @Override
            public void onSuccess(Platform platform, Map<String, String> map) {
                EventBus.getDefault().post(new ShareResult(platform, RESULT_OK, map));
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (SsoManager.getInstance() != null) {
            SsoManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shares the profile of a user, or one of the user's posts: the server gives the link to share. */
    public void share(Activity activity, AnchorInfo user, VideoPost item) {
        requestShareLink(activity, user, item, item == null ? TYPE_USER : TYPE_VIDEO);
    }

    public void shareVideo(Context context, AnchorInfo user, VideoPost video) {
        requestShareLink(context, user, video, TYPE_VIDEO);
    }

    public void shareImage(Context context, Bitmap bitmap, String title, String desc, boolean showProgress, int resId) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        FacebookShare params = new FacebookShare();
        params.setType(CONTENT_PHOTO);
        params.setBitmap(bitmap);
        params.setText(title);
        params.setDetail(desc);
        shareToFacebook(context, params, null, null, showProgress);
    }

    public void shareText(Context context, String text, boolean showProgress) {
        FacebookShare params = new FacebookShare();
        params.setType(CONTENT_TEXT);
        params.setDetail(text);
        shareToFacebook(context, params, null, null, showProgress);
    }

    public void shareLinkWithBitmap(Context context, Bitmap bitmap, String title, String desc, String link,
                                    boolean showProgress, String imageUrl, int resId) {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        FacebookShare params = new FacebookShare();
        params.setType(CONTENT_LINK);
        params.setBitmap(bitmap);
        params.setText(title);
        params.setDetail(desc);
        params.setUrl(link);
        params.setImagePath(imageUrl);
        shareToFacebook(context, params, TYPE_USER, null, showProgress);
    }

    /** Shares a downloaded picture (no link) with its text. */
    public void showShareTip(Context context, String localPath, String title, String desc, boolean showProgress,
                             String imageUrl) {
        FacebookShare params = new FacebookShare();
        params.setType(CONTENT_PHOTO);
        params.setBitmap(BitmapFactory.decodeFile(localPath));
        params.setText(title);
        params.setDetail(desc);
        params.setImagePath(imageUrl);
        shareToFacebook(context, params, null, null, showProgress);
    }

    private void requestShareLink(Context context, AnchorInfo user, VideoPost item, String type) {
        if (user == null) {
            return;
        }
        shareHelper.set(context, item, type);
        ShareApi.ShareRequest request = new ShareApi.ShareRequest();
        request.setType(type);
        request.setUid(user.getUId());
        request.setNickname(user.getNickName());
        NetworkManager.getInstance().request(request, this);
    }

    private void shareToFacebook(Context context, final FacebookShare params, final String reportType,
                                 final VideoPost item, boolean showProgress) {
        if (!(context instanceof Activity)) {
            EventBus.getDefault().post(new ShareEndEvent(RESULT_ERROR, 0));
            return;
        }
        Activity activity = (Activity) context;
        if (showProgress) {
            EventBus.getDefault().post(new ShareStartEvent());
        }
        SsoManager.getInstance(activity.getApplicationContext()).share(activity, Platform.FACEBOOK, params,
                new ShareListener() {
                    @Override
                    public void onCancel(Platform platform) {
                        EventBus.getDefault().post(new ShareEndEvent(RESULT_CANCEL, 0));
                    }

                    @Override
                    public void onError(Platform platform, String message, int code) {
                        EventBus.getDefault().post(new ShareEndEvent(RESULT_ERROR, code));
                    }

                    @Override
                    public void onSuccess(Platform platform) {
                        EventBus.getDefault().post(new ShareEndEvent(RESULT_OK, 0));
                        if (reportType != null) {
                            reportShared(params.getUrl(), reportType, item);
                        }
                    }
                });
    }

    private void reportShared(String url, String type, VideoPost item) {
        ParamsApi.ParamsRequest request = new ParamsApi.ParamsRequest();
        request.setUrl(url);
        request.setType(type);
        request.setResult("1");
        request.setItem(item);
        NetworkManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        Bundle data = msg.getData();
        int result = data != null ? data.getInt("result", 1) : 1;
        Object resp = data != null ? data.getSerializable("resp") : null;
        if (msg.what == 33) {
            Context context = shareHelper.context;
            VideoPost item = shareHelper.item;
            String type = shareHelper.type;
            shareHelper.reset();
            ShareApi.ShareInfo info = resp instanceof ShareApi.ShareResponse ? ((ShareApi.ShareResponse) resp).getData() : null;
            if (context == null) {
                return;
            }
            if (result != 0 || info == null) {
                EventBus.getDefault().post(new ShareEndEvent(RESULT_ERROR, 0));
                return;
            }
            FacebookShare params = new FacebookShare();
            params.setType(CONTENT_LINK);
            params.setText(info.getTitle());
            params.setUrl(info.getUrl());
            shareToFacebook(context, params, type, item, true);
        } else if (msg.what == 166) {
            ShareEvent event = new ShareEvent();
            event.type = 166;
            event.setCount(result);
            EventBus.getDefault().post(event);
        }
    }

    /** The share waiting for its link from the server. */
    public static class ShareHelper {
        private Context context;
        private VideoPost item;
        private String type;

        void set(Context context, VideoPost item, String type) {
            this.context = context;
            this.item = item;
            this.type = type;
        }

        /** Drops the waiting share (e.g. when its screen closes). */
        public void reset() {
            context = null;
            item = null;
            type = null;
        }
    }

    /** Shares of a topic page; they are reported with the topic's source type. */
    public class TopicShares {
        public void shareTopic(Context context, String title, String desc, String link, String imageUrl, String sourceType) {
            FacebookShare params = new FacebookShare();
            params.setType(CONTENT_LINK);
            params.setText(title);
            params.setDetail(desc);
            params.setUrl(link);
            params.setImagePath(imageUrl);
            shareToFacebook(context, params, sourceType, null, true);
        }

        public void shareTopicWithBitmap(Context context, String title, String desc, String link, String imageUrl,
                                         Bitmap bitmap, String sourceType) {
            FacebookShare params = new FacebookShare();
            params.setType(CONTENT_LINK);
            params.setBitmap(bitmap);
            params.setText(title);
            params.setDetail(desc);
            params.setUrl(link);
            params.setImagePath(imageUrl);
            shareToFacebook(context, params, sourceType, null, true);
        }
    }

    /** The server's answer to a share report: {@link #getType()} 166. */
    public static class ShareEvent extends PageInfo {
        private int type;

        public int getType() {
            return type;
        }

        public int getEventType() {
            return type;
        }
    }
}
