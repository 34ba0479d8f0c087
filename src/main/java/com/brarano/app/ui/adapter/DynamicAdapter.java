/*
 * Shows the notice feed as a list of post cards. Each card has a background image, the sender's
 * avatar and nickname, and like, comment and share counters. The adapter keeps no data of its own.
 * Both getItemCount and onBindViewHolder read the current list from NoticeMessageManager on every
 * call, and the like state and counter texts come from VideoInfoManager by post id. The Activity
 * passed in is used only as the context for sharing. Clicks go to like or unlike requests, to the
 * comment page, to sharing or to the full-screen feed at the card's position.
 */
package com.brarano.app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 声明上下文
     */
    public Activity activity;

    public DynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        // Inflating with the application context and a null parent drops the layout root's own
        // layout params, so the next lines set them by hand.
        View view = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.dynamic_item_layout, null);
        // Each card fills the width and has a fixed height of 260 dp, converted to pixels for the
        // screen.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(260.0F));
        view.setLayoutParams(lp);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The list is fetched on every bind, so it must match the size that getItemCount reported
        // for this pass. A null list leaves the card unbound.
        List<VideoPost> postList = NoticeMessageManager.getInstance().getNoticeItems();
        if (postList == null) {
            return;
        }
        final VideoPost video = postList.get(position);
        if (video == null) {
            return;
        }

        ImageLoader.getInstance().loadWithDefaults(viewHolder.ivBg, video.getOriginUrl());
        ImageLoader.getInstance().loadWithDefaults(viewHolder.ivHeader, video.getSender().getAvatar());
        viewHolder.tvNickname.setText(video.getSender().getNickName());

        // The filled or the empty thumb icon is chosen from the like state that VideoInfoManager
        // keeps for this post id.
        if (VideoInfoManager.getInstance().isLiked(video.id)) {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.dynamic_up_s);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's own size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.dynamic_up_n);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.tvLike.setCompoundDrawables(drawable, null, null, null);
        }
        // The three counter texts come from VideoInfoManager by post id, not from the VideoPost,
        // so they show the counts that manager holds.
        viewHolder.tvLike.setText(VideoInfoManager.getInstance().getLikeNumText(video.id));
        viewHolder.tvComment.setText(VideoInfoManager.getInstance().getCommentNumText(video.id));
        viewHolder.tvShare.setText(VideoInfoManager.getInstance().getShareNumText(video.id));

        viewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the like: it sends a like request when the post is not liked
                // yet, and an unlike request otherwise. The icon changes only on a later rebind.
                if (video != null) {
                    if (!VideoInfoManager.getInstance().isLiked(video.id)) {
                        // 调用点赞接口
                        VideoInfoManager.getInstance().requestLike(video.id);
                    } else {
                        // 调用取消点赞接口
                        VideoInfoManager.getInstance().requestUnlike(video.id);
                    }
                }
            }
        });

        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens comments using the sender's uid together with the post id.
                PageRouter.openVideoComment(video.getSender().getUid(), video.id);
            }
        });

        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    // The share payload is a new AnchorInfo that carries only the sender's uid and
                    // nickname, shared through the Activity given to the constructor.
                    AnchorInfo info = new AnchorInfo();
                    info.setUid(video.getSender().getUid());
                    info.setNickName(video.getSender().getNickName());
                    ShareManager.getInstance().share(activity, info, null);
                }
            }
        });

        viewHolder.ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so it opens the feed at the index the
                // card had when it was last bound.
                PageRouter.openFeedVideo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<VideoPost> list = NoticeMessageManager.getInstance().getNoticeItems();
        // Returns 0 when NoticeMessageManager has no list; otherwise returns the list size.
        return (list == null ? 0 : list.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.ivMask)
        RealtimeBlurView ivMask;
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.bottom_layout)
        LinearLayout bottomLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
