/*
 * Shows another user's profile, chosen by the "uid" intent extra. It asks for the user's data and
 * videos, binds whatever is cached right away, and rebinds when EventBus results arrive. Videos
 * appear in a three-column grid of square thumbnails that re-read VideoManager's cached list on
 * every bind. Tapping a thumbnail opens the short-video page with the post as JSON. Pass and like
 * send relation changes; the result hides the buttons after a like and closes the page otherwise.
 * Report offers report or block, and closing slides the page out upward.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.logic.videogame.model.TagItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.GridItemDecoration;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SMUserPrifileActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name_age)
    TextView tvNameAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.profile_content_layout)
    LinearLayout profileContentLayout;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.btn_pass)
    ImageView btnPass;
    @BindView(R.id.btn_like)
    ImageView btnLike;
    @BindView(R.id.button_layout)
    RelativeLayout buttonLayout;
    @BindView(R.id.btn_report)
    ImageView btnReport;
    @BindView(R.id.video_list_view)
    RecyclerView videoListView;

    /**
     * Read from the "uid" extra and left null without extras, in which case pass and like do
     * nothing.
     */
    private String userId;
    private VideoAdapter adapter;
    private int[] tagBackgrounds = {R.drawable.sm_tag_bg_7, R.drawable.sm_tag_bg_1, R.drawable.sm_tag_bg_8,
            R.drawable.sm_tag_bg_9, R.drawable.sm_tag_bg_11};

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_user_profile_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests go out before binding, so bindProfile shows any cached data now and the event
        // handlers refresh the views when results arrive.
        requestUserData();
        bindProfile();
        setupVideoList();
    }

    private void setupVideoList() {
        adapter = new VideoAdapter();
        // Three columns, matching the divide-by-three thumbnail size in onCreateViewHolder.
        videoListView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        videoListView.addItemDecoration(new GridItemDecoration(this));
        videoListView.setAdapter(adapter);
    }

    private void requestUserData() {
        UserProfileCache.getInstance().requestUser(userId);
        // The type "2" must match the one used by getUserVideos in the adapter and the one checked
        // in onRecvPhotoList.
        VideoManager.getInstance().requestUserVideos(userId, "2");
    }

    private void bindProfile() {
        // When the user is not cached yet, nothing is bound here; onRecvUserInfo calls this again
        // later.
        AnchorInfo anchorInfo = UserProfileCache.getInstance().getUser(userId);
        if (anchorInfo != null) {
            ImageLoader.getInstance().loadWithDefaults(ivCover, anchorInfo.getHeadImg());
            tvNameAge.setText(anchorInfo.getNickName());
            tvAge.setText(anchorInfo.getAge() + "");
            // Gender 0 and 1 pick the female or male icon and background; any other value leaves
            // tvAge's layout styling unchanged.
            if (anchorInfo.getGender() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.sm_profile_gender_female);
                // setCompoundDrawables draws nothing without bounds, so the icon is bounded to its
                // intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvAge.setBackgroundResource(R.drawable.sm_profile_gender_female_bg);
            } else if (anchorInfo.getGender() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.sm_profile_gender_male);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvAge.setBackgroundResource(R.drawable.sm_profile_gender_male_bg);
            }

            if (StringUtil.isNullString(anchorInfo.getLocation())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                // Distance text comes from the server value first, else from the user's and the
                // saved device coordinates, else it stays empty.
                String distance = "";
                if (!StringUtil.isNullString(anchorInfo.getDistance())) {
                    distance = anchorInfo.getDistance() + "km";
                } else if (anchorInfo.getLatitude() != 0 && anchorInfo.getLongitude() != 0
                        && !StringUtil.isNullString(AppSettings.getLatitude())
                        && !StringUtil.isNullString(AppSettings.getLongitude())) {
                    double latitude = 0;
                    double longitude = 0;
                    try {
                        latitude = Double.parseDouble(AppSettings.getLatitude());
                        longitude = Double.parseDouble(AppSettings.getLongitude());
                    } catch (NumberFormatException nfe) {
                        // Ignore
                    }
                    // The user's coordinates are passed first and the device's second.
                    double distanceDouble = StringUtil.getDistance(anchorInfo.getLatitude(),
                            anchorInfo.getLongitude(), latitude, longitude);
                    // Only a positive distance is shown, so 3.2 becomes "3.2km" while 0 leaves the
                    // text empty.
                    if (distanceDouble > 0) {
                        distance = distanceDouble + "km";
                    }
                }

                // For example, location "X" with distance "5km" shows "X 5km"; with no distance a
                // trailing space follows the location.
                tvLocation.setText(anchorInfo.getLocation() + " " + distance);
            }

            if (anchorInfo.getNewTags() != null && anchorInfo.getNewTags().length > 0) {
                idFlowlayout.setAdapter(new TagAdapter<TagItem>(anchorInfo.getNewTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagItem s) {
                        // Uses the tag_item layout, not the index_tag_item layout the cover page
                        // uses.
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tag_item, idFlowlayout, false);
                        if (s != null) {
                            tv.setText(s.title);
                        }
                        // Same five-background cycle as the cover page; position 6 uses index 1,
                        // sm_tag_bg_1.
                        if (position < 5) {
                            tv.setBackgroundResource(tagBackgrounds[position]);
                        } else  {
                            tv.setBackgroundResource(tagBackgrounds[position % 5]);
                        }
                        return tv;
                    }
                });
            }
        }
    }

    @Subscribe
    public void onRecvUserInfo(UserProfileCache.UserResultEvent event) {
        // Only result code 81 triggers a rebind; all other codes are ignored.
        if (event.getCode() == 81) {
            bindProfile();
        }
    }

    @Subscribe
    public void onRecvPhotoList(VideoManager.VideoEvent event) {
        // The grid refreshes only for code 153 with type "2"; type "0" and any other type change
        // nothing.
        if (event.getCode() != 153) {
            return;
        }

        String type = event.type;
        if ("0".equals(type)) {
            return;
        }

        if ("2".equals(type)) {
            // A full refresh is enough because the adapter re-reads the list on every count and
            // bind.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onRecvRelation(UserRelationManager.UserRelationEvent event) {
        // On code 136, a like hides the pass and like buttons, while a non-like result closes the
        // page.
        if (event.getCode() == 136) {
            if (event.liked) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }

    @OnClick
    public void onBtnPassClicked() {
        // Skips the request when uid is empty or "0".
        if (StringUtil.isNullString(userId) || "0".equals(userId)) {
            return;
        }

        UserRelationManager.getInstance().unlikeUser(userId);
    }

    @OnClick
    public void onBtnBackClicked() {
        finish();
    }

    @OnClick
    public void onBtnLikeClicked() {
        if (StringUtil.isNullString(userId) || "0".equals(userId)) {
            return;
        }

        // likeUser takes a NearbyUser, and only its uid is filled in here.
        NearbyUsers.NearbyUser nearbyUser = new NearbyUsers.NearbyUser();
        nearbyUser.uid = userId;
        UserRelationManager.getInstance().likeUser(nearbyUser);
    }

    @Override
    public void finish() {
        super.finish();
        // The override follows super.finish so it applies to this exit: no enter animation, and
        // the page slides up out.
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @Override
    public void onBackPressed() {
        // Gives a back press the same slide-up exit as finish.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @OnClick
    public void onReportClicked() {
        showReportDialog();
    }

    private void showReportDialog() {
        // Array order defines the item index in the callback: 0 is report, 1 is block.
        int[] items = {R.string.report, R.string.block};
        DialogHelper.showItemsDialog(this, new ResultCallback() {
            @Override
            public void onResult(int group, int item, int extra) {
                // Only group 0 is handled; the two-argument callback is left empty.
                if (group == 0) {
                    if (item == 0) {
                        PageRouter.openReport(userId, VideoCallManager.callTypeThree, null, null);
                    } else if (item == 1) {
                        BlockListManager.getInstance().addToBlockList(userId);
                    }
                }
            }

            @Override
            public void onResult(int group, int item) {

            }
        }, items, 0);
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params are set explicitly below.
            View view = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.profile_video_item, null,
                    false);
            // Square side is the screen width minus 34dp, split three ways; for example, 1080px at
            // density 3 gives (1080 - 102) / 3 = 326px.
            int size = (DisplayUtils.getScreenWidth(MeowApp.getInstance()) - DisplayUtils.dpToPx(34.0F)) / 3;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            view.setLayoutParams(layoutParams);
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoHolder videoHolder = (VideoHolder) holder;
            // Fetched from VideoManager on each bind instead of being held by the adapter; a
            // missing or empty list skips the bind.
            ArrayList<VideoPost> videos = VideoManager.getInstance().getUserVideos(userId, "2");
            if (videos == null || videos.size() == 0) {
                return;
            }
            ImageLoader.getInstance().loadWithDefaults(videoHolder.videoCover, videos.get(position).thumbUrl);
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Gson gson = new Gson();
                    // The post at this position is serialized with Gson and handed to the
                    // short-video page as JSON.
                    String json = gson.toJson((Object) videos.get(position));
                    PageRouter.openShortVideo(json);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the same uid and type "2" as onBindViewHolder, so the count and the bound items
            // come from one list.
            ArrayList<VideoPost> videos = VideoManager.getInstance().getUserVideos(userId, "2");
            return videos == null ? 0 : videos.size();
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_cover)
        ImageView videoCover;

        public VideoHolder(View itemView) {
            super(itemView);
            // Fills videoCover from the item view through VideoHolder's binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
