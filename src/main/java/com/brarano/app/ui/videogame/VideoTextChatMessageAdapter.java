/*
 * Shows a list of chat messages and picks a left or right bubble layout for each one by whether
 * the current user sent it. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder copies the message text into the holder. Messages are only
 * appended or cleared, and each change redraws the whole list.
 */
package com.brarano.app.ui.videogame;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.message.Message3;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ListUtils;

import java.util.ArrayList;

public class VideoTextChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * View type for messages from others, and also the fallback for null messages and positions
     * past the end; viewTypeRight marks the user's own messages.
     */
    private final int viewTypeLeft = 0x01;
    private final int viewTypeRight = 0x02;

    /**
     * Created on the first addMessage; while it is null the list reports zero items.
     */
    private ArrayList<Message3> messages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((TouziItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TouziItemHolder createHolder(final ViewGroup parent, int viewType) {
        int resid = viewType == viewTypeLeft
                ? R.layout.item_videogame_chat_message_view
                : R.layout.item_videogame_chat_message_view_right;
        // Inflated without a parent, so the root's layout params from XML are lost. The next lines
        // set width to match parent, height to wrap content, and a 15dp gap below each message.
        View v = LayoutInflater.from(parent.getContext()).inflate(resid, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtils.dpToPx(15.0F);
        v.setLayoutParams(params);
        TouziItemHolder holder = new TouziItemHolder(v);
        return holder;
    }

    public void bindHolder(TouziItemHolder holder, int position) {
        // Returns without touching the holder when the position is outside the list, so a recycled
        // holder keeps its earlier text.
        if(position < 0
                || ListUtils.isEmpty(messages)
                || position >= messages.size())
            return;

        final Message3 role = messages.get(position);
        if(role == null || holder == null)
            return;

        holder.tvMsg.setText(role.getContent());

    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeLeft;
        if(messages == null || position >= messages.size())
            return viewType;

        Message3 message = messages.get(position);
        if(message == null)
            return viewType;

        if(message.isMySendedMessage()) {
            viewType = viewTypeRight;
        }

        return viewType;
    }

    public void addMessage(Message3 message) {
        if(messages == null)
            messages = new ArrayList<>();
        messages.add(message);
        // Redraws every row, not just the appended one.
        notifyDataSetChanged();
    }

    public void clearMessages() {
        // Does nothing when no message was ever added.
        if(messages != null) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    static class TouziItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMsg)
        TextView tvMsg;

        TouziItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
