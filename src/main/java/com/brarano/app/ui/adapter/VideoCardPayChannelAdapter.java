package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.util.ArrayUtil;

/**
 * The payment channels of a purchase; one of them is selected (the first by default).
 */
public class VideoCardPayChannelAdapter extends RecyclerView.Adapter<VideoCardPayChannelAdapter.ChannelViewHolder> {

    private PayChannelProtocol.PayChannel[] channels;
    private int selectedPosition = 0;

    public void setChannels(PayChannelProtocol.PayChannel[] channels) {
        this.channels = channels;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public PayChannelProtocol.PayChannel getSelectedChannel() {
        if (ArrayUtil.isEmpty(channels) || selectedPosition < 0 || selectedPosition >= channels.length) {
            return null;
        }
        return channels[selectedPosition];
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_channel, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        PayChannelProtocol.PayChannel channel = channels[position];
        if (channel == null) {
            return;
        }
        ImageLoader.getInstance().loadWithDefaults(holder.ivLogo, channel.getLogo());
        holder.tvName.setText(channel.getName());
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION && clicked != selectedPosition) {
                    selectedPosition = clicked;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ArrayUtil.isEmpty(channels) ? 0 : channels.length;
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivLogo;
        final TextView tvName;
        final ImageView ivCheck;

        ChannelViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_channel_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_channel_name);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_channel_check);
        }
    }
}
