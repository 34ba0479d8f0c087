/*
 * Connects UserProfileFragment to its inflated layout. The constructor looks up each view by id,
 * casts it into the matching fragment field and attaches click listeners that call the fragment's
 * @OnClick methods. unbind undoes all of this and may run only once.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. The null check in unbind uses it to detect a second
     * unbind.
     */
    private UserProfileFragment target;

    /**
     * These view references are kept only so that unbind can remove the click listeners, which
     * refer back to the fragment.
     */
    private View viewLlComments;
    private View viewRatingbar;
    private View viewIvUserAvtar;
    private View viewIvFollow;
    private View viewLlChat;
    private View viewLlGift;
    private View viewLlShare;

    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        this.target = target;

        View view;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
        // The same view fills the field and receives the click. llComments and ratingbar both call
        // onClickTvJudgePeopleNum.
        view = Utils.findRequiredView(source, R.id.llComments, "field 'llComments' and method 'onClickTvJudgePeopleNum'");
        target.llComments = Utils.castView(view, R.id.llComments, "field 'llComments'", LinearLayout.class);
        viewLlComments = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs, so a quick double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvJudgePeopleNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.ratingbar, "field 'ratingbar' and method 'onClickTvJudgePeopleNum'");
        target.ratingbar = Utils.castView(view, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        viewRatingbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvJudgePeopleNum();
            }
        });
        target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
        target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tvGiftNum, "field 'tvGiftNum'", TextView.class);
        target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tvCardPrice, "field 'tvCardPrice'", TextView.class);
        target.llInfoRight = Utils.findRequiredViewAsType(source, R.id.llInfoRight, "field 'llInfoRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivUserAvtar, "field 'ivUserAvtar' and method 'onClickIvUserAvtar'");
        target.ivUserAvtar = Utils.castView(view, R.id.ivUserAvtar, "field 'ivUserAvtar'", RoundedImageView.class);
        viewIvUserAvtar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIvUserAvtar();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFollow, "field 'ivFollow' and method 'onClickIvFollow'");
        target.ivFollow = Utils.castView(view, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
        viewIvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickIvFollow();
            }
        });
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llChat, "field 'llChat' and method 'onClickChat'");
        target.llChat = Utils.castView(view, R.id.llChat, "field 'llChat'", LinearLayout.class);
        viewLlChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.llGift, "field 'llGift' and method 'onClickTvGiftNum'");
        target.llGift = Utils.castView(view, R.id.llGift, "field 'llGift'", LinearLayout.class);
        viewLlGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTvGiftNum();
            }
        });
        // llShare has no field in the fragment. It is looked up only to attach the click to
        // onClickShare.
        view = Utils.findRequiredView(source, R.id.llShare, "method 'onClickShare'");
        viewLlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the fragment's null checks on videoView, ivFollow and the other
        // fields are what keep late callbacks from crashing.
        target.videoView = null;
        target.llInfo = null;
        target.tvName = null;
        target.tvLocation = null;
        target.tvIntro = null;
        target.llComments = null;
        target.ratingbar = null;
        target.tvCallTime = null;
        target.tvGiftNum = null;
        target.tvCardPrice = null;
        target.llInfoRight = null;
        target.ivUserAvtar = null;
        target.ivFollow = null;
        target.rlVideo = null;
        target.rvVideos = null;
        target.llChat = null;
        target.llGift = null;

        // Removing each listener drops the reference it holds to the fragment, and then the view
        // references are released.
        viewLlComments.setOnClickListener(null);
        viewLlComments = null;
        viewRatingbar.setOnClickListener(null);
        viewRatingbar = null;
        viewIvUserAvtar.setOnClickListener(null);
        viewIvUserAvtar = null;
        viewIvFollow.setOnClickListener(null);
        viewIvFollow = null;
        viewLlChat.setOnClickListener(null);
        viewLlChat = null;
        viewLlGift.setOnClickListener(null);
        viewLlGift = null;
        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
    }
}
