/*
 * Lets the current user pick one of their videos as the profile cover and send that choice.
 * VideoManager keeps paged video lists keyed by user id, video type and status, and this activity
 * uses one fixed key for every call. A pull-down or load-more asks for a page, and the resulting
 * event rebuilds the grid from the manager's list. Tapping a tile marks it selected in that shared
 * list and rebuilds the grid. The upload button sends the selected video, and the screen closes
 * when the matching success event arrives.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class VideoCoverActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.notificationBar)
    View notificationBar;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.rightTextButton)
    TextView rightTextButton;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.approved_video_grid)
    GridLayout approvedVideoGrid;
    @BindView(R.id.btn_upload)
    LinearLayout btnUpload;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_upload)
    TextView tvUpload;

    /**
     * Read once at construction, so the whole screen works on the uid that was current when the
     * activity was created.
     */
    private String userId = MeowApp.getInstance().getUid();
    /**
     * Type and status strings are passed unchanged as part of the list key, and videoStatus is
     * also matched against event.groupType.
     */
    private String videoType = "2";
    private String videoStatus = "1";

    /**
     * Stays null until a non-cover tile is tapped; the upload button does nothing while it is
     * null.
     */
    private VideoPost selectedVideo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.video_cover_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title is set before initViews, which starts the first refresh.
        titleText.setText(R.string.personal_cover);

        initViews();
    }

    @OnClick({R.id.btn_back, R.id.btn_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_upload:
                // Without a selection, the tap is ignored with no message.
                if (selectedVideo == null) {
                    return;
                }

                // The screen stays open until event 156 arrives with result code 0.
                VideoManager.getInstance().requestSetHeadVideo(selectedVideo);
                break;
        }
    }

    @Subscribe
    public void onRecvList(VideoManager.VideoEvent event) {
        // Event 179 always ends both refresh states, but the grid is rebuilt only when the event's
        // groupType equals this screen's status. Events for other lists just stop the spinners.
        if (event.getType() == 179) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();

            if (event.groupType.equals(videoStatus)) {
                showVideos();
            }

        } else if (event.getType() == 156 && event.getResultCode() == 0) {
            // Event 156 with result code 0 closes the screen; other result codes leave it open.
            finish();
        }
    }

    private void requestVideoList() {
        // Both page requests use the same user, type and status key that showVideos reads back.
        VideoManager.getInstance().loadFirstPage(userId, videoType, videoStatus);
    }

    private void requestMoreVideos() {
        VideoManager.getInstance().loadNextPage(userId, videoType, videoStatus);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        this.requestVideoList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false when there are no more pages tells the layout no load was started.
        if (VideoManager.getInstance().hasMorePages(userId, videoType, videoStatus)) {
            this.requestMoreVideos();
            return true;
        }

        return false;
    }

    protected void initViews() {
        refreshLayout.setDelegate(this);

        RefreshViewHolder viewHolder = new RefreshViewHolder(this, true);
        viewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        viewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        viewHolder.setLoadingMoreText(ResourceUtil.getStringById(R.string
                .pull_to_refresh_refreshing_label));
        viewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(viewHolder);
        // Triggers onBGARefreshLayoutBeginRefreshing, which makes the first page request; this is
        // the only initial load.
        refreshLayout.beginRefreshing();
    }

    private void showVideos() {
        ArrayList<VideoPost> videoPosts = VideoManager.getInstance().getPageVideos(this.userId, this.videoType, this.videoStatus);
        // A null or empty list returns before clearing, so the grid keeps whatever it showed
        // before.
        if (videoPosts == null || videoPosts.size() <= 0) {
            return;
        }

        // The grid is rebuilt from scratch on every call, including each selection tap.
        approvedVideoGrid.removeAllViews();

        // Three columns share the screen width minus 6 dp. With a 1080 px screen at density 3 (6
        // dp = 18 px), each tile is (1080 - 18) / 3 = 354 px square.
        int predictWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(6.0F)) / 3;
        for (int i = 0; i < videoPosts.size(); i++) {
            final VideoPost video = videoPosts.get(i);

            // Inflated without a parent; size and margins come from the GridLayout params added
            // below.
            View itemView = getLayoutInflater().inflate(R.layout.video_list_item, null);
            TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            ImageView ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            ImageLoader.getInstance().loadWithDefaults(imageView, video.thumbUrl);
            // The diamond label is hidden when the value is null or empty, otherwise shown with
            // that text.
            if (StringUtil.isNullString(video.getDiamond())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(video.getDiamond());
            }

            // 是否是封面
            if ("1".equals(video.getIsHead())) {
                // The current cover gets its own icon whatever its selected flag is; other videos
                // show a selected or unselected mark.
                ivDelete.setImageResource(R.drawable.icon_video_is_cover);
            } else {
                ivDelete.setImageResource(video.isSelected() ? R.drawable.video_icon_delete_s : R.drawable.video_icon_delete_n);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the current cover does nothing, so it can never become the pending
                    // selection.
                    if ("1".equals(video.getIsHead())) {
                        return;
                    }

                    // Selection is stored on the manager's shared objects, matched by id. Exactly
                    // the tapped one is flagged, and that object becomes selectedVideo.
                    ArrayList<VideoPost> videoPosts = VideoManager.getInstance().getPageVideos(userId, videoType, videoStatus);
                    for (VideoPost vp : videoPosts) {
                        if (vp.id.equals(video.id)) {
                            vp.selected = true;
                            selectedVideo = vp;
                        } else {
                            vp.selected = false;
                        }
                    }

                    // Redraws so the icons reflect the new selection.
                    showVideos();
                }
            });

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = predictWidth;
            params.height = predictWidth;
            // A 3 dp right and bottom margin per tile; two of these gaps account for the 6 dp
            // taken from the width above.
            params.bottomMargin = DisplayUtils.dpToPx(3.0F);
            params.rightMargin = DisplayUtils.dpToPx(3.0F);

            approvedVideoGrid.addView(itemView, params);
        }
    }
}
