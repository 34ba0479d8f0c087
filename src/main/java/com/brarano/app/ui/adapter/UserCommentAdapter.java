/*
 * Shows a list of user comments in a RecyclerView, each row with an avatar, nickname, date,
 * comment text and a divider. setComments swaps in the list and refreshes every row.
 * onCreateViewHolder inflates a row and binds its views through ButterKnife, and onBindViewHolder
 * hands each position to bindHolder, which reads the comment at that index. The item count comes
 * from the same list, so a null list shows no rows.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.model.UserCommentList;

import java.util.List;

public class UserCommentAdapter extends RecyclerView.Adapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder is where rows are made here, and it returns a
        // UserCommentHolder.
        UserCommentHolder holder = (UserCommentHolder) viewHolder;
        bindHolder(holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    private List<UserCommentList.Comment> comments;

    public void setComments(List<UserCommentList.Comment> comments) {
        // The list is stored by reference, not copied, so later changes to it appear only after
        // another notify call.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public UserCommentHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false);
        return new UserCommentHolder(itemView);
    }


    public static class UserCommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHeader)
        ImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.vSplider)
        View vSplider;
        public UserCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindHolder(UserCommentHolder holder, int position) {
        // An out-of-range position, a null list or a null entry leaves the row untouched, so it
        // may keep text and images from an earlier binding.
        if (position < 0 || comments == null || position >= comments.size())
            return;

        UserCommentList.Comment comment = comments.get(position);
        if(comment == null) return;

        ImageLoader.getInstance().loadWithDefaults(holder.ivHeader, comment.getHeadImg());
        // Appending "" turns the nickname into text, so a null nickname shows as "null".
        holder.tvName.setText(comment.getNickName()+"");
        holder.tvDate.setText(comment.getCreateTime());
        holder.tvComment.setText(comment.getComment());
        // Only the last row hides its divider: with 3 comments, position 2 hides it. INVISIBLE
        // keeps the divider's space, so row heights stay equal.
        if(position == comments.size()-1)
            holder.vSplider.setVisibility(View.INVISIBLE);
        else
            holder.vSplider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }
}
