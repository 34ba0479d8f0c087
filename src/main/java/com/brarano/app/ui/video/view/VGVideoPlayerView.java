/*
 * Builds the full-screen video player page. It inflates its layout inside the base constructor's
 * initView call and looks up each child view. Taps on those views go to the VideoActionListener
 * held by the base class, together with the stored uid, video id and other metadata. Setters store
 * values through the base class and copy them into the text, rating and visibility of the child
 * views. A purchase overlay reports back through the UnpurchasedViewListener callbacks, which
 * forward to the same listener. startPlayback and releasePlayback drive the embedded player and a
 * continuous rotation of the avatar.
 */
package com.brarano.app.ui.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.purchase.VGVideoUnpurchasedView;
import com.brarano.app.ui.widget.LikeAnimatorView;

/**
 * Function:视频播放view
 */
public class VGVideoPlayerView extends VGVideoView implements View.OnClickListener, VGVideoUnpurchasedView.UnpurchasedViewListener {

    /**
     * None of these fields has an initializer. They are assigned in bindViews while the superclass
     * constructor is still running, and an initializer here would run afterwards and overwrite
     * them with null.
     */
    private LikeAnimatorView likeAnimatorView;
    private TextView nameView;
    private RatingBar scoreBar;
    private TextView introView;
    private TextView locationView;
    private TextView priceView;
    private RoundedImageView avatarView;
    private ImageView followIcon;
    private LinearLayout chatLayout;
    private LinearLayout commentLayout;
    private TextView commentNumView;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeNumView;
    private LinearLayout shareLayout;
    private TextView shareNumView;
    private ImageView callIcon;

    private RelativeLayout topLayout;
    private ImageView backIcon;
    private ImageView moreIcon;
    private ImageView addVideoIcon;

    private VGVideoUnpurchasedView unpurchasedView;

    private VGGsyVideoView videoView;
    /**
     * Created lazily by startCoverRotation and set back to null by stopCoverRotation, so a
     * non-null value means the avatar is currently rotating.
     */
    private ObjectAnimator coverRotator;


    /**
     * Looks up each child of the inflated layout by id. An id missing from the layout leaves its
     * field null, which the null checks in setListeners and the text setters tolerate.
     */
    public void bindViews() {
        videoView = findViewById(R.id.videoView);

        likeAnimatorView = findViewById(R.id.vFliter);
        nameView = findViewById(R.id.tvName);

        scoreBar = findViewById(R.id.rbScore);

        introView = findViewById(R.id.tvIntro);
        locationView = findViewById(R.id.tvLocation);
        priceView = findViewById(R.id.tvPrice);

        avatarView = findViewById(R.id.ivUserAvtar);

        followIcon = findViewById(R.id.ivFollow);
        chatLayout = findViewById(R.id.llChat);
        commentLayout = findViewById(R.id.llComment);
        commentNumView = findViewById(R.id.tvCommentNum);

        likeLayout = findViewById(R.id.llLike);
        likeIcon = findViewById(R.id.ivLike);
        likeNumView = findViewById(R.id.tvLikeNum);

        shareLayout = findViewById(R.id.llShare);
        shareNumView = findViewById(R.id.tvShareNum);

        callIcon = findViewById(R.id.ivCall);

        topLayout = findViewById(R.id.rlTop);
        backIcon = findViewById(R.id.ivBack);
        moreIcon = findViewById(R.id.ivMore);
        addVideoIcon = findViewById(R.id.ivAddVideo);

        unpurchasedView = findViewById(R.id.unpurchasedView);

    }


    public VGVideoPlayerView(Context context) {
        super(context);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VGVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void initView(Context context) {
        // Inflates directly into this view as parent, then binds views and wires listeners. This
        // runs from the VGVideoView constructor, so bindViews must come before setListeners, and
        // both finish before any setter can be called.
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_player, this);
        bindViews();
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vg_video_player;
    }

    public RoundedImageView getIvUserAvtar() {
        return avatarView;
    }

    /**
     * Delegates to the embedded player, so bindViews must have found videoView.
     */
    public ImageView getCoverImage() {
        return videoView.getCoverImage();
    }


    public VGGsyVideoView getVideoView() {
        return videoView;
    }


    public ImageView getIvLike() {
        return likeIcon;
    }

    /**
     * Returns the listener stored by setVGPhotoListener, which stays null until that call, so
     * callers either check it or assume it has been set.
     */
    private VideoActionListener getVGVideoListener() {
        return listener;
    }

    private void setListeners() {

        // A double tap on the like overlay reports a like with isNeedToast false, while a tap on
        // the like button in onClick passes true.
        if (likeAnimatorView != null)
            likeAnimatorView.setDoubleClickCallback(new LikeAnimatorView.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if (getVGVideoListener() != null) {
                        getVGVideoListener().onLikeClick(getVid(), false);
                    }
                }
            });

        if (backIcon != null) backIcon.setOnClickListener(this);
        if (moreIcon != null) moreIcon.setOnClickListener(this);
        if (addVideoIcon != null) addVideoIcon.setOnClickListener(this);
        if (avatarView != null) avatarView.setOnClickListener(this);
        if (followIcon != null) followIcon.setOnClickListener(this);
        if (chatLayout != null) chatLayout.setOnClickListener(this);
        if (commentLayout != null) commentLayout.setOnClickListener(this);
        if (likeLayout != null) likeLayout.setOnClickListener(this);
        if (shareLayout != null) shareLayout.setOnClickListener(this);
        if (callIcon != null) callIcon.setOnClickListener(this);

        if (priceView != null) priceView.setOnClickListener(this);
        if (introView != null) introView.setOnClickListener(this);

        // The overlay gets a click listener too, which makes it take taps itself. Its id matches
        // no case in onClick, so those taps do nothing.
        if (unpurchasedView != null) {
            unpurchasedView.setUnpurchasedViewListener(this);
            unpurchasedView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored. Otherwise the view id picks the callback, and an
        // id with no case, such as the purchase overlay, falls through silently.
        if (getVGVideoListener() == null) return;
        switch (v.getId()) {
            case R.id.ivBack:
                getVGVideoListener().onBackClick();
                break;
            case R.id.ivMore:
                // videoType is turned into a string by concatenation, so type 1 reaches the menu
                // as "1".
                getVGVideoListener().showMoreMenu(v, isMe, getUid(), getVid(), "" + videoType);
                break;
            case R.id.ivAddVideo:
                getVGVideoListener().onAddVideoClick();
                break;
            case R.id.ivUserAvtar:
                getVGVideoListener().onAvatarClick(getUid());
                break;
            case R.id.ivFollow:
                getVGVideoListener().onFollowClick(getUid());
                break;
            case R.id.llChat:
                getVGVideoListener().onChatClick(getUid());
                break;
            case R.id.llComment:
                getVGVideoListener().onCommentClick(getUid(), getVid());
                break;
            case R.id.llLike:
                getVGVideoListener().onLikeClick(getVid(), true);
                break;
            case R.id.llShare:
                // Share receives whatever the base setters stored: unset strings arrive as null
                // and an unset age as 0.
                getVGVideoListener().onShareClick(getUid(), getVid(), getNickName(), getAge(), getCountryName(), getVideoUrl(), getThumbUrl());
                break;
            case R.id.ivCall:
                getVGVideoListener().onCallClick(getUid());
                break;
            case R.id.tvPrice:
                getVGVideoListener().onPriceClick();
                break;
            case R.id.tvIntro:
                getVGVideoListener().onIntroClick();
                break;
        }
    }

    @Override
    public void setNickName(String nickName) {
        super.setNickName(nickName);
        // A null name is shown as an empty string, but the base field keeps the null.
        if (nameView != null) nameView.setText(nickName == null ? "" : nickName);
    }

    /**
     * Only changes the displayed text. The base nickName used by share and getNickName keeps its
     * previous String value.
     */
    public void setNickName(SpannableStringBuilder nickName) {
        if (nameView != null) nameView.setText(nickName == null ? "" : nickName);
    }

    @Override
    public void setThumbUrl(String thumbUrl) {
        super.setThumbUrl(thumbUrl);
        // The thumbnail is kept in the base field for sharing and is also handed to the purchase
        // overlay.
        if (unpurchasedView != null) unpurchasedView.setThumbUrl(thumbUrl);
    }


    public void setScore(float score) {
        if (scoreBar != null) scoreBar.setRating(score);
    }

    public void setSignure(String signure) {
        if (introView != null) introView.setText(signure == null ? "" : signure);
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
        if (locationView != null) {

        }
    }


    public void setPriceDesc(String priceDesc) {
        if (priceView != null) {
            // TextUtils.isEmpty treats null and "" alike, so either one removes the price line
            // from the layout instead of showing an empty label.
            if (TextUtils.isEmpty(priceDesc)) priceView.setVisibility(View.GONE);
            else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(priceDesc);
            }
        }
    }

    public void setLikeNum(int likeNum) {
        if (likeNumView != null) {
            likeNumView.setText("" + likeNum);
        }
    }

    public void setCommentNum(int commentNum) {
        if (commentNumView != null) {
            commentNumView.setText(commentNum + "");
        }
    }

    public void setShareNum(int shareNum) {
        if (shareNumView != null) {
            shareNumView.setText(shareNum + "");
        }
    }

    @Override
    public void setVideoType(int videoType) {
        super.setVideoType(videoType);
        // Type 1 removes the like, share and comment buttons and the double-tap like overlay, and
        // any other value shows them. These views are used without null checks, so the layout must
        // contain them.
        if (videoType == 1) {
            likeLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            likeAnimatorView.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            likeAnimatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setIsMe(boolean isMe) {
        super.setIsMe(isMe);
        // For the viewer's own video the follow icon is removed, but the call icon only turns
        // INVISIBLE and keeps its space. The chat button is left as it was.
        if (isMe) {
            followIcon.setVisibility(View.GONE);
            callIcon.setVisibility(View.INVISIBLE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
            callIcon.setVisibility(View.VISIBLE);
            // Reapplies the stored chat flag, so switching isMe from true to false restores the
            // chat button chosen by an earlier setIsShowChat call.
            setIsShowChat(isShowChat);
        }
    }

    @Override
    public void setIsShowChat(boolean isShowChat) {
        super.setIsShowChat(isShowChat);
        if (isShowChat) {
            chatLayout.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否关注了，设置为true时，不在视图中显示关注
     */
    public void setIsFollow(boolean isFollow) {
        // Reads isMe, so setIsMe must come first. A later setIsMe(false) would show the follow
        // icon again whatever the follow state.
        if (!isFollow && !isMe) {
            followIcon.setVisibility(View.VISIBLE);
        } else {
            followIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHideTop(boolean isHide) {
        if (isHide) {
            topLayout.setVisibility(GONE);
        } else {
            topLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHideBack(boolean isHide) {
        if (isHide) {
            backIcon.setVisibility(GONE);
        } else {
            backIcon.setVisibility(VISIBLE);
        }

        // The purchase overlay has its own back button and follows the same hidden state.
        unpurchasedView.setBackHidden(isHide);
    }

    @Override
    public void setHideMore(boolean isHide) {
        if (isHide) {
            moreIcon.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHideAddVideo(boolean isHide) {
        if (isHide) {
            addVideoIcon.setVisibility(GONE);
        } else {
            addVideoIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setIsCanChangeMyInfo(boolean isCanChangeMyInfo) {
        super.setIsCanChangeMyInfo(isCanChangeMyInfo);
    }

    /************** 视频相关 ***********/


    public void startPlayback() {
        // Does nothing when the player is already playing, which also keeps the rotation from
        // being started twice.
        if (videoView != null) {
            if (!videoView.isInPlayingState()) {
                videoView.startPlay();
                startCoverRotation();
            }
        }
    }


    public void releasePlayback() {
        if (videoView != null) {
            // Releases the player and ends the rotation. end() jumps to 360 degrees, which looks
            // the same as 0, and the animator is dropped so the next startPlayback builds a fresh
            // one.
            videoView.release();
            stopCoverRotation();
        }
    }

    /**
     * Pausing and resuming only affect the player; the avatar rotation keeps running until
     * releasePlayback.
     */
    public void pausePlayback() {
        if (videoView != null) videoView.pauseVideo();
    }

    public void resumePlayback() {
        if (videoView != null) videoView.resumeVideo();
    }


    /** Unpurchased View*******************************/
    @Override
    public void onBackClick() {
        // The overlay callbacks use the listener without a null check, so it must be set before
        // the overlay can be clicked.
        getVGVideoListener().onBackClick();
    }

    @Override
    public void onUnlockClick() {
        getVGVideoListener().onUnlockClick();
    }

    @Override
    public void onPurchaseClick() {
        // The purchase is tied to the uid currently stored in the base class.
        getVGVideoListener().onPurchaseClick(getUid());
    }

    public void showUnpurchasedView(boolean purchasedByCard) {
        if (unpurchasedView != null) {
            // Made visible first, then bindPurchase receives whether the purchase is made by card.
            unpurchasedView.setVisibility(VISIBLE);
            unpurchasedView.bindPurchase(purchasedByCard);
        }
    }

    public void hideUnpurchasedView() {
        if (unpurchasedView != null) {
            unpurchasedView.setVisibility(GONE);
        }
    }

    public void setPurchaseByCardDesc(String s) {
        if (unpurchasedView != null) {
            unpurchasedView.setPurchaseByCardDesc((s));
        }
    }

    private void startCoverRotation() {
        // The null check keeps repeated calls from stacking several animators on the same avatar.
        if (coverRotator == null) {
            coverRotator = ObjectAnimator.ofFloat(avatarView, "rotation", 0, 360);
            // One 0-to-360 turn every 5000 ms with a linear interpolator gives a steady 72 degrees
            // per second, restarting from 0 forever.
            coverRotator.setDuration(5000);
            coverRotator.setInterpolator(new LinearInterpolator());
            coverRotator.setRepeatCount(ValueAnimator.INFINITE);
            coverRotator.setRepeatMode(ValueAnimator.RESTART);
            coverRotator.start();
        }
    }

    private void stopCoverRotation() {
        if (coverRotator != null) {
            coverRotator.end();
            coverRotator = null;
        }
    }

}
