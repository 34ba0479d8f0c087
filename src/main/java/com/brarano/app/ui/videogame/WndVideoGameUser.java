/*
 * An activity that shows the current user's call profile and lets them switch call availability on
 * or off. onCreate inflates the layout, binds the views, and wires the back and more buttons.
 * Every onResume runs refreshUserInfo, which reads the AnchorInfo from VideoCallManager and fills
 * in the level, diamonds, call time, call counts, tags, price, comment count and rating. It then
 * shows either a video fragment or the avatar. setCallState keeps the call icon and its click
 * handler in step with a local live flag.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoResource;
import com.brarano.app.ui.widget.TagGroup;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;

public class WndVideoGameUser extends BaseActivity {
    private ImageView ivCall;
    private TextView tvLevel;
    private ImageView ivChangePhoto;
    private TextView tvRule;
    private TextView tvDiamondNum;
    private TextView tvCallTimeNum;
    private TextView tvCallCountNum;
    private TagGroup tagGroup;
    private TextView tvCardText;
    private TextView tvScoreText;
    private RatingBar ratingBar;
    private LinearLayout llTabs;
    private ImageView ivHeadIcon;
    /**
     * Holds the fragment created by the last refresh that had a video URL, so a later refresh with
     * an empty URL can remove it.
     */
    PureVideoFragment videoFragment;

    private String imagePath = null;
    private String imageUrl = null;

    private int pickPhotoRequestCode = 201;
    private int cropPhotoRequestCode = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uivideogame_user);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivMore = (ImageView) findViewById(R.id.ivMore);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitleName);
        tvTitle.setText(R.string.setting_game_live_set);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page registered under the "my_diamond" key through PageRouter.
                PageRouter.openPageSafely("my_diamond");
            }
        });
        ivCall = (ImageView) findViewById(R.id.ivCall);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        ivChangePhoto = (ImageView) findViewById(R.id.ivChangePhoto);
        tvRule = (TextView) findViewById(R.id.tvRule);
        tvDiamondNum = (TextView) findViewById(R.id.my_diamond_num);
        tvCallTimeNum = (TextView) findViewById(R.id.my_call_time_num);
        tvCallCountNum = (TextView) findViewById(R.id.my_call_count_num);
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        tvCardText = (TextView) findViewById(R.id.tvCardText);
        tvScoreText = (TextView) findViewById(R.id.tvScoreText);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        llTabs = (LinearLayout) findViewById(R.id.llTabs);
        ivHeadIcon = (ImageView) findViewById(R.id.myhead_icon);
        ivHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivChangePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setupViews(true);
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so data changed on other screens shows
        // up when the user returns.
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // When this is null, nothing below runs and every view keeps its previous or
        // layout-default content.
        AnchorInfo mine = VideoCallManager.getInstance().getCurrentUserFromService();
        if (mine != null) {
            setCallState(mine.isLive());


            // For example, level 3 is shown as "lv3".
            tvLevel.setText("lv" + mine.getLvNum() + "");
            tvDiamondNum.setText(mine.getDiamond() + "");
            // Stays 0 when the play-time string is null or is not an integer (for example "12a"
            // makes parseInt throw), so formatDuration then gets 0.
            int duration = 0;
            if (mine.getShowPlayTime() != null) {
                try {
                    duration = Integer.parseInt(mine.getShowPlayTime());
                } catch (Exception e) {
                }
            }
            tvCallTimeNum.setText(DateUtils.formatDuration(duration));
            // For example, showPlay 5 and showOnCall 8 are shown as "5/8".
            tvCallCountNum.setText(mine.getShowPlay() + "/" + mine.getShowOnCall());
            tagGroup.setTags(mine.getTags());
            tvCardText.setText(mine.getPrice());
            // format2 fills the comment-count string resource with the appraise count.
            tvScoreText.setText(StringUtil.format2(getResources().getString(R.string.video_game_somebody_comment), mine.getAppraiseCount()));

            ImageLoader.getInstance().loadIntoView(ivHeadIcon, mine.getHeadImg(), R.drawable.def_header_icon_150_man);

            ratingBar.setRating(mine.getScore());

            // With no video URL, the fragment held from an earlier refresh is removed and only the
            // avatar is shown.
            if (StringUtil.isNullString(mine.getVcrUrl())) {
                FragmentUtils.removeFragment(getSupportFragmentManager(), videoFragment);
                ivHeadIcon.setVisibility(View.VISIBLE);
            } else {
                // The avatar is visible first and the delayed task hides it after 1000 ms, while
                // the video fragment is placed in R.id.replace.
                ivHeadIcon.setVisibility(View.VISIBLE);
                ThreadUtil.runDelayed(1000L, new TaskCallback() {
                    @Override
                    public void run(Object... ps) {
                        ivHeadIcon.setVisibility(View.GONE);
                    }
                });

                VideoResource vr = new VideoResource();
                // The video URL is passed through the resource's image URL field, which is the
                // only field set here.
                vr.setImageUrl(mine.getVcrUrl());
                videoFragment = PureVideoFragment.newInstance(vr);
                // Each refresh with a URL builds a new fragment that replaces whatever is in
                // R.id.replace.
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
            }
        }
    }

    /**
     * The listener captures live, so each click sends the opposite request and installs a new
     * listener with the flipped value. For example, when live is true the icon shows close-call
     * and a click sends requestBalance(0) and then shows start-call. The icon changes right away
     * and does not wait for any result.
     */
    private void setCallState(final boolean live) {
        ivCall.setImageResource(live ? R.drawable.video_game_close_call : R.drawable.video_game_start_call);
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCallManager.getInstance().requestBalance(live ? 0 : 1);
                setCallState(!live);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setupViews(boolean isReporter) {
    }
}
