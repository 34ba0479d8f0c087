/*
 * Shows the locally stored notice messages of one category, chosen by the "type" extra, in a
 * RecyclerView with an empty placeholder. onCreate sets the title and empty text for that type,
 * shows the messages NoticeMessageManager already holds, and then asks it to load that category's
 * local messages. When a name event "EVENT_TYPE_UPDATE_NOTICE_MESSAGE" arrives, the list is
 * rebuilt from the manager and the placeholder is shown or hidden to match. Pull-down refresh is
 * switched off, and the refresh-layout callbacks do no work.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.adapter.VideoMessageListAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.NameHolder;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMessageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    VideoMessageListAdapter adapter;
    AnchorInfo session;
    /**
     * The category number as a string, read from the "type" extra. It is passed to
     * Integer.parseInt, so it must be set and hold digits before onCreate's body runs, or a
     * NumberFormatException is thrown.
     */
    private String messageType;

    /**
     * Events are matched by their name string, not by class. Null events and any other name leave
     * the list untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(NameHolder event) {
        AppLogger.logMessage("ChatMessageEvent");
        if (event != null) {
            if (event.name.equals("EVENT_TYPE_UPDATE_NOTICE_MESSAGE")) {
                // The refresh animation is ended before the redraw, so it does not stay on screen
                // after new data arrives.
                refreshLayout.endRefreshing();
                adapter.setMessages(getLocalMessages());
                // The placeholder follows the adapter's item count, so it also appears when the
                // manager has no messages for this category.
                if (adapter.getItemCount() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_message;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getString("type");
        }
    }

    /**
     * Builds a list in reverse of the manager's order, so [a, b, c] becomes [c, b, a]. A null or
     * empty result gives a new empty list.
     */
    private List<Message3> getLocalMessages() {

        List<Message3> historyMessages = new ArrayList<Message3>();
        List<Message3> messages = NoticeMessageManager.getInstance().getLocalHistoryMessages(Integer.parseInt(messageType));

        if (messages != null && messages.size() != 0) {
            // A one-item list reads the same in either order, so the manager's own list is
            // returned without copying.
            if (messages.size() == 1) {
                return messages;
            }
            for (int i = 0; i < messages.size(); i++) {
                // Inserting each item at index 0 pushes earlier items back, which reverses the
                // order.
                historyMessages.add(0, messages.get(i));
            }
        }

        return historyMessages;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pull-down refresh is disabled in initRefreshLayout, so this callback has no work to do.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Clicks on this button do nothing; the button is also hidden in onCreate.
     */
    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
    }

    /**
     * Sets up the header's images and animations, then turns off pull-down and sets the spring
     * distance to 0, so the user cannot start a refresh. The layout still gets endRefreshing from
     * the update handler.
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder viewHolder = new RefreshViewHolder(this, false);
        viewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        viewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        viewHolder.setLoadingMoreText(ResourceUtil.getStringById(R.string.com_facebook_loading));
        viewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setPullDownRefreshEnable(false);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // String.valueOf(n).equals(messageType) is null-safe: a missing type matches no branch and
        // leaves the layout's default title and empty text in place.
        if (String.valueOf(105).equals(messageType)) {   //粉丝
            tvTitle.setText(R.string.follow);
            tvEmptyText.setText(R.string.follow_def_text);
        } else if (String.valueOf(108).equals(messageType)) {   //未接视频
            tvTitle.setText(R.string.miss_call);
            tvEmptyText.setText(R.string.missed_call_def_text);
        } else if (String.valueOf(106).equals(messageType)) {   //赚钱攻略/任务奖励
            tvTitle.setText(R.string.add_tag_money_jl);
            tvEmptyText.setText(R.string.reward_def_text);
        } else if (String.valueOf(101).equals(messageType)) {   //系统信息
            tvTitle.setText(R.string.system_msg);
            // The system-message type reuses the same empty text as the 105 branch.
            tvEmptyText.setText(R.string.follow_def_text);
        } else if (String.valueOf(109).equals(messageType)) {   //点赞
            tvTitle.setText(R.string.like);
            tvEmptyText.setText(R.string.notify_like_def_text);
        } else if (String.valueOf(110).equals(messageType)) {   //评论
            tvTitle.setText(R.string.comment);
            tvEmptyText.setText(R.string.notify_comment_def_text);
        }

        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        session = VideoCallManager.getInstance().getCurrentUserFromService();
        initRefreshLayout();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new VideoMessageListAdapter();
        recyclerView.setAdapter(adapter);
        // The list is filled from what the manager already holds before the load below, so the
        // screen shows data without waiting for an event. Any later change arrives through the
        // update handler above.
        adapter.setMessages(getLocalMessages());
        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        NoticeMessageManager.getInstance().loadLocalMessages(Integer.parseInt(messageType), false);
    }


}
