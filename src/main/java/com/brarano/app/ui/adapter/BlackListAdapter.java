/*
 * Shows the users held by BlockListManager's blocked list as RecyclerView rows, each with an
 * avatar, a nickname and a remove button that asks the manager to drop that user. The adapter
 * keeps no copy of the list: getItemCount and onBindViewHolder both read the manager's current
 * list on each call, so row positions match only while that list stays unchanged between the two
 * calls. The holder's fields are filled by ButterKnife when it is built.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DisplayUtils;

import java.util.ArrayList;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout root's own size, so the next line sets it
        // directly: full width and 60 dp high.
        View view = LayoutInflater.from(MeowApp.getInstance()).inflate(R.layout.black_list_item, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(60.0F)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ArrayList<AnchorInfo> list = BlockListManager.getInstance().getBlockedGames();
        // With a null or empty list the row is left as it was, so a recycled row keeps its old
        // avatar and name.
        if (list == null || list.size() == 0) {
            return;
        }
        final AnchorInfo anchor = list.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        ImageLoader.getInstance().loadAvatar(holder.ivHeader, anchor.getHeadImg());
        holder.tvName.setText(anchor.getNickName());
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal goes only through the manager; this adapter posts no change notice of
                // its own.
                BlockListManager.getInstance().removeFromBlockList(anchor.getUId());
            }
        });
    }

    @Override
    public int getItemCount() {
        ArrayList<AnchorInfo> list = BlockListManager.getInstance().getBlockedGames();
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.btn_remove)
        TextView btnRemove;

        ViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
