/*
 * Profile page for the user whose id arrives in the intent extra "uid". onCreate starts background
 * loads of the profile, the public video list and the gift list, and sets up the tab switch
 * between private and public videos. onResume redraws everything from the caches. Each load
 * reports back as an EventBus event, and the matching handler redraws only its own part: header
 * details, follow button, one of the two video grids, or the gift count. videoType holds the
 * selected tab and decides which grid refreshVideoList fills and which grid an incoming list may
 * make visible.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.videogame.UserGameListCache;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity {

    /**
     * Set by getExtra and stays null if the intent carries no extras. Every cache lookup and
     * request on this page is keyed by it.
     */
    private String uid;
    // "1": private videos, "2": public videos
    private String videoType = "2";

    @BindView(R.id.big_user_head)
    ImageView bigUserHead;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_right)
    ImageButton btnRight;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_soco)
    TextView tvSoco;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.btn_follow)
    RelativeLayout btnFollow;
    @BindView(R.id.btn_chat)
    RelativeLayout btnChat;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_private_video)
    RadioButton rbPrivateVideo;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.grid_private_video)
    GridLayout gridPrivateVideo;
    @BindView(R.id.grid_video)
    GridLayout gridVideo;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The profile is requested only when it is not cached; a cached profile is shown by
        // onResume and is not reloaded here.
        if (UserProfileCache.getInstance().getUser(uid) == null) {
            UserProfileCache.getInstance().requestUser(uid);
        }

        // Only the public list is loaded up front. The private list is first requested when its
        // tab is selected.
        VideoManager.getInstance().loadFirstPage(uid, "2", "1");
        UserGameListCache.getInstance().requestList(uid);

        // The follow state is drawn from UserRelationManager before any profile arrives;
        // onRecvRelation keeps it current afterwards.
        updateFollowButton(UserRelationManager.getInstance().isLiked(uid));

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Every selection of the private tab reloads its first page, while the public
                    // tab only redraws from what VideoManager already holds.
                    case R.id.rb_private_video:
                        VideoManager.getInstance().loadFirstPage(uid, "1", "1");
                        videoType = "1";
                        gridPrivateVideo.setVisibility(View.VISIBLE);
                        gridVideo.setVisibility(View.GONE);
                        break;
                    case R.id.rb_video:
                        videoType = "2";
                        gridPrivateVideo.setVisibility(View.GONE);
                        gridVideo.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Fills the selected grid from cached data right away; a later VideoEvent refills
                // it when the load finishes.
                refreshVideoList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the caches every time the page returns to the front, so data that changed
        // while another screen was on top shows without waiting for a new event.
        bindUserInfo();
        refreshVideoList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void getExtra() {
        // getExtras is null when the launching intent carried no extras; uid then keeps its
        // previous value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
    }

    @Subscribe
    public void onRecvUserInfo(UserProfileCache.UserResultEvent event) {
        // Only type 81 triggers a redraw. bindUserInfo rereads the cache for this uid and takes
        // nothing from the event itself.
        if (event.getType() == 81) {
            bindUserInfo();
        }
    }

    @Subscribe
    public void onRecvRelation(UserRelationManager.UserRelationEvent event) {
        // Type 137 carries one user's new state and applies only when it is this profile's uid.
        // Type 136 is not checked against a uid, so the state is reread from the manager for this
        // uid.
        if (event.getType() == 137) {
            if (event.uid.equals(uid)) {
                updateFollowButton(event.liked);
            }
        } else if (event.getType() == 136) {
            updateFollowButton(UserRelationManager.getInstance().isLiked(uid));
        }
    }

    /**
     * Both states use the same background and text colour and differ only in label and icon.
     */
    private void updateFollowButton(boolean like) {
        if (like) {
            tvFollow.setText(ResourceUtil.getStringById(R.string.followed));
            tvFollow.setTextColor(ResourceUtil.getColor2(R.color.font_color_1));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_s);
            // setCompoundDrawables draws with the bounds as given, so they must be set first. A
            // left of 6 with right at the minimum width trims the drawn width: a 40 px icon spans
            // 6 to 40, which is 34 px wide.
            drawable.setBounds(6, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawable, null, null, null);
            btnFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
        } else {
            tvFollow.setText(ResourceUtil.getStringById(R.string.follow));
            tvFollow.setTextColor(ResourceUtil.getColor2(R.color.font_color_1));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_n);
            drawable.setBounds(6, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawable, null, null, null);
            btnFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
        }
    }

    @Subscribe
    public void onRecvVideoList(VideoManager.VideoEvent event) {
        // Type 179 signals a loaded page. The list is read from VideoManager by this uid, the
        // event's list type and page "1".
        if (event.getType() == 179) {
            ArrayList<VideoPost> videos = VideoManager.getInstance().getPageVideos(uid, event.type, "1");
            if (event.type.equals("1")) {
                // The grid for the event's list is always filled, but it is made visible only when
                // it matches the selected tab, so a list arriving for the other tab does not
                // switch the view.
                if (videoType.equals(event.type)) {
                    gridPrivateVideo.setVisibility(View.VISIBLE);
                    gridVideo.setVisibility(View.GONE);
                }
                fillVideoGrid(gridPrivateVideo, videos, true);
            } else if (event.type.equals("2")) {
                if (videoType.equals(event.type)) {
                    gridPrivateVideo.setVisibility(View.GONE);
                    gridVideo.setVisibility(View.VISIBLE);
                }
                fillVideoGrid(gridVideo, videos, false);
            }
        }
    }

    /**
     * Reads page "1" only; a videoType other than "1" or "2" fills nothing.
     */
    private void refreshVideoList() {
        ArrayList<VideoPost> videos = VideoManager.getInstance().getPageVideos(uid, videoType, "1");
        if (videoType.equals("1")) {
            fillVideoGrid(gridPrivateVideo, videos, true);
        } else if (videoType.equals("2")) {
            fillVideoGrid(gridVideo, videos, false);
        }
    }

    /**
     * Rebuilds a grid with one square tile per video. emptyView and tvEmpty are shared by both
     * grids, so whichever fill ran last decides what they show.
     */
    private void fillVideoGrid(GridLayout grid, ArrayList<VideoPost> videos, final boolean isPrivate) {
        // For null or empty input, only the empty view and its text change. The method returns
        // before removeAllViews, so tiles from an earlier fill remain in the grid.
        if (videos == null || videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (isPrivate){
                tvEmpty.setText(R.string.no_private_video_yet);
            }else {
                tvEmpty.setText(R.string.no_video_clip_yet);
            }

            return;
        }
        emptyView.setVisibility(View.GONE);

        grid.removeAllViews();

        // The tile edge is half the screen width; for example, a 1080 px wide screen gives 540 x
        // 540 tiles.
        int wh = DisplayUtils.getScreenWidth(this) / 2;

        for (int i = 0; i < videos.size(); i++) {
            final VideoPost videoPost = videos.get(i);
            View view = getLayoutInflater().inflate(R.layout.private_video_item, null);
            LinearLayout praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
            TextView tvParise = view.findViewById(R.id.tv_parise);
            ImageView ivParise = view.findViewById(R.id.iv_parise);
            ImageView ibPlay = view.findViewById(R.id.ibPlay);
            ImageView ivVideoThumb = view.findViewById(R.id.ivVideoThumb);
            RealtimeBlurView ivMask = view.findViewById(R.id.ivMask);

            // Private videos are blurred unless the current user is VIP or this video is bought.
            // When the current user cannot be read, isBuyed alone decides. Public videos are never
            // blurred.
            if (isPrivate) {
                AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
                if (currentUser != null && currentUser.isVip()){
                    ivMask.setVisibility(View.GONE);
                }else {
                    ivMask.setVisibility(videoPost.isBuyed() ? View.GONE : View.VISIBLE);
                }


            } else {
                ivMask.setVisibility(View.GONE);
            }

            // The like area and its count appear only on public tiles.
            praiseLayout.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
            ImageLoader.getInstance().loadWithDefaults(ivVideoThumb, videoPost.thumbUrl);
            if (!isPrivate) {
                tvParise.setText(VideoInfoManager.getInstance().getLikeNumFromVideo(videoPost));
            }

            // Setting a listener, even one that does nothing, makes the like area clickable. Taps
            // on it are consumed there and do not reach the tile's own listener that opens the
            // video.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The loop index is copied into a final local for the listener and passed as the start
            // position string; for example, the third tile opens at "2".
            final int f_i = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPrivate) {
                        PageRouter.openPrivateVideos(uid, "" + f_i, "1");
                    } else {
                        PageRouter.openVideos(uid, "" + f_i, true, "2");
                    }
                }
            });

            view.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));

            grid.addView(view);
        }

    }

    private void bindUserInfo() {
        // Stays false when the profile is not cached. The follow button is then shown, and only
        // the visibility and gift-count steps below take effect.
        boolean likedUser = false;
        AnchorInfo user = UserProfileCache.getInstance().getUser(uid);
        if (user != null) {

            // Following hides the follow button entirely, based on the profile's own flag.
            // UserRelationManager drives only the button's label and icon.
            likedUser = user.isFollowed();

            ImageLoader.getInstance().loadWithDefaults(bigUserHead, user.getHeadImg());

            Glide.with(this).load(user.getHeadImg()).into(userHead);
            tvNickname.setText(user.getNickName());
            tvId.setText("ID:" + user.getUId());
            // Appending an empty string makes setText receive the age as text; a bare int would be
            // taken as a string resource id.
            tvAge.setText(user.getAge() + "");
            // An empty signature shows a placeholder that differs for hosts and for other users.
            if (StringUtil.isNullString(user.getSignature())) {
                if (user.isHost()){
                    tvDesc.setText(getString(R.string.signature_empty));
                }else {
                    tvDesc.setText(R.string.unhost_signature_empty);
                }
            } else {
                tvDesc.setText(user.getSignature());
            }

            tvSoco.setText(user.getSocoNum());

            // Gender values other than 0 and 1 leave the age label's icon and background as they
            // were. Bounds are set because setCompoundDrawables does not size the drawable itself.
            if (user.getGender() == 0) {//女
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_profile_woman);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvAge.setBackgroundResource(R.drawable.bg_profile_gender);
            } else if (user.getGender() == 1) {//男
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_profile_man);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvAge.setBackgroundResource(R.drawable.bg_profile_gender);
            }

            int flagResourceId = user.getFlagResourceId();
            ImageLoader.getInstance().loadIntoView(ivCountry, null, flagResourceId);
        }

        // The country flag is shown only while AppHelper.isEnabled() is true, whether or not a
        // profile is loaded.
        ivCountry.setVisibility(AppHelper.isEnabled() ? View.VISIBLE : View.GONE);
        tvSoco.setVisibility(AppHelper.isEnabled() ? View.VISIBLE : View.GONE);
        tvSoco.setVisibility(View.GONE);

        if (likedUser) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
        }

        // The gift count comes from UserGameListCache rather than the profile, so it is refreshed
        // even when no profile is cached.
        refreshGiftNum();
    }

    @OnClick({R.id.btn_back, R.id.tv_gift_num, R.id.btn_follow, R.id.btn_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_gift_num:
                PageRouter.getInstance();
                PageRouter.openGiftRecv(uid);
                break;
            case R.id.btn_follow: {
                // Toggles according to the relation manager's state. The button is redrawn when
                // the resulting UserRelationEvent arrives, not here.
                if (UserRelationManager.getInstance().isLiked(uid)) {
                    UserRelationManager.getInstance().unlikeUser(uid);
                } else {
                    // Without a cached profile, the like request carries only the uid, with
                    // nickname and head image left unset.
                    AnchorInfo user = UserProfileCache.getInstance().getUser(uid);
                    NearbyUsers.NearbyUser nearUser = new NearbyUsers.NearbyUser();
                    if (user != null) {
                        nearUser.uid = user.getUId();
                        nearUser.nickName = user.getNickName();
                        nearUser.headerUrl = user.getHeadImg();
                    } else {
                        nearUser.uid = uid;
                    }
                    UserRelationManager.getInstance().likeUser(nearUser);
                }
                break;
            }
            case R.id.btn_chat:
                // Chat opens only once the profile is cached; before that, the tap does nothing.
                AnchorInfo user = UserProfileCache.getInstance().getUser(uid);
                if (user != null) {
                    PageRouter.openChat(ChatContact.fromGameUser(user));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, whereas the other handlers here use EventBus's default of
     * running on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGRecvListMgrEvent(UserGameListCache.UidEvent event) {
        if (event == null)
            return;
        // The guards ignore other event types, a missing uid on either side, and gift lists for
        // other users, so only a type 152 event for this profile updates the count.
        if (event.getType() != 152)
            return;
        if (uid == null)
            return;
        if (event.uid == null)
            return;
        if (!event.uid.equals(uid))
            return;

        refreshGiftNum();
    }

    private void refreshGiftNum() {
        // Null once the views are unbound. The count is turned into text by string concatenation.
        if (tvGiftNum != null) {
            String gn = "" + UserGameListCache.getInstance().getTotalCount(uid);
            tvGiftNum.setText(gn);
        }

    }

}
