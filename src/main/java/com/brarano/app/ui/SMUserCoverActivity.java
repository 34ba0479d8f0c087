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

    @BindView
    VGGsyVideoView videoView;
    @BindView
    TextView tvNameAge;
    @BindView
    TextView tvAge;
    @BindView
    ImageView ivVipStatus;
    @BindView
    TextView tvLocation;
    @BindView
    TagFlowLayout idFlowlayout;
    @BindView
    ImageView btnMyVideo;
    private GSYVideoOptionBuilder videoOptionBuilder = null;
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
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getCurrentUser();
        if (anchorInfo == null) {
            return;
        }

        ImageLoader.getInstance().loadWithDefaults(videoView.getCoverImage(), anchorInfo.getHeadImg());
        tvNameAge.setText(String.format(getString(R.string.sm_name_age_str_new), anchorInfo.getNickName()));
        tvAge.setText(anchorInfo.getAge() + "");
        ivVipStatus.setVisibility(anchorInfo.isVip() ? View.VISIBLE : View.GONE);
        if (StringUtil.isNullString(anchorInfo.getLocation())) {
            tvLocation.setVisibility(View.INVISIBLE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(anchorInfo.getLocation());
        }

        if (anchorInfo.getNewTags() != null && anchorInfo.getNewTags().length > 0) {
            idFlowlayout.setAdapter(new TagAdapter<TagItem>(anchorInfo.getNewTags()) {
                @Override
                public View getView(FlowLayout parent, int position, TagItem s) {
                    TextView tv = (TextView) LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.index_tag_item, idFlowlayout, false);
                    if (s != null) {
                        tv.setText(s.title);
                    }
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
        PageRouter.openMyVideo(MeowApp.getInstance().getCurrentActivity());
        finish();
    }

    private void initVideoPlayer() {
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getCurrentUser();
        if (anchorInfo == null) {
            return;
        }

        if (!StringUtil.isNullString(anchorInfo.getVcrUrl())) {
            GSYVideoType.setShowType(4);
            if (videoOptionBuilder == null) {
                videoOptionBuilder = new GSYVideoOptionBuilder();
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
                        .setVideoAllCallBack(new com.shuyu.gsyvideoplayer.c.b_2() {

                            @Override
                            public void a(String url, Object... objects) {
                                super.a(url, objects);
                            }

                            @Override
                            public void b(String url, Object... objects) {
                                super.b(url, objects);
                            }

                            @Override
                            public void c(String url, Object... objects) {
                                super.c(url, objects);
                            }
                        })
                        .build(videoView);
            }

            videoView.togglePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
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
            videoView.release();
            videoOptionBuilder = null;
        }
    }
}
