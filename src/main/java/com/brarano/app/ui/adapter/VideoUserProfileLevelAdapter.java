/*
 * Shows a table of level rows, one per LevelInfo in the array set through setLevels. Each row
 * shows the level number, diamond description, maximum card and reward percent. The row for the
 * level in the AnchorInfo config is drawn in a second text color. Only setLevels refreshes the
 * list, so a config passed to setLevelConfig shows once rows are next bound, for example after
 * setLevels.
 */
package com.brarano.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.request2.LevelMessages;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.util.ArrayUtil;

public class VideoUserProfileLevelAdapter extends RecyclerView.Adapter {

    private LevelMessages.LevelInfo[] levels = null;
    private AnchorInfo levelConfig;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevelHolder((UserLevelViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelHolder(parent,viewType);
    }



    public void setLevels(LevelMessages.LevelInfo[] levels) {
        this.levels = levels;
        // Rebinds every row, which also applies the current highlight.
        notifyDataSetChanged();
    }


    public UserLevelViewHolder createLevelHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_userprofile_level2, parent, false);
        return new UserLevelViewHolder(itemView);
    }

    public void bindLevelHolder(UserLevelViewHolder holder, int position) {
        // Skips binding when the position falls outside the array or no array has been set.
        if (position < 0 || levels == null || (position) >= levels.length) {
            return;
        }

        LevelMessages.LevelInfo levelInfo = levels[position];
        if(levelInfo==null){
            // A null entry returns early, so the holder keeps whatever text and colors it last
            // had.
            return;
        }
        // A level number of 3 is shown as "LV.3".
        holder.tvC1.setText("LV."+levelInfo.getLvNum());
        holder.tvC2.setText(levelInfo.getDiamondDesc());
        holder.tvC3.setText(levelInfo.getMaxCard());
        holder.tvC4.setText(levelInfo.getRewardPercent());

        // highlight the row of the current level
        if(levelConfig!=null&&position==levelConfig.getLvNum()-1){
            // Rows are zero-based while level numbers start at 1, so level 3 highlights position
            // 2. A null config highlights no row.
            holder.tvC1.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC2.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC3.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
            holder.tvC4.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_2));
        }else{
            // Every row resets all four colors, since a recycled holder would otherwise keep the
            // highlight color.
            holder.tvC1.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC2.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC3.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
            holder.tvC4.setTextColor(MeowApp.getAppContext().getResources().getColor(R.color.font_color_1));
        }

    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvC1)
        TextView tvC1;
        @BindView(R.id.tvC2)
        TextView tvC2;
        @BindView(R.id.tvC3)
        TextView tvC3;
        @BindView(R.id.tvC4)
        TextView tvC4;
        public UserLevelViewHolder(View view){
            super(view);
            // ButterKnife fills the four annotated fields from the row view through the matching
            // binding class.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when ArrayUtil.isEmpty reports the array empty, otherwise the array length.
        return ArrayUtil.isEmpty(levels)?0:levels.length;
    }

    public void setLevelConfig(AnchorInfo levelConfig) {
        this.levelConfig = levelConfig;
    }

    /**
     * The config may be replaced later through setLevelConfig.
     */
    public VideoUserProfileLevelAdapter(AnchorInfo levelConfig) {
        this.levelConfig = levelConfig;
    }
}
