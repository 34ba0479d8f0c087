/*
 * Base adapter for lists of money records. Subclasses supply the list, each row's title and the
 * action on a tap. This class inflates rows, fills amount, date and an optional date heading, and
 * wires the click. getRecords() is called on every getItemCount and bind, so the count and the
 * rows bound come from whatever list it returns at each call.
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
import com.brarano.app.logic.videogame.model.MoneyRecord;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtil;

import java.util.List;

public abstract class VGRecordListBaseAdapter extends RecyclerView.Adapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserLevelViewHolder holder = (UserLevelViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Read again on each count and bind; null means no rows.
     */
    protected abstract List<MoneyRecord> getRecords();

    /**
     * Called with the hId of the record whose row was tapped.
     */
    protected abstract void onRecordClick(String recordId);

    public UserLevelViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false);
        return new UserLevelViewHolder(itemView);
    }

    /**
     * Builds the row's title text from the record; the result goes straight into tvTitle.
     */
    protected abstract String buildTitle(MoneyRecord rc);

    public void bindHolder(final UserLevelViewHolder holder,  int position) {
        final List<MoneyRecord> records = getRecords();
        if (position < 0 || records == null || position >= records.size())
            return;

        MoneyRecord record = records.get(position);
        if(record == null) return;

        // A non-empty cachedLabel shows a heading above the row; otherwise the heading is GONE and
        // takes no space. Both branches are needed, because holders are reused.
        if(!StringUtil.isNullOrEmpty(record.cachedLabel)){
            holder.tvDateSeparator.setVisibility(View.VISIBLE);
            holder.tvDateSeparator.setText(record.cachedLabel);
        }else{
            holder.tvDateSeparator.setVisibility(View.GONE);
        }

        holder.tvNum.setText(record.offset);
        holder.tvTitle.setText(buildTitle(record));
        // Example: a startTime formats as month-day then time, with no year.
        holder.tvDate.setText(DateUtils.formatTimestamp(record.startTime, "MM-dd HH:mm:ss"));

        // Each bind sets a new listener, replacing the one left by the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At click time the record is taken from the list captured at bind, using the
                // holder's current adapter position rather than the position it was bound with.
                MoneyRecord rc = records.get(holder.getAdapterPosition());
                onRecordClick(rc.hId);
            }
        });
    }


    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDateSeparator)
        TextView tvDateSeparator;


        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        List<MoneyRecord> records = getRecords();
        // A null list counts as zero rows, matching the null check in bindHolder.
        return records == null ? 0 : records.size();
    }
}
