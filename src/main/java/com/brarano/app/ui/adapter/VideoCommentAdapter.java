package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.request.CommentApi;
import com.brarano.app.ui.event.PairEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The comments of a video, as loaded by {@link VideoInfoManager}; clicking one replies to its author.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.UserCommentHolder> {

    private final String videoId;

    public VideoCommentAdapter(String videoId) {
        this.videoId = videoId;
    }

    private List<CommentApi.Comment> getComments() {
        return VideoInfoManager.getInstance().getCommentList(videoId);
    }

    @Override
    public UserCommentAdapter.UserCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false);
        return new UserCommentAdapter.UserCommentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserCommentAdapter.UserCommentHolder holder, int position) {
        List<CommentApi.Comment> comments = getComments();
        if (comments == null || position < 0 || position >= comments.size()) {
            return;
        }
        final CommentApi.Comment comment = comments.get(position);
        if (comment == null) {
            return;
        }
        ImageLoader.getInstance().loadWithDefaults(holder.ivHeader, comment.getHeadImg());
        holder.tvName.setText(comment.getNickName());
        holder.tvDate.setText(comment.getCreateTime());
        holder.tvComment.setText(comment.getComment());
        holder.vSplider.setVisibility(position == comments.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PairEvent event = new PairEvent();
                event.first = comment.getUid();
                event.second = comment.getNickName();
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        List<CommentApi.Comment> comments = getComments();
        return comments == null ? 0 : comments.size();
    }
}
