/*
 * Shows the signed-in user's own cover page from the cached current user. It puts the head image
 * on the video view's cover, then fills in the name, age, VIP badge and location. Tags go into a
 * flow layout with backgrounds that cycle in sets of five. When the user has a video URL, a
 * looping player is configured once and started. Playback then follows the activity lifecycle: it
 * is toggled on resume, paused on pause and released on destroy. The my-video button opens the
 * cover upload page and closes this one.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.util.StringUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 个人封面页
 */
public class SMUserCoverActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VGGsyVideoView videoView;
    @BindView(R.id.tv_name_age)
    TextView tvNameAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_vip_status)
    ImageView ivVipStatus;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.btn_my_video)
    ImageView btnMyVideo;
    /**
     * Built lazily in initVideoPlayer only when a video URL exists, and dropped in onDestroy after
     * the player is released.
     */
    private GSYVideoOptionBuilder videoOptionBuilder = null;
    /**
     * Five tag backgrounds, picked by tag position modulo 5.
     */
    private int[] tagBackgrounds = {R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1, R.drawable.sm_tag_bg_8,
            R.drawable.sm_tag_bg_9, R.drawable.sm_tag_bg_11};

    @Override
    protected int getLayoutId() {
        return R.layout.sm_user_cover_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindUserInfo();
    }

    private void bindUserInfo() {
        // With no cached current user, every view keeps its layout defaults and initVideoPlayer is
        // never reached.
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getCurrentUser();
        if (anchorInfo == null) {
            return;
        }

        ImageLoader.getInstance().loadWithDefaults(videoView.getCoverImage(), anchorInfo.getHeadImg());
        // Only the nickname is passed to the format string; the age goes into its own view below.
        tvNameAge.setText(String.format(getString(R.string.sm_name_age_str_new), anchorInfo.getNickName()));
        // Appending "" turns the age into a String so setText receives text.
        tvAge.setText(anchorInfo.getAge() + "");
        ivVipStatus.setVisibility(anchorInfo.isVip() ? View.VISIBLE : View.GONE);
        if (StringUtil.isNullString(anchorInfo.getLocation())) {
            // INVISIBLE, not GONE, keeps the view's space so the surrounding layout does not shift
            // when there is no location.
            tvLocation.setVisibility(View.INVISIBLE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(anchorInfo.getLocation());
        }

        // An adapter is set only when there is at least one tag; otherwise the flow layout is left
        // as it is.
        if (anchorInfo.getNewTags() != null && anchorInfo.getNewTags().length > 0) {
            idFlowlayout.setAdapter(new TagAdapter<TagItem>(anchorInfo.getNewTags()) {
                @Override
                public View getView(FlowLayout parent, int position, TagItem s) {
                    // Inflated with attachToRoot false so the flow layout adds the view itself
                    // while the parent still supplies its layout params.
                    TextView tv = (TextView) LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.index_tag_item, idFlowlayout, false);
                    if (s != null) {
                        tv.setText(s.title);
                    }
                    // Both branches yield the same index, because position % 5 equals position
                    // below 5; for example, position 7 uses index 2, which is sm_tag_bg_8.
                    if (position < 5) {
                        tv.setBackgroundResource(tagBackgrounds[position]);
                    } else  {
                        tv.setBackgroundResource(tagBackgrounds[position % 5]);
                    }
                    return tv;
                }
            });
        }
        initVideoPlayer();
    }

    @OnClick
    public void onViewClicked() {
        // Opens the upload-cover page for the signed-in uid, then closes this page.
        PageRouter.openUploadCover(MeowApp.getInstance().getUid());
        finish();
    }

    private void initVideoPlayer() {
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getCurrentUser();
        if (anchorInfo == null) {
            return;
        }

        if (!StringUtil.isNullString(anchorInfo.getVcrUrl())) {
            // GSYVideoType.setShowType is a static setting, so it applies at class level rather
            // than to this view alone.
            GSYVideoType.setShowType(4);
            // Only the first call builds the options; any later call goes straight to togglePlay.
            if (videoOptionBuilder == null) {
                videoOptionBuilder = new GSYVideoOptionBuilder();
                // Configures a looping, cached playback with touch gestures, the Wi-Fi tip and the
                // pause cover all turned off.
                videoOptionBuilder.setIsTouchWiget(false)
                        .setUrl(anchorInfo.getVcrUrl())
                        .setVideoTitle("")
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setHideKey(true)
                        .setLooping(true)
                        .setNeedShowWifiTip(false)
                        .setShowFullAnimation(false)
                        .setSoundTouch(false)
                        .setIsTouchWiget(false)
                        .setShowPauseCover(false)
                        .setIsTouchWigetFull(false)
                        .setNeedLockFull(true)
                        .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {

                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                            }
                        })
                        .build(videoView);
            }

            // Runs on every call that gets past the URL check, whether or not the builder was just
            // created.
            videoView.togglePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // The null checks here and below guard lifecycle callbacks against a missing bound
            // view.
            videoView.togglePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releasing frees the player; clearing the builder means any later initVideoPlayer
            // call would build a new one.
            videoView.release();
            videoOptionBuilder = null;
        }
    }
}
