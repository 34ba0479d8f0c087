/*
 * Shows VIP packages as cards, each with its points and a button labelled with the amount. A tap
 * on the button or anywhere on the card posts that VipPackage to the default EventBus, so the
 * choice is handled by whatever subscribes to VipPackage events. setCards replaces the array and
 * redraws every row.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.util.ArrayUtil;

public class VideoCardPayAdapter extends RecyclerView.Adapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserLevelViewHolder holder = (UserLevelViewHolder) viewHolder;
        bindHolder(holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    private VipPackage[] cards;

    public UserLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false);
        return new UserLevelViewHolder(itemView);
    }


    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.btn)
        Button btn;


        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindHolder(UserLevelViewHolder holder, int position) {
        // A bad position or a null array returns early and leaves the recycled card unchanged.
        if (position < 0 || cards == null || position >= cards.length)
            return;

        final VipPackage card = cards[position];
        if(card == null) return;

        // Appending "" turns the points into a string before it is set as the text.
        holder.tvNum.setText(card.getPoints()+"");
        holder.btn.setText(card.getAmount());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // card is final so the listener can capture it; each tap posts the same VipPackage
                // instance.
                org.greenrobot.eventbus.EventBus.getDefault().post(card);
            }
        });
        // The whole card posts the same event as its button, so either tap selects the package.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org.greenrobot.eventbus.EventBus.getDefault().post(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        // ArrayUtil.isEmpty covers the null array, which keeps cards.length from being read on
        // null.
        return ArrayUtil.isEmpty(cards) ? 0 : cards.length;
    }

    public void setCards(VipPackage[] cards) {
        this.cards = cards;
        // Redraws every card, since the whole array may have changed.
        notifyDataSetChanged();
    }
}
