/*
 * Shows and posts comments for one video, given the video and user ids from the launching intent.
 * VideoInfoManager holds the comment list, and this activity only asks it to load, page, or post.
 * The activity hears back through EventBus events, which redraw the list and count or reset the
 * input after a post. A reply target is kept as the input field's tag: tapping a comment
 * (PairEvent) sets it, and sending reads it back. Hiding the keyboard, a successful post, or a new
 * tap replaces or clears it.
 */
package com.brarano.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.adapter.VideoCommentAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.PairEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.LinearItemDecoration;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the delegate of its refresh layout, so pull-down and load-more gestures call back into
 * this class.
 */
public class VideoCommentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.keyboardLayout)
    KeyboardLayout keyboardLayout;

    /**
     * Adapter built from videoId; it presumably reads the shared comment list, since this class
     * only calls notifyDataSetChanged on it.
     */
    private VideoCommentAdapter commentAdapter;

    /**
     * Both ids come from the "vid" and "uid" extras and stay null when the intent has no extras.
     */
    private String videoId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views and videoId are used right after this call, so the bound views and extras must
        // already be set by then.
        super.onCreate(savedInstanceState);

        // The delegate and header must be in place before the first refresh event can end
        // refreshing on it.
        this.initRefreshLayout();
        loadUserInfo();

        commentAdapter = new VideoCommentAdapter(videoId);

        // Transparent dividers, so the decoration only adds spacing of 25 dp between items.
        recyclerView.addItemDecoration(new LinearItemDecoration(ContextCompat.getColor(this, R.color.transparent),
                1,
                DisplayUtils.dpToPx(25.0F)));

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        // Starts the first page load; the list and count appear only when the matching event
        // arrives in onRecvList.
        VideoInfoManager.getInstance().loadComments(videoId);

        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onStateChanged(int keyboardState, int height) {
                switch (keyboardState) {
                    // State -3 is handled without any action, and states other than -3 and -2 fall
                    // through untouched.
                    case -3:
                        break;
                    case -2:
                        // keyboard hidden: drop any pending reply target
                        input.setTag(null);
                        input.setHint(R.string.video_comment_input_hint);
                        break;
                }
            }

            @Override
            public void onHeightChanged(int height) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_comment_activity;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    @Override
    protected void getExtra() {
        // Missing extras leave videoId and userId null; later calls then pass null ids to the
        // managers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = bundle.getString("vid");
            userId = bundle.getString("uid");
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // The keyboard is closed before finish so the soft input does not stay over the
                // next screen.
                hideKeyboard2();
                finish();
                break;
            case R.id.btn_send:
                String msg = input.getText().toString();
                // An empty message does nothing: no post, and the input keeps its hint and tag.
                if (StringUtil.isNullString(msg)) {
                    return;
                }

                // The tag is null unless a comment was tapped, so replyId is null for a top-level
                // comment.
                String replyId = (String) input.getTag();
                // The poster id comes from the app's current uid, while userId is the video
                // owner's id from the intent.
                VideoInfoManager.getInstance().postComment(videoId, userId, msg, MeowApp.getInstance().getUid(), replyId);
                break;
        }
    }

    private void loadUserInfo() {
        // With no user id, the header keeps its layout defaults.
        if (StringUtil.isNullString(this.userId)) {
            return;
        }
        // Only the local cache is read; if the user is not cached, the name and avatar are left as
        // they are.
        AnchorInfo userInfo = UserProfileCache.getInstance().getUser(this.userId);
        if (userInfo != null) {
            tvNickname.setText(userInfo.getNickName());
            ImageLoader.getInstance().loadWithDefaults(userHead, userInfo.getHeadImg());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        VideoInfoManager.getInstance().loadComments(videoId);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout no load-more was started, so it does not wait
        // for endLoadingMore.
        if (VideoInfoManager.getInstance().hasMoreComments(videoId)) {
            VideoInfoManager.getInstance().loadMoreComments(videoId);
            return true;
        } else {
            return false;
        }
    }

    @Subscribe
    public void onRecvList(VideoInfoManager.VideoEvent event) {
        // Event 158 ends both refresh states and redraws the count and list from the manager's
        // current data, covering first load, pull-down and load-more alike.
        if (event.getType() == 158) {
            updateCommentCount();

            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            commentAdapter.notifyDataSetChanged();
        } else if (event.getType() == 159) {
            resetInput();
            VideoInfoManager.getInstance().loadComments(videoId);
        }
    }

    private void resetInput() {
        input.setTag(null);
        input.setHint(R.string.video_comment_input_hint);
        input.setText("");
    }

    @Subscribe
    public void onItemClick(PairEvent pairEvent) {
        // PairEvent carries the comment id in first and the nickname in second. For example ("42",
        // "Ann") gives the hint "@Ann" and tag "42", so the next send replies to comment 42.
        String nickname = pairEvent.second;
        String id = pairEvent.first;
        // Any draft text is discarded when switching to a reply.
        input.setText("");
        input.setHint("@" + nickname);
        input.setTag(id);
        this.showKeyboard(input);
    }

    private void updateCommentCount() {
        // The count text comes from the manager as a ready string and is placed into the localized
        // template.
        String count = VideoInfoManager.getInstance().getCommentNumText(videoId);
        String text = StringUtil.format2(getString(R.string.video_comment_count), count);
        tvCount.setText(text);
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);

        // Header uses frame animations for pull and refresh, and the loading-more label reuses an
        // existing string resource.
        RefreshViewHolder viewHolder = new RefreshViewHolder(this, true);
        viewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        viewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        viewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        viewHolder.setLoadingMoreText(ResourceUtil.getStringById(R.string
                .com_facebook_loading));
        // A scale of 0 turns off the spring-back stretch of the header.
        viewHolder.setSpringDistanceScale(0.0F);

        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    private void hideKeyboard2() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs an active input method and a focused view with a window token;
            // otherwise nothing happens.
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed so the close button still reaches finish().
            e.printStackTrace();
        }
    }
}
