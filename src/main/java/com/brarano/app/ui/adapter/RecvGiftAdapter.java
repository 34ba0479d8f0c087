/*
 * Shows received gifts as square cells, each a third of the screen wide, holding the gift image
 * and its count. setGifts replaces the list and redraws every row. Binding and item count both
 * read that one field.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.GiftItem;
import com.brarano.app.util.DisplayUtils;

import java.util.ArrayList;

public class RecvGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GiftItem> gifts;
    public void setGifts(ArrayList<GiftItem> gifts){
        this.gifts = gifts;
        // Asks RecyclerView to rebind all rows, since no narrower change is known.
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.recv_gift_item, null);

        // Example: on a 1080 px wide screen each cell is 360 by 360 px. Integer division drops any
        // remainder, so 1081 px also gives 360.
        int width = DisplayUtils.getScreenWidth(MeowApp.getInstance())/3;
        int height = width;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
        v.setLayoutParams(lp);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            // The list is checked for null before indexing. A null entry also leaves the holder's
            // views as they were.
            if(gifts == null) return;

            GiftItem gift = gifts.get(position);
            if(gift == null) return;
            holder.tvCount.setText(gift.sum);
            ImageLoader.getInstance().loadIntoView(holder.ivGift, gift.imageUrl, 0);

        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero cells, so RecyclerView asks for no binds.
        return gifts == null ? 0 : gifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift)
        ImageView ivGift;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
