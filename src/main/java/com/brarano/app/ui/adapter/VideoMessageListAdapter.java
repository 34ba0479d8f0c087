package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.DateUtils;

import java.util.List;

/**
 * The notices of one notice list (followers, missed calls, rewards, system, likes, comments), latest first.
 * A click follows the notice's link, or opens the profile of the user it comes from.
 */
public class VideoMessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolderNormal> {

    private List<Message3> messages;

    public void setMessages(List<Message3> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public MessageListAdapter.ViewHolderNormal onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
        return new MessageListAdapter.ViewHolderNormal(view);
    }

    @Override
    public void onBindViewHolder(MessageListAdapter.ViewHolderNormal holder, int position) {
        final Message3 msg = messages.get(position);
        if (msg == null) {
            return;
        }
        final Message3.User sender = msg.getSender();
        if (sender != null) {
            ImageLoader.getInstance().loadAvatar(holder.header, sender.avatarId);
            holder.tvTitle.setText(sender.nickname);
            holder.ivVipStatus.setVisibility("1".equals(sender.vipStatus) || "2".equals(sender.vipStatus)
                    ? View.VISIBLE : View.GONE);
        } else {
            holder.tvTitle.setText(null);
            holder.ivVipStatus.setVisibility(View.GONE);
        }
        holder.tvDesc.setText(msg.getContent());
        holder.tvDate.setText(DateUtils.formatChatTime(msg.getMsgTime()));
        holder.tvUnReadCount.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getAttach() != null && msg.getAttach().jumpui != null) {
                    PageRouter.navigate(msg.getAttach().jumpui);
                } else if (sender != null && sender.userId != null) {
                    PageRouter.openProfile(sender.userId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }
}
