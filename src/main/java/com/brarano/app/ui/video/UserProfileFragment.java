/*
 * Shows one user's profile page, with a looping intro video, cover and avatar, name, location,
 * signature, price, rating, follow button and a video list, built from the AnchorInfo passed under
 * the "user" argument. onViewCreated binds the views, reads that argument, asks UserGameListCache
 * for the user's list and calls refreshProfile. refreshProfile starts playback when the fragment
 * is visible and fills the views through bindUserInfo. onPause and onInvisibleToUser pause the
 * video, and onDestroyView releases the player and unbinds the views. The EventBus subscribers
 * rebind or refresh parts of the page when a manager reports an event for this same user id, and
 * viewCreated keeps view work inside the bound window.
 */
package com.brarano.app.ui.video;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.UserGameListCache;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.VgPhotoListAdpater;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends BaseFragment {

    /**
     * Carries a tab index that is posted on the default EventBus. This fragment posts 1 from the
     * comments area and rating bar, and 3 from the gift area.
     */
    public static class ProfileTabEvent {
        private int tabIndex;

        public void setTabIndex(int index) {
            tabIndex = index;
        }
    }

    /**
     * The view fields are assigned by UserProfileFragment_ViewBinding and set back to null in its
     * unbind, so any code that runs after onDestroyView must check them for null.
     */
    @BindView(R.id.llComments)
    LinearLayout     llComments;//评价界面（主播用户）
    @BindView(R.id.videoView)
    VGGsyVideoView videoView;
    @BindView(R.id.llInfo)
    LinearLayout     llInfo;
    @BindView(R.id.ivFollow)
    ImageView        ivFollow;
    @BindView(R.id.ratingbar)
    RatingBar        ratingbar;
    @BindView(R.id.tvCardPrice)
    TextView         tvCardPrice;//价格
    @BindView(R.id.llInfoRight)
    LinearLayout     llInfoRight;
    @BindView(R.id.tvName)
    TextView         tvName;//昵称
    @BindView(R.id.tvLocation)
    TextView         tvLocation;//位置
    @BindView(R.id.tvIntro)
    TextView         tvIntro;//签名
    @BindView(R.id.ivUserAvtar)
    RoundedImageView ivUserAvtar;//头像
    @BindView(R.id.rlVideo)
    RelativeLayout   rlVideo;
    @BindView(R.id.rvVideos)
    RecyclerView     rvVideos;//视频列表
    @BindView(R.id.tvCallTime)
    TextView         tvCallTime;//接听次数
    @BindView(R.id.tvGiftNum)
    TextView         tvGiftNum;//礼物收到
    @BindView(R.id.llChat)
    LinearLayout     llChat;//聊天按钮
    @BindView(R.id.llGift)
    LinearLayout     llGift;

    /**
     * Holds the binding that onViewCreated creates, so that onDestroyView can clear it exactly
     * once.
     */
    private Unbinder unbinder;

    /**
     * Built once in playVideo and cleared by releaseVideo. The URL is set only when the builder is
     * created, so later playVideo calls keep using the first URL until releaseVideo sets this
     * field back to null.
     */
    GSYVideoOptionBuilder videoOptionBuilder;

    /**
     * Set by playVideo and cleared by pauseVideo. The delayed start checks it, so a pause inside
     * the 500 ms window cancels that start.
     */
    private boolean playRequested;

    /**
     * Read from the "user" argument. When it is null, bindUserInfo shows only the cover
     * placeholder and hides the info blocks.
     */
    private AnchorInfo        userInfo;
    /**
     * Created on first use in setupVideoList. A non-null value means the RecyclerView already has
     * its layout manager, decoration and adapter.
     */
    private VgPhotoListAdpater photoAdapter;

    /**
     * True between ButterKnife.bind and unbind. refreshProfile and onInvisibleToUser return early
     * without it, which stops them from touching views that are null.
     */
    private boolean viewCreated;
    private boolean loadPending;

    /**
     * Created once by startAvatarRotation. A non-null value stops a second animator from being
     * created on a later rebind.
     */
    private ObjectAnimator avatarAnimator;

    //点击分享
    @OnClick(R.id.llShare)
    public void onClickShare() {
        // Sharing needs the user's intro video URL, so a tap does nothing while getVcrUrl is null.
        if (userInfo != null && userInfo.getVcrUrl() != null) {
            ShareManager.getInstance().share(getActivity(), userInfo, null);
        }
    }

    //点击聊天
    @OnClick(R.id.llChat)
    public void onClickChat() {
        if (userInfo != null) {
            PageRouter.openChat(ChatContact.fromGameUser(userInfo));
        }
    }

    //点击点评界面
    @OnClick({R.id.llComments, R.id.ratingbar})
    public void onClickTvJudgePeopleNum() {
        // Posts tab index 1. Both the comments block and the rating bar are wired to this handler.
        ProfileTabEvent e = new ProfileTabEvent();
        e.setTabIndex(1);
        EventBus.getDefault().post(e);
    }

    //点击礼物界面
    @OnClick(R.id.llGift)
    public void onClickTvGiftNum() {
        ProfileTabEvent e = new ProfileTabEvent();
        e.setTabIndex(3);
        EventBus.getDefault().post(e);
    }

    //点击关注
    @OnClick(R.id.ivFollow)
    public void onClickIvFollow() {
        if (userInfo != null) {
            final String uid = userInfo.getUId();
            // Toggles the relation. When the user is already liked it is unliked, otherwise it is
            // liked. The follow icon then changes through onRecvRelation, not here.
            if (UserRelationManager.getInstance().isLiked(uid)) {
                UserRelationManager.getInstance().unlikeUser(uid);
            } else {
                AnchorInfo anchorInfo = userInfo;
                // likeUser takes a NearbyUser, so a minimal one is built from the uid, nickname
                // and header image URL.
                NearbyUsers.NearbyUser user = new NearbyUsers.NearbyUser();
                if (anchorInfo != null) {
                    user.uid = anchorInfo.getUId();
                    user.nickName = anchorInfo.getNickName();
                    user.headerUrl = anchorInfo.getHeadImg();
                } else {
                    user.uid = uid;
                }
                UserRelationManager.getInstance().likeUser(user);
            }
        }
    }

    //点击用户头像
    @OnClick(R.id.ivUserAvtar)
    public void onClickIvUserAvtar() {
        if (userInfo != null) {
            PageRouter.openNewProfile(userInfo.getUId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container. The fragment framework adds the returned
        // view itself.
        return inflater.inflate(R.layout.user_profile_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because refreshProfile and bindUserInfo below write to the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;

        Bundle args = getArguments();
        // A missing or null "user" entry leaves userInfo null, and the page then shows only the
        // cover placeholder.
        userInfo = (AnchorInfo) args.getSerializable("user");

        //刷新数据，如果含有真实数据，那么更新视图，如果不含有（userInfo=null或者没有数据传递进去），那么使用空白界面

        if (userInfo != null) {
            // Requests this user's list. The answer arrives as a UidEvent, which
            // onVGRecvListMgrEvent handles.
            UserGameListCache.getInstance().requestList(userInfo.getUId());
        }

        refreshProfile();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released before unbind because unbind sets videoView to null, and
        // releaseVideo would then skip the release. viewCreated goes back to false so that later
        // visibility callbacks do nothing.
        if (viewCreated) {
            releaseVideo();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
                viewCreated = false;
            }
        }

        // Ends the avatar rotation, which would otherwise repeat without end.
        this.stopAvatarRotation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseVideo also clears playRequested, so a start that is still pending from playVideo
        // does not fire after the pause.
        pauseVideo();
    }

    @Override
    protected void onVisibleToUser() {
        // Reruns the full refresh each time the fragment becomes visible, which restarts playback
        // and rebinds the info.
        refreshProfile();
    }

    @Override
    protected void onInvisibleToUser() {
        // The viewCreated check keeps hideInfoViews from touching views that unbind has set to
        // null.
        if (viewCreated && isFragmentVisible) {
            hideInfoViews();
            pauseVideo();
        }
    }

    private void hideInfoViews() {
        llInfoRight.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        rlVideo.setVisibility(View.GONE);
    }

    private ImageView getCoverView() {
        // Returns null once the views are unbound, because videoView is null then.
        return videoView != null ? videoView.getCoverImage() : null;
    }

    //刷新主播信息与位置
    private boolean refreshProfile() {
        if (!viewCreated) {
            return false;
        }
        loadPending = false;
        if (isFragmentVisible) {
            resumeVideo();
        }
        bindUserInfo();
        return true;
    }

    private void resumeVideo() {
        preparePlayback();
    }

    /**
     * Returns true unconditionally, so startVideoIfReady depends only on userInfo being non-null.
     */
    private boolean canPlayVideo() {
        return true;
    }

    private void preparePlayback() {

        startVideoIfReady();
    }

    private void pauseVideo() {
        playRequested = false;
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    private void startVideoIfReady() {
        if (userInfo != null && canPlayVideo()) {
            playVideo(userInfo.getVcrUrl());
        }
    }

    //播放视频
    private void playVideo(String url) {
        // A null or empty URL returns before the player is built, so the page keeps only the cover
        // image.
        if (StringUtil.isNullString(url)) {
            return;
        }

        // setShowType is a static setting in the library, so this display mode applies to every
        // GSY player in the process.
        GSYVideoType.setShowType(4);
        if(videoOptionBuilder == null){
            videoOptionBuilder = new GSYVideoOptionBuilder();
            // Configures a looping, cache-while-playing player with touch gestures, the Wi-Fi tip
            // and the pause cover turned off, then builds it onto videoView.
            videoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(url)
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
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // These callbacks only delegate to the base class and add no behaviour.
                        @Override
                        public void onPrepared(String url_, Object... objects) {
                            super.onPrepared(url_, objects);
                        }

                        @Override
                        public void onQuitFullscreen(String url_, Object... objects) {
                            super.onQuitFullscreen(url_, objects);
                        }

                        @Override
                        public void onEnterFullscreen(String url_, Object... objects) {
                            super.onEnterFullscreen(url_, objects);
                        }

                    })
                    .build(videoView);
        }

        // Starts playback 500 ms later instead of at once. If pauseVideo runs, for example, 200 ms
        // after this, playRequested is false when the task fires and the start is skipped.
        playRequested = true;
        ThreadUtil.runDelayed(500L, new TaskCallback() {
            @Override
            public void run(Object... objects) {

                // videoView can be null by the time the delay fires if the views were unbound in
                // the meantime.
                if (videoView != null && playRequested) {
                    videoView.startPlay();
                }
            }
        });
    }

    //到退出的时候，可以调用该方法
    private void releaseVideo() {
        // Releases the player and drops the builder, so the next playVideo builds it again with
        // the current URL.
        if (videoView != null) {
            videoView.release();
            videoOptionBuilder = null;
        }
    }

    //显示用户信息
    private void bindUserInfo() {

        String headerUrl = null;
        if (userInfo != null) {
            headerUrl = userInfo.getHeadImg();
        }

        // A null user or an invisible fragment gets the reduced layout: the info and video blocks
        // are hidden and only the cover shows, loaded from the avatar URL with the host_c_bg
        // placeholder.
        if (userInfo == null || !isFragmentVisible) {
            llInfoRight.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
            getCoverView().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIntoView(getCoverView(), headerUrl, R.drawable.host_c_bg);
            return;
        }
        llInfoRight.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.VISIBLE);

        // All displayed values are read up front. From here on userInfo is known to be non-null.
        boolean followed = userInfo.isFollowed();
        String nickName = userInfo.getNickName();
        String location = userInfo.getLocation();
        String signature = userInfo.getSignature();
        float score = userInfo.getScore();
        boolean host = userInfo.isHost();
        String callAnswerStr = String.valueOf(userInfo.getAppraiseCount());

        //显示头像背景
        getCoverView().setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadIntoView(getCoverView(), headerUrl, R.drawable.host_c_bg);

        //获取头像
        int picResId = R.drawable.def_header_icon_150_man;
        // Chooses the avatar placeholder. A gender of 1 gives the _man drawable, and any other
        // value gives the _female one.
        if (userInfo != null && userInfo.getGender() != 1)
            picResId = R.drawable.def_header_icon_150_female;
        ImageLoader.getInstance().loadAvatarWithPlaceholder(ivUserAvtar, headerUrl, picResId);

        //启动动画
        this.startAvatarRotation();

        // A null nickname becomes "", so the text view is cleared instead of keeping an earlier
        // value.
        if (nickName == null) {
            nickName = "";
        }
        //显示昵称
        tvName.setText(nickName);

        //显示位置
        if (!StringUtil.isEmpty(location)){
            tvLocation.setText(location);
            tvLocation.setVisibility(View.VISIBLE);
        }else{
            tvLocation.setVisibility(View.GONE);
        }

        // The comments block shows only when isHost() is true.
        if (host) {
            llComments.setVisibility(View.VISIBLE);
        } else {
            llComments.setVisibility(View.GONE);
        }

        // An empty signature falls back to one of two string resources, chosen by isHost().
        if (!StringUtil.isEmpty(signature)) {
            tvIntro.setText(signature);
        } else {
            if (host) {
                tvIntro.setText(R.string.signature_empty);
            } else {
                tvIntro.setText(R.string.unhost_signature_empty);
            }
        }

        //显示签名的修改标志
        if (followed) {


            Drawable drawable_right = getResources().getDrawable(R.drawable.host_in_icon_re);
            // setCompoundDrawables draws a drawable with its bounds exactly as they are set, so
            // bounds are required. Here they use the drawable's minimum size.
            drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
            tvIntro.setCompoundDrawables(null, null, drawable_right, null);
            tvIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();


                    DialogHelper2.showSignatureDialog(getActivity(), userInfo, new DataCallback() {
                        @Override
                        public void fillData(int command, DataBundle data) {
                            // The dialog returns the edited text under the key "input", and it is
                            // passed on to UserProfileCache.updateSignature.
                            String signature = data.get("input", String.class);//带过来的数值就是修改数值，接着就通知UserProfileCache，通知即可
                            UserProfileCache.getInstance().updateSignature(signature);
                        }
                    });

                }
            });
            //显示价格的修改标志
            setPriceClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
                    DialogHelper2.showPriceDialog(getActivity(), userInfo, new DataCallback() {
                        @Override
                        public void fillData(int command, DataBundle data) {
                        }
                    });
                }
            });


            Drawable drawable_rightPrice = getResources().getDrawable(R.drawable.host_in_icon_re);
            // With the left edge at 6 and the right edge at the minimum width, the drawn width
            // shrinks by 6 px. A 40 px icon, for example, spans x 6 to 40, which is 34 px.
            drawable_rightPrice.setBounds(1 * 6, 0, drawable_rightPrice.getMinimumWidth(), drawable_rightPrice.getMinimumHeight());
            tvCardPrice.setCompoundDrawables(null, null, drawable_rightPrice, null);
            llChat.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        } else {
            // Clears the edit icons and listeners, so a rebind after isFollowed() turns false
            // removes what the other branch added. Chat and gift are shown again.
            tvIntro.setCompoundDrawables(null, null, null, null);
            tvIntro.setOnClickListener(null);
            setPriceClickListener(null);

            tvCardPrice.setCompoundDrawables(null, null, null, null);

            llChat.setVisibility(View.VISIBLE);
            llGift.setVisibility(View.VISIBLE);
        }

        //显示价格
        String price = userInfo.getPrice();
        String priceUnit = userInfo.getPriceUnit();
        if (StringUtil.isEmpty(price)) {
            price = "";
        }
        if (StringUtil.isEmpty(priceUnit)) {
            priceUnit = "";
        }
        if (StringUtil.isEmpty(price + priceUnit)) {
            // The final visibility is decided in setPriceVisibility, which can still hide the
            // price for a non-host or when prices are disabled.
            setPriceVisibility(View.GONE, host);
        } else {
            tvCardPrice.setText(price + priceUnit);
            setPriceVisibility(View.VISIBLE, host);
        }


        //显示接听次数
        tvCallTime.setText(callAnswerStr);
        //显示评分
        ratingbar.setRating(score);

        refreshState();

        // Shows the video block, refreshes the list from the VideoManager cache and starts a
        // first-page load if nothing is cached.
        setupVideoList();

        // The follow icon combines the relation manager's liked state with userInfo.isFollowed(),
        // as worked out in updateFollowButton.
        this.updateFollowButton(UserRelationManager.getInstance().isLiked(userInfo.getUId()));
    }

    /**
     * Turns the avatar through 0 to 360 degrees every 5000 ms at a constant rate of 72 degrees per
     * second, restarting at 0 with no end.
     */
    private void startAvatarRotation() {
        if (avatarAnimator == null) {
            avatarAnimator = ObjectAnimator.ofFloat(ivUserAvtar, "rotation", 0, 360)
                    .setDuration(5000);
            avatarAnimator.setInterpolator(new LinearInterpolator());
            avatarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            avatarAnimator.setRepeatMode(ObjectAnimator.RESTART);
            avatarAnimator.start();
        }
    }

    private void stopAvatarRotation() {
        if (avatarAnimator != null) {
            // end() jumps the animation to its final value and stops the repeats. The animator
            // object is kept.
            avatarAnimator.end();
        }
    }

    /**
     * Applies the requested visibility first, then hides the price whenever prices are disabled
     * app-wide or the user is not a host. For example, VISIBLE for a host with prices enabled
     * stays visible.
     */
    private void setPriceVisibility(int priceVisibility, boolean isHost) {
        tvCardPrice.setVisibility(priceVisibility);
        if (MeowApp.getInstance().isPriceDisabled()) {
            tvCardPrice.setVisibility(View.GONE);
            return;
        }

        if (!isHost) {
            tvCardPrice.setVisibility(View.GONE);
        }
    }

    /**
     * No click listener is set on the price while prices are disabled app-wide, even when one is
     * passed in.
     */
    private void setPriceClickListener(View.OnClickListener onClickListener) {
        if (!MeowApp.getInstance().isPriceDisabled()) {
            tvCardPrice.setOnClickListener(onClickListener);
        } else {
            tvCardPrice.setOnClickListener(null);
        }
    }

    private void reloadRecvList() {

    }

    private void refreshState() {
        reloadRecvList();
    }

    private void setupVideoList() {
        rlVideo.setVisibility(View.VISIBLE);

        //初始化适配器
        if (photoAdapter == null) {
            photoAdapter = new VgPhotoListAdpater(getContext());
            rvVideos.setLayoutManager(new CustomLinearLayoutManager(getContext(), 0, false));
            // The decoration is added inside the null check, so it is added only once. Adding it
            // again on each bind would add the offsets again.
            rvVideos.addItemDecoration(new ItemSpacingDecoration(photoAdapter));
            rvVideos.setAdapter(photoAdapter);
            photoAdapter.setOnPhotoClickListener(new VgPhotoListAdpater.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    UserProfileFragment.this.onPhotoClicked(position);
                }
            });
        }


        refreshVideoList();
        ensureVideoListLoaded();
    }


    private void onPhotoClicked(int position) {

        if (userInfo != null) {
        }
    }

    //不存在视频列表时只加载首页
    private void ensureVideoListLoaded() {
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUId();
        }
        // A null result from getPageVideos means the first page has not been cached yet. The same
        // "2" and "1" arguments are used when reading and loading, so both refer to the same cache
        // entry.
        if (VideoManager.getInstance().getPageVideos(userId, "2", "1") == null) {
            VideoManager.getInstance().loadFirstPage(userId, "2", "1");
        }
    }

    private void refreshVideoList() {
        if (photoAdapter != null) {
            String userId = null;
            if (userInfo != null) {
                userId = userInfo.getUId();
            }
            // Reads the cached page for this user. A completed load reaches this method again
            // through the VideoEvent with command 179.
            ArrayList<VideoPost> photoList = VideoManager.getInstance().getPageVideos(userId, "2", "1");
            photoAdapter.setPhotos(photoList);
            photoAdapter.notifyDataSetChanged();
            int videoCount = photoAdapter.getItemCount();
            StringUtil.format2(ResourceUtil.getStringById(R.string.private_video_num), new Object[]{videoCount + ""});
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        if (event == null || event.getCmd() < 0) {
            return;
        }
        // Only command 111 with result 0 is handled. It rewrites the price text from the current
        // user that VideoCallManager reports, but does not change the price's visibility.
        if (event.getCmd() == 111 && event.getResult() == 0) {
            final AnchorInfo model = VideoCallManager.getInstance().getCurrentUserFromService();
            if (model != null) {
                tvCardPrice.setText(model.getPrice() + model.getPriceUnit());
            }
        }
    }

    //更新用户数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        if (event == null || event.getCmd() < 0) {
            return;
        }
        // Command 20 triggers a full rebind of the page from userInfo.
        if (event.getCmd() == 20) {
            bindUserInfo();
        }
    }

    //更新用户视频列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGPhotoListMgrEvent(VideoManager.VideoEvent event) {
        if (event == null) {
            return;
        }
        // Command 179 refreshes the list only when the event's owner id equals this page's user
        // id, so events for other users are ignored.
        if (event.getCmd() == 179) {
            String userId = null;
            if (userInfo != null) {
                userId = userInfo.getUId();
            }
            if (userId != null && event.ownerId != null && event.ownerId.equals(userId)) {
                refreshVideoList();
            }
        }
    }

    //礼物列表更新结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGRecvListMgrEvent(UserGameListCache.UidEvent event) {
        if (event == null) {
            return;
        }
        // Command 152 for this page's user id reaches reloadRecvList.
        if (event.getCmd() == 152) {
            String userId = null;
            if (userInfo != null) {
                userId = userInfo.getUId();
            }
            if (userId != null && event.uid != null && event.uid.equals(userId)) {
                reloadRecvList();
            }
        }
    }


    //注册EventBus
    @Override
    protected boolean shouldRegisterEventBus() {
        // Returns true. The @Subscribe handlers in this fragment receive events only while it is
        // registered on EventBus.
        return true;
    }

    /**
     * With no thread mode set, EventBus uses POSTING and delivers on whichever thread posted the
     * event.
     */
    @Subscribe
    public void onRecvRelation(UserRelationManager.UserRelationEvent event) {
        if (event.uid != null && userInfo != null && userInfo.getUId() != null && userInfo.getUId().equals(event.uid)) {
            // Command 137 uses the liked flag carried in the event, while command 136 reads the
            // liked state from the manager again.
            if (event.getCmd() == 137) {
                this.updateFollowButton(event.liked);
            } else if (event.getCmd() == 136) {
                this.updateFollowButton(UserRelationManager.getInstance().isLiked(event.uid));
            }
        }
    }

    /**
     * The follow icon is visible only when neither the followed argument nor userInfo.isFollowed()
     * is true. If either is true, the icon is removed. The null check covers calls made after
     * unbind.
     */
    private void updateFollowButton(boolean followed) {
        if (this.ivFollow != null) {
            if (!followed && (userInfo == null || !userInfo.isFollowed()) ) {
                this.ivFollow.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadIntoView(this.ivFollow, null, R.drawable.icon_follow);
            } else {
                this.ivFollow.setVisibility(View.GONE);
            }
        }
    }

    //列表项间距
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private VgPhotoListAdpater adapter;

        public ItemSpacingDecoration(VgPhotoListAdpater adapter) {
            this.adapter = adapter;
            this.spacing = DisplayUtils.dpToPx(10.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.top = 0;
            outRect.bottom = 0;

            // A view that has no adapter position (-1), for example while it is being removed,
            // gets the ordinary 10 dp left offset.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = this.spacing * 2;
            } else {
                outRect.left = this.spacing;
            }

            if (adapter != null && position == adapter.getItemCount() - 1) {
                outRect.right = this.spacing * 2;
            } else {
                outRect.right = 0;
            }
        }
    }
}
