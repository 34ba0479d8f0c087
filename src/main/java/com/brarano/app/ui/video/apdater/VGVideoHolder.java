/*
 * Binds one video post to a VGVideoPlayerView row and drives that view's playback and purchase
 * state. bind copies the post's user details, counts and like state into the view, then configures
 * a per-holder GSY player builder onto its video view. updateInfo and updateCounts later redo
 * parts of that for a matching user or video id, reading fresh values from UserRelationManager and
 * VideoInfoManager. Each lifecycle method calls one player-view method: onDestroy calls
 * startPlayback, onPause calls releasePlayback, onResume calls pausePlayback, and recycle calls
 * resumePlayback.
 */
package com.brarano.app.ui.video.apdater;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.video.view.VGVideoPlayerView;
import com.brarano.app.ui.video.view.VideoPlayerControls;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class VGVideoHolder extends BaseViewHolder<VideoPost>{
    @BindView(R.id.vpView)
    VGVideoPlayerView vpView;

	int position=-1;

    VideoPost item;

    /**
     * One builder per holder; it is reconfigured and rebuilt onto the same video view at every
     * bind.
     */
    GSYVideoOptionBuilder player;

    public VGVideoHolder(View rootView) {
        super(rootView);

        // This is a static call on GSYVideoType, so the setting is global rather than per row.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        player=new GSYVideoOptionBuilder();
    }

    public VideoPost getItem(){
        return item;
    }

    @Override
    public void bind(VideoPost itemData, int position) {
        this.position=position;
        this.item = itemData;

        // These defaults are used when the post has no user info: the placeholder signature, an
        // empty nick name, the female avatar, no flag and age 0.
        String signature = ResourceUtil.getStringById(R.string.signature_empty);
        String nickName = "";
        String priceDesc = null;
        String location = null;
        String countryName = null;
        String uid = null;
        String headImg = null;
        float score = 0.0F;
        boolean isFollow = false;
        boolean isMe = false;
        int flag = 0;
        int defResourceId = R.drawable.def_header_icon_150_female;
        int age = 0;

        AnchorInfo userInfo = itemData.toUserInfo();
        if (userInfo != null) {
            age = userInfo.getAge();
            isMe = userInfo.isMe();

            if (userInfo.getNickName() != null) {
                nickName =  userInfo.getNickName();
            }
            uid = userInfo.getUid();
            headImg = userInfo.getHeadImg();
            score = userInfo.getScore();
            if (!StringUtil.isEmpty(userInfo.getSignature()))  {
                signature = userInfo.getSignature();
            }
            countryName = userInfo.getCountryName();
            location = userInfo.getLocation();

            if (userInfo.getPrice() != null && userInfo.getPriceUnit() != null) {
                // Price and unit are joined with no separator, so 30 and "min" give "30min"; if
                // either is null, priceDesc stays null.
                priceDesc = userInfo.getPrice() + userInfo.getPriceUnit();
            }

            isFollow = UserRelationManager.getInstance().isLiked(uid);

            defResourceId = userInfo.getGender() == 1 ? R.drawable.def_header_icon_150_man
                    : R.drawable.def_header_icon_150_female;

            flag = userInfo.getFlagResourceId();
        }

        String id = itemData.getId();
        // Type falls back to 2 when the post has none or it is not an integer; for example, "3"
        // gives 3 and "abc" gives 2.
        int type = 2;
        if (itemData.getType() != null) {
            try {
                type = Integer.parseInt(itemData.getType());
            } catch (Exception e) {
                // keep the default type
            }
        }
        String videoUrl = itemData.getOriginUrl();
        String thumbUrl = itemData.getThumbUrl();

        // Counts and like state come from VideoInfoManager, keyed by post id, not from the post
        // object.
        int commentNum = VideoInfoManager.getInstance().getCommentCount(id);
        int likeNum = VideoInfoManager.getInstance().getLikeNum(id);
        int shareNum = VideoInfoManager.getInstance().getShareNum(id);
        boolean isLiked = VideoInfoManager.getInstance().isLiked(id);

        vpView.setUid(uid);

        // The flag icon is drawn only when AppHelper.isEnabled() and the user info gave a positive
        // drawable id.
        if (AppHelper.isEnabled() && flag > 0) {

            String showContent= nickName+" [flag]";
            SpannableStringBuilder ssb = new SpannableStringBuilder(showContent);
            ImageSpan imageSpan = new ImageSpan(vpView.getContext(), flag, ImageSpan.ALIGN_BOTTOM);
            // For the nick name "Ann" the text is "Ann [flag]", so k is 4 and the image replaces
            // characters 4 to 10.
            int k = showContent.indexOf("[flag]");
            ssb.setSpan(imageSpan, k, k  + "[flag]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vpView.setNickName(nickName);
            vpView.setNickName(ssb);
        } else {
            vpView.setNickName(nickName);
        }

        vpView.setScore(score);
        vpView.setSignure(signature);
        vpView.setLocation(location);
        vpView.setCountryName(countryName);
        vpView.setPriceDesc(priceDesc);

        ImageLoader.getInstance().loadIntoView(vpView.getIvUserAvtar(), headImg, defResourceId);

        vpView.setIsMe(isMe);
        vpView.setIsFollow(isFollow);

        vpView.setVideoId(id);
        vpView.setVideoUrl(videoUrl);
        vpView.setThumbUrl(thumbUrl);
        vpView.setAge(age);

        vpView.setCommentNum(commentNum);
        vpView.setLikeNum(likeNum);
        vpView.setShareNum(shareNum);

        // The "_s" drawable is shown when the current user liked the post, and the "_n" drawable
        // otherwise.
        if (!isLiked) {
            vpView.getIvLike().setImageResource(R.drawable.large_thumbs_up_n);
        } else {
            vpView.getIvLike().setImageResource(R.drawable.large_thumbs_up_s);
        }

        vpView.setVideoType(type);

		ImageLoader.getInstance().loadIntoView(vpView.getCoverImage(),thumbUrl,0);

        // The player loops and caches while playing, and shows no Wi-Fi tip, pause cover or
        // full-screen animation; touch gestures are off in both normal and full-screen mode.
        player.setIsTouchWiget(false).setUrl(videoUrl).setVideoTitle("").setCacheWithPlay(true)
                .setRotateViewAuto(false).setHideKey(true).setLooping(true).
                setNeedShowWifiTip(false).setShowFullAnimation(false).setShowPauseCover(false)
                .setSoundTouch(false).setIsTouchWiget(false).setIsTouchWigetFull(false).setNeedLockFull(true)
                .setPlayPosition(position)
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
        .build(vpView.getVideoView());
    }

    public VideoPlayerControls getPlayerView() {
        return vpView;
    }

    /**
     * Calls startPlayback on the player view and asks VideoInfoManager to fetch info for the bound
     * post; VGVideoAdapter calls this when the selected post is playable.
     */
    public void onDestroy() {

        if(vpView!=null){
            vpView.startPlayback();
        }
        if (null != item) {
            VideoInfoManager.getInstance().requestVideoInfo(item.getId());
        }
    }

    /**
     * Calls releasePlayback; VGVideoAdapter uses this on page release and when its items are
     * cleared.
     */
    public void onPause() {
        if (vpView != null) {
            vpView.releasePlayback();
        }
    }

    public void onResume() {
        if (vpView != null) {
            vpView.pausePlayback();
        }
    }

    /**
     * Calls resumePlayback, then refreshes all user info and counts for the bound post, since null
     * matches any id.
     */
    public void recycle() {
        if (vpView != null) {
            vpView.resumePlayback();
        }

        updateInfo(null);
        updateCounts(null);
    }

    public void updateCounts(String videoId) {
        // Runs when a post is bound and videoId is null, the post has no id, or the ids are equal;
        // for example, post "42" with videoId "7" is skipped.
        if (item != null && (videoId == null || item.getId() == null || videoId.equals(item.getId()))) {
            String id = item.getId();

            int commentNum = VideoInfoManager.getInstance().getCommentCount(id);
            int likeNum = VideoInfoManager.getInstance().getLikeNum(id);
            int shareNum = VideoInfoManager.getInstance().getShareNum(id);
            boolean isLiked = VideoInfoManager.getInstance().isLiked(id);

            vpView.setCommentNum(commentNum);
            vpView.setLikeNum(likeNum);
            vpView.setShareNum(shareNum);

            if (!isLiked) {
                vpView.getIvLike().setImageResource(R.drawable.large_thumbs_up_n);
            } else {
                vpView.getIvLike().setImageResource(R.drawable.large_thumbs_up_s);
            }
        }
    }

    public void updateInfo(String uid) {
        if (item == null) {
            return;
        }
        AnchorInfo userInfo = item.toUserInfo();
        // A non-null uid refreshes only the matching user; a null uid, or a user without a uid,
        // always refreshes. The nick name, avatar and flag are not touched here.
        if (userInfo != null && (userInfo == null || userInfo.getUid() == null || uid == null || uid.equals(userInfo.getUid()))) {
            String signature = ResourceUtil.getStringById(R.string.signature_empty);
            boolean isFollow = UserRelationManager.getInstance().isLiked(userInfo.getUid());

            String priceDesc = userInfo.getPrice() != null && userInfo.getPriceUnit() != null ? userInfo.getPrice() + userInfo.getPriceUnit() : null;
            String location = userInfo.getLocation();
            float score = userInfo.getScore();
            if (!StringUtil.isEmpty(userInfo.getSignature()))  {
                signature = userInfo.getSignature();
            }
            int age = userInfo.getAge();
            vpView.setScore(score);
            vpView.setLocation(location);
            vpView.setSignure(signature);
            vpView.setPriceDesc(priceDesc);
            vpView.setIsFollow(isFollow);
            vpView.setAge(age);
        }
    }

    /**
     * Passes isSelf to showUnpurchasedView; the adapter sets it to true when the list holds at
     * most one post.
     */
    public void setUserVisible(boolean isSelf) {
        if (vpView != null) {
            vpView.showUnpurchasedView(isSelf);
        }
    }

    /**
     * Only hides the unpurchased view; the adapter calls this before onDestroy for playable posts.
     */
    public void stopPlayback() {
        if (vpView != null) {
            vpView.hideUnpurchasedView();
        }
    }

    /**
     * Sets the purchase-by-card text, which the adapter takes from its callback's buy hint.
     */
    public void updatePurchaseDesc(String desc) {
        if (vpView != null) {
            vpView.setPurchaseByCardDesc(desc);
        }
    }
}
