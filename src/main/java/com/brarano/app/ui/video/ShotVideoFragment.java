/*
 * Shows one short video post full screen with its poster's profile card, and plays the clip
 * through an IjkMediaPlayer on a SurfaceView only while the fragment is visible to the user.
 * Lifecycle and visibility callbacks all lead into initIfReady, which needs the views bound
 * (viewCreated) before it starts playback and fills the info panels. onPause, onDestroyView and
 * loss of visibility release the player. The post, its poster and a type flag travel in the
 * arguments Bundle, and the poster and post fields are shared by the rendering code, the click
 * handlers and the EventBus subscribers. Like, comment, share, follow and price displays are read
 * from VideoInfoManager, UserRelationManager and the AnchorInfo, and are redrawn when the matching
 * events arrive.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.TouchListener;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the listener for the prepare, info, error, size and completion callbacks of each player
 * that playUrl builds, so every player reports back to this fragment.
 */
public class ShotVideoFragment extends BaseFragment implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.ivBottomRight)
    ImageView ivBottomRight;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.ivBgHeader)
    ImageView ivBgHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvCardPrice)
    TextView tvCardPrice;
    @BindView(R.id.ivUserAvtar)
    ImageView ivUserAvtar;
    @BindView(R.id.llChat)
    LinearLayout llChat;
    @BindView(R.id.llComments)
    LinearLayout llComments;
    @BindView(R.id.llPraise)
    LinearLayout llPraise;
    @BindView(R.id.ivPraise)
    ImageView ivPraise;
    @BindView(R.id.tvPraiseNum)
    TextView tvPraiseNum;
    @BindView(R.id.tvCallTime)
    TextView tvCallTime;
    @BindView(R.id.ivFollow)
    ImageView ivFollow;

    @BindView(R.id.llInfoRight)
    LinearLayout llInfoRight;

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.vFliter)
    View vFliter;
    @BindView(R.id.tvShareNum)
    TextView tvShareNum;

    private Unbinder unbinder;


    /**
     * True from binding in onViewCreated until unbinding in onDestroyView. While it is false,
     * initIfReady does nothing, so a visibility change that arrives before the view exists is
     * dropped and the work is done again from onViewCreated.
     */
    private boolean viewCreated;

    /**
     * The one live player, or null. playUrl releases any previous player before assigning a new
     * one, and releasePlayer nulls this field so the surface callback stops attaching a released
     * player.
     */
    private IjkMediaPlayer player;

    /**
     * Last visibility reported by setUserVisibleHint or onHiddenChanged. onPrepared starts
     * playback, and refreshUserInfo shows the profile panels, only while it is true.
     */
    private boolean visible;

    private boolean initialized = true;

    /**
     * Poster and post are set directly on a new instance and read again from the arguments in
     * onViewCreated, because the arguments Bundle is what the framework keeps when it recreates
     * the fragment. Either value may be null.
     */
    private AnchorInfo user = null;
    private VideoPost item;
    /**
     * newInstance always stores "2"; refreshUserInfo hides the like button only for "1".
     */
    private String type;



    private boolean autoPlay = true;

    private final int requestCode = 201;

    /**
     * A null user or item is left out of the Bundle, so getSerializable later yields null for it
     * and the panels and actions that depend on it are skipped.
     */
    public static ShotVideoFragment newInstance(AnchorInfo user,VideoPost item) {
        ShotVideoFragment fragment = new ShotVideoFragment();
        Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putSerializable("user", user);
        }
        if (item != null) {
            bundle.putSerializable("item", item);
        }
        bundle.putString("type","2");
        fragment.user = user;
        fragment.item = item;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shot_video, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before viewCreated is set and initIfReady runs, because everything
        // after this reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;

        user = (AnchorInfo) this.getArguments().getSerializable("user");
        item = (VideoPost) this.getArguments().getSerializable("item");
        type = this.getArguments().getString("type","2");

        // A double tap on the overlay view only ever likes the post and never unlikes it, whereas
        // the like button toggles.
        setupFilterTouch();

        initIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCreated is cleared only here, together with dropping the unbinder, so later
        // visibility callbacks skip view work. The player is released in either case.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            viewCreated = false;
        }
        releaseVideo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base class rather than using the argument, then routes to
        // the shared visible and invisible handlers.
        if (getUserVisibleHint()) {
            this.visible = true;
            onVisibleToUser();
        } else {
            this.visible = false;
            onInvisibleToUser();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.visible = true;
            onVisibleToUser();
        }else{
            this.visible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released the player, so sending the visible hint again restarts playback through
        // initIfReady. A fresh video info request is also made for the post.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
            if(this.item != null){
                VideoInfoManager.getInstance().requestVideoInfo(this.item.id);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on every pause, whether or not the fragment is visible; onResume
        // restarts it only if the user visible hint is still set.
        releaseVideo();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        switch (what) {
            // The first rendered frame hides the cover image. The cover stays up from showCover or
            // refreshUserInfo until then, so the empty surface is never seen.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                ivBgHeader.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {

    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        // Preparation is asynchronous, so the fragment may have become invisible in the meantime,
        // and in that case the prepared player is left unstarted. The parameter shadows the field
        // and is the player that finished preparing.
        if (visible) {
            if (player != null) {
                adjustSurfaceSize(player, surfaceView);
                player.start();
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer player) {

    }



    @Override
    protected void onVisibleToUser() {
        initIfReady();
    }

    @Override
    protected void onInvisibleToUser() {
        // After onDestroyView the bound views are null, so the cover is shown only while the views
        // are bound. The player is released in both cases.
        if (viewCreated && unbinder != null) {
            showCover();
        }
        releaseVideo();
    }

    /**
     * Hides both info panels and shows the post thumbnail, falling back to the poster's head
     * image, and passes the default background drawable to the loader.
     */
    private void showCover() {
        llInfo.setVisibility(View.GONE);
        llInfoRight.setVisibility(View.GONE);
        ivBgHeader.setVisibility(View.VISIBLE);
        String imgUrl =  this.item != null ? this.item.thumbUrl : null;
        if(imgUrl == null && user != null){
            imgUrl = user.getHeadImg();
        }
        ImageLoader.getInstance().loadIntoView(ivBgHeader, imgUrl, R.drawable.host_c_bg);
    }


    /**
     * Returns false and does nothing until the view is bound. Playback starts only while visible,
     * but the info panels are refreshed either way; when invisible, that leaves only the cover
     * shown.
     */
    private boolean initIfReady() {
        if (!viewCreated) {
            return false;
        }
        initialized = false;
        if (visible) {
            startPlayback();
        }
        refreshUserInfo();
        return true;
    }

    private void startPlayback() {
        startVideo();
    }

    private void startVideo() {
        AppLogger.log("ShotVideoFragmentinitVideo userid="+(this.user != null?this.user.getUId():"")+",isVisible="+this.visible);
        playCurrentItem();
    }

    private void releaseVideo() {
        AppLogger.log("ShotVideoFragmentreleaseVideo userid="+(this.user != null?this.user.getUId():"")+",isVisible="+this.visible);
        releasePlayer();
    }


    /**
     * Fits the video inside the screen: the axis with the smaller scale fills the screen, and the
     * other axis is scaled by the same factor. Example: a 1080x1920 screen and a 1280x720 video
     * give scaleX 0.84375 and scaleY about 2.67, so the result is width 1080 and height
     * (int)(0.84375*720) = 607. A tie, such as a 720x1280 video (both scales 1.5), takes the else
     * branch and gives 1080x1920. The surface's layout params must be RelativeLayout params, or
     * the cast throws.
     */
    protected void adjustSurfaceSize(IMediaPlayer player, SurfaceView surfaceView) {
        if (player == null || surfaceView == null) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int screenHeight = ScreenUtils.getScreenHeight((Context) getActivity());
        // Unknown sizes, such as 0 before the stream reports them, leave the layout unchanged and
        // avoid dividing by a zero size.
        if (screenWidth <= 0 || screenHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Fit the video inside the screen, keeping its aspect ratio
        int adjustedVideoWidth, adjustedVideoHeight;
        float scaleX = screenWidth * 1.0f / videoWidth;
        float scaleY = screenHeight * 1.0f / videoHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();

        if (scaleX < scaleY) {
            adjustedVideoWidth = screenWidth;
            adjustedVideoHeight = (int) (scaleX * videoHeight);
        } else {
            adjustedVideoWidth = (int) (scaleY * videoWidth);
            adjustedVideoHeight = screenHeight;
        }
        // The new size is written into the surface's existing layout params object.
        layoutParams.width = adjustedVideoWidth;
        layoutParams.height = adjustedVideoHeight;
    }


    /**
     * Plays the post's original URL; nothing happens when there is no post.
     */
    private void playCurrentItem() {
         if(this.item != null){
             playUrl(this.item.originUrl);
         }
    }

    /**
     * Null or empty URLs are ignored. Each call releases any previous player, builds a fresh
     * looping player and prepares it asynchronously; onPrepared then starts it.
     */
    private void playUrl(String url) {
        if(StringUtil.isNullString(url)) return;
        try {
            releasePlayer();
            SurfaceHolder holder = surfaceView.getHolder();
            // surfaceChanged attaches whichever player is current at that moment, through
            // getPlayer. This covers a surface that becomes ready only after setDisplay has run
            // below.
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    Log.e("ShotVideoFragment", "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    Log.e("ShotVideoFragment", "surfaceChanged");
                    if (getPlayer() != null) {
                        getPlayer().setDisplay(surfaceHolder);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    Log.e("ShotVideoFragment", "surfaceDestroyed");
                }
            });
            player = new IjkMediaPlayer ();
            player.setOnCompletionListener(this);
            player.setOnInfoListener(this);
            player.setOnErrorListener(this);
            player.setOnPreparedListener(this);
            player.setDisplay(holder);
            player.setOnVideoSizeChangedListener(this);
            // Looping keeps the clip repeating for as long as the player lives.
            player.setLooping(true);
            player.setDataSource(url);
            player.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            // A failure at any step, such as a bad data source, discards the partly set up player
            // so that the field is null again.
            if (player != null){
                releasePlayer();
            }
        }
    }


    /**
     * Stops the player, detaches it from the surface, releases it and then nulls the field. It
     * does nothing when no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.setDisplay(null);
            player.release();
            player = null;
        }
    }

    private IjkMediaPlayer getPlayer() {
        return player;
    }

    /**
     * Fills the profile card from the poster. The cover image prefers the post thumbnail and falls
     * back to the poster's head image. Without a poster, or while invisible, only the cover is
     * shown and both panels stay hidden.
     */
    private void refreshUserInfo(){
        String imgUrl =  this.item != null ? this.item.thumbUrl : null;
        if(imgUrl == null && user != null){
            imgUrl = user.getHeadImg();
        }
        if (user == null || !visible) {
            llInfoRight.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            ivBgHeader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIntoView(ivBgHeader, imgUrl, R.drawable.host_c_bg);

            return;
        }
        llInfo.setVisibility(View.VISIBLE);
        llInfoRight.setVisibility(View.VISIBLE);



        boolean isFollowed = user.isFollowed();
        String nickName = user.getNickName();
        String location = user.getLocation();
        String signature = user.getSignature();
        float score = user.getScore();
        ivBgHeader.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadIntoView(ivBgHeader, imgUrl, R.drawable.host_c_bg);

        if (nickName == null)
            nickName = "";
        tvName.setText(nickName);
        if (!StringUtil.isEmpty(location)) {
            tvLocation.setText(location);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(signature)) {
            tvIntro.setText(signature);
        } else {
            tvIntro.setText(R.string.signature_empty);
        }
        // The intro and price views carry no icons or click handlers here; both are cleared on
        // each refresh.
        tvIntro.setCompoundDrawables(null, null, null, null);
        tvIntro.setOnClickListener(null);


        setPriceClickListener(null);
        tvCardPrice.setCompoundDrawables(null, null, null, null);
        String price = user.getPrice();
        String priceUnit = user.getPriceUnit();
        // A missing part becomes empty, so price "30" with no unit shows "30". When both parts are
        // empty, the price view is hidden.
        if(StringUtil.isEmpty(price)) price = "";
        if(StringUtil.isEmpty(priceUnit)) priceUnit = "";
        String showPrice = price+priceUnit;
        if(StringUtil.isEmpty(showPrice)){
            setPriceVisibility(View.GONE);
        }else{
            tvCardPrice.setText(showPrice);
            setPriceVisibility(View.VISIBLE);
        }

        ratingbar.setRating(score);
        updatePraiseState();
        updateAvatar();
        // The follow icon depends on both the liked state held by UserRelationManager and the
        // poster's own followed flag.
        boolean isLiked = UserRelationManager.getInstance().isLiked(user.getUId());
        updateFollowButton(isLiked);

        // The chat entry is offered only for posters who are not yet followed.
        if(isFollowed){
            llChat.setVisibility(View.GONE);
        }else{
            llChat.setVisibility(View.VISIBLE);
        }
        if(type != null && type.equals("1")){
            llPraise.setVisibility(View.GONE);
        }else{
            llPraise.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gender 1 gets the male default avatar, and any other value gets the female one. For followed
     * posters the bottom-right action becomes INVISIBLE rather than GONE, so it keeps its space.
     */
    private void updateAvatar() {
        ivUserAvtar.setVisibility(View.VISIBLE);
        int defaultIcon = R.drawable.def_header_icon_150_man;
        String headerImg = null;
        if (user != null) {
            headerImg = user.getHeadImg();
            if (1 != user.getGender()) {
                defaultIcon = R.drawable.def_header_icon_150_female;
            }
        }
        ImageLoader.getInstance().loadIntoView(ivUserAvtar, headerImg, defaultIcon);
        boolean isFollow =  user != null && user.isFollowed();
        if(isFollow){
            ivBottomRight.setVisibility(View.INVISIBLE);
        }else{
            ivBottomRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no post, the counts show "0" and the unliked icon. The null checks skip any view that
     * is not bound, which matters when an event handler calls this after unbinding.
     */
    private void updatePraiseState() {
        boolean isLike = false;
        String likeNum = "0";
        String commentNum = "0";
        if(this.item != null){
            isLike = VideoInfoManager.getInstance().isLiked(this.item.id);
            likeNum = VideoInfoManager.getInstance().getLikeNumText(this.item.id);
            commentNum = VideoInfoManager.getInstance().getCommentNumText(this.item.id);
        }

        if (tvPraiseNum != null) {
            tvPraiseNum.setText(likeNum);
        }
        if (ivPraise != null) {
            if (isLike) {
                ImageLoader.getInstance().loadIntoView(ivPraise, null, R.drawable.large_thumbs_up_s);
            } else {
                ImageLoader.getInstance().loadIntoView(ivPraise, null, R.drawable.large_thumbs_up_n);
            }
        }
        if (tvCallTime != null) {
            tvCallTime.setText(commentNum);
        }
        updateShareCount();
    }

    private void updateShareCount() {
        if (tvShareNum != null) {
            String shareNum = "0";
            if(this.item != null){
                shareNum = VideoInfoManager.getInstance().getShareNumText(this.item.id);
            }
            tvShareNum.setText(shareNum);
        }
    }

    /**
     * The app-wide price switch overrides the requested visibility and keeps the price hidden.
     */
    private void setPriceVisibility(int visibility) {
        tvCardPrice.setVisibility(visibility);
        if (MeowApp.getInstance().isPriceDisabled()) {
            tvCardPrice.setVisibility(View.GONE);
        }
    }

    /**
     * When prices are disabled, the price view never gets a click handler.
     */
    private void setPriceClickListener(View.OnClickListener onClickListener) {
        if (!MeowApp.getInstance().isPriceDisabled()) {
            tvCardPrice.setOnClickListener(onClickListener);
        } else {
            tvCardPrice.setOnClickListener(null);
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }



    /**
     * Negative types are ignored. Only type 111 with error code 0 has an effect: it reads the
     * current user again from VideoCallManager and writes that user's price and unit straight into
     * the price view, without the visibility rules of refreshUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        if (event == null) return;
        if (event.getType() < 0) {
            return;
        }
        if (event.getType() == 111
                && event.getErrorCode() == 0) {
            AnchorInfo user = VideoCallManager.getInstance().getCurrentUserFromService();
            if (user != null) {
                tvCardPrice.setText(new StringBuilder().append(user.getPrice()).append(user.getPriceUnit()));
            }
        }
    }

    /**
     * Type 20 redraws the whole profile card from the stored poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
        if (event == null) return;
        if (event.getType() < 0) {
            return;
        }
        if (event.getType() == 20) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGPhotoListMgrEvent(VideoManager.VideoEvent event) {
        if (event == null) return;
        event.getType();

    }

    /**
     * Types 160, 161 and 163 redraw the like, comment and share counts, but only for the post this
     * fragment shows, matched by video id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoInfoManager.VideoEvent event) {

        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 160:
            case 161:
            case 163:
                if(event.vid != null && this.item != null && this.item.id != null && this.item.id.equals(event.vid)){
                    updatePraiseState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread. Only events for this
     * fragment's poster count: type 137 applies the event's liked flag directly, and type 136
     * reads the flag again from UserRelationManager.
     */
    @Subscribe
    public void onRecvRelation(UserRelationManager.UserRelationEvent event) {
        if (event.uid != null && this.user != null && this.user.getUId() != null && this.user.getUId().equals(event.uid)) {
            if (event.getType() == 137) {
                updateFollowButton(event.liked);
            }else if (event.getType() == 136) {
                boolean isLiked = UserRelationManager.getInstance().isLiked(event.uid);
                updateFollowButton(isLiked);
            }
        }
    }

    /**
     * Type 166 refreshes only the share count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareManager.ShareEvent event) {
        if(event == null) return;
        if(event.getType() == 166){
            updateShareCount();
        }
    }

    /**
     * The follow icon shows only when the poster is neither liked nor followed; otherwise it is
     * removed from the layout.
     */
    private void updateFollowButton(boolean isLiked) {
        if (ivFollow != null) {
            boolean isFollow =  user != null && user.isFollowed();
            if (!isLiked && !isFollow) {
                ivFollow.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadIntoView(ivFollow, null, R.drawable.icon_follow);
            } else {
                ivFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the like relation with the poster. A new like sends the poster's id, nick name and
     * head image to UserRelationManager.
     */
    @OnClick
    public void onClickIvFollow() {
        if(user == null) return;
        String uid = user.getUId();
        if (UserRelationManager.getInstance().isLiked(uid)) {
            UserRelationManager.getInstance().unlikeUser(uid);
        } else {
            AnchorInfo anchorInfo = user;
            NearbyUsers.NearbyUser nearbyUser = new NearbyUsers.NearbyUser();
            if (anchorInfo != null) {
                nearbyUser.uid = anchorInfo.getUId();
                nearbyUser.nickName = anchorInfo.getNickName();
                nearbyUser.headerUrl = anchorInfo.getHeadImg();
            } else {
                nearbyUser.uid = uid;
            }
            UserRelationManager.getInstance().likeUser(nearbyUser);
        }
    }

    @OnClick
    void onIvUserAvtar() {
        if (user != null) {
            PageRouter.openNewProfile(user.getUId());
        }
    }

    @OnClick
    void onIvBottomRight() {
        if (user != null) {
            PageRouter.openCallChatUser("scan", user.getUId());
        }
    }

    /**
     * The comments page needs both the poster's id and the post's id.
     */
    @OnClick
    public void onClickTvJudgePeopleNum(){
        if(this.user != null && this.item != null){
            PageRouter.openVideoComment(this.user.getUId(),this.item.id);
        }
    }

    @OnClick
    public void onClickChat() {
        if(user == null) return;
        PageRouter.openChat(ChatContact.fromGameUser(user));
    }

    private void setupFilterTouch() {

        if (vFliter != null) {
            vFliter.setOnTouchListener(new TouchListener(new TouchListener.TouchCallback() {
                @Override
                public void onDoubleClick() {
                    if(item != null){
                        boolean isLiked = VideoInfoManager.getInstance().isLiked(item.id);
                        if (!isLiked) {
                            VideoInfoManager.getInstance().requestLike(item.id);
                        }
                    }
                }
            }));
        }
    }


    /**
     * Toggles the like on the post. This handler does not redraw the icon or the count itself;
     * onVideoCommentEvent does that for matching events.
     */
    @OnClick
    public void onClickLlPraise(){
        if(this.item != null){
            boolean isLike = VideoInfoManager.getInstance().isLiked(this.item.id);
            if(!isLike){
                VideoInfoManager.getInstance().requestLike(this.item.id);
            }else{
                VideoInfoManager.getInstance().requestUnlike(this.item.id);
            }
        }
    }
    /**
     * Sharing needs both the poster and the post.
     */
    @OnClick
    public void onClickShare(){
        if(this.user != null && this.item != null){
            ShareManager.getInstance().share(this.getActivity(),this.user,this.item);
        }
    }

}
