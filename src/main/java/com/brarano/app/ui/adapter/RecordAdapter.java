/*
 * Lists paid orders from the shared RecordListManager singleton, one 64 dp row per order, showing
 * date, time, diamond count, a money amount and a paid or pending status. The adapter keeps no
 * list of its own: getItemCount and onBindViewHolder both call getRecords() each time, so they see
 * whatever list the manager holds at that moment. Row views come from a Butter Knife-bound holder.
 */
package com.brarano.app.ui.adapter;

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
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.videogame.RecordListManager;
import com.brarano.app.logic.videogame.model.PaidOrder;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the application instance rather than the parent's context. The
        // view is inflated with no parent, so its layout params are set by hand just below.
        LayoutInflater inflater = LayoutInflater.from(MeowApp.getInstance());
        View v = inflater.inflate(R.layout.records_item, null);

        // Width fills the parent; height is 64 dp converted to pixels by DisplayUtils.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(64.0F));
        v.setLayoutParams(lp);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (h instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) h;
            List<PaidOrder> records = RecordListManager.getInstance().getRecords();
            // A negative or too-large position, or a null list, returns without touching the
            // holder's views.
            if (position < 0 || records == null || position >= records.size())
                return;

            PaidOrder record = records.get(position);
            if(record == null) return;

            // Both lines format the same startTime, first as year-month-day and then as hours,
            // minutes and seconds.
            holder.tvDate.setText(DateUtils.formatTimestamp(record.startTime, "yy-MM-dd"));
            holder.tvTime.setText(DateUtils.formatTimestamp(record.startTime, "HH:mm:ss"));
            holder.tvDiamond.setText(record.diamond+"");
            // The amount uses the absolute diamond value, so -500 gives the same amount as 500,
            // while tvDiamond keeps the sign.
            holder.tvDoller.setText(formatAmount(Math.abs(record.diamond)));

            // Only a pay status of 1 gets the paid text, color and background. Any other value,
            // including 0, gets the in-progress style. Each branch sets all three properties,
            // because holders are reused.
            if (record.getPayStatus() == 1) {
                holder.tvStatus.setText(R.string.withdraw_status_paid);
                holder.tvStatus.setTextColor(ResourceUtil.getColor2(R.color.font_color_0));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font6);
            } else {
                holder.tvStatus.setText(R.string.withdraw_status_doing);
                holder.tvStatus.setTextColor(ResourceUtil.getColor2(R.color.font_color_1));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_corner_withdraw_status_font3);
            }
        }
    }

    // Converts a diamond count to a money amount; the rate depends on AppHelper.isEnabled()
    private String formatAmount(int diamond) {
        // Example with 500 diamonds: when AppHelper.isEnabled() is true, 500 * 0.0016 = 0.8 goes
        // to StringUtil.formatNumber with 2, after the googel_exchange_text_1 label. Otherwise 500
        // * 0.01 = 5.0 is formatted the same way after the exchange_text_1 label.
        String result = "";
        if (AppHelper.isEnabled()) {
            result = ResourceUtil.getStringById(R.string.googel_exchange_text_1) + StringUtil.formatNumber(diamond * 0.0016, 2);
        } else {
            result = ResourceUtil.getStringById(R.string.exchange_text_1) + StringUtil.formatNumber(diamond * 0.01, 2);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        List<PaidOrder> records = RecordListManager.getInstance().getRecords();
        // A null list counts as zero rows, which matches the null check in onBindViewHolder.
        return records == null ? 0 : records.size();
    }

    /**
     * Row holder; ButterKnife.bind in its constructor fills the five annotated fields through the
     * matching ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_diamond)
        TextView tvDiamond;
        @BindView(R.id.tv_doller)
        TextView tvDoller;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
