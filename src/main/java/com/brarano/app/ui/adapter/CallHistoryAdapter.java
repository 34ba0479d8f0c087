/*
 * Lists the call records that GameRecordManager keeps for one call type and runs in either a
 * normal mode or a selection mode. In normal mode a row tap opens the call screen for that user;
 * in any other mode it toggles the record in selectedRecords and posts that list on EventBus. A
 * delete button in each sliding row removes that single record. setCallType chooses which list is
 * read, and setEditMode switches mode, clearing the selection on the way back to normal and
 * rebinding every row.
 */
package com.brarano.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Chooses the record list read from GameRecordManager; values 0 and 3 get special handling in
     * bindItem.
     */
    private int callType;
    /**
     * Null, empty or "normal" means normal mode; any other value means selection mode.
     */
    private String editMode;
    /**
     * The same instance is returned by getSelectedRecords and posted on EventBus, so receivers
     * hold the live list and see later changes.
     */
    private List<OrderBase> selectedRecords = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserLevelViewHolder h = (UserLevelViewHolder) holder;
        bindItem(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public UserLevelViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        UserLevelViewHolder holder = new UserLevelViewHolder(view);
        return holder;
    }

    public void bindItem(final UserLevelViewHolder holder, int position) {
        final List<OrderBase> records = GameRecordManager.getInstance().getRecords(callType);
        // A position outside the current list, or a null record below, leaves the row untouched.
        if (records == null || position < 0 || records.size() <= position) {
            return;
        }
        final OrderBase record = records.get(position);
        if (record == null) {
            return;
        }


        ImageLoader.getInstance().loadWithDefaults(holder.ivHeader, record.headUrl);
        holder.tvName.setText(record.nickName);

        AnchorInfo currentUser = VideoCallManager.getInstance().getCurrentUserFromService();
        boolean rechargeVip = false;
        if (currentUser != null) {
            rechargeVip = currentUser.isRechargeVip();
        }
        // The badge appears only for callType 0 when the current user is a recharge VIP with
        // gender 0. rechargeVip stays false when currentUser is null, so the && order keeps
        // getGender from being called on null.
        if (callType == 0 && rechargeVip && currentUser.getGender() == 0) {
            // Flag 1 gives the is_rich_man icon, 2 gives not_rich_man, and any other value clears
            // the icon. setCompoundDrawables draws by the drawable's bounds, which is why those
            // are set first.
            int richFlag = UserProfileCache.getInstance().getRichManFlag(record.uId);
            if (richFlag == 1) {
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.is_rich_man);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);
            } else if (richFlag == 2) {
                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.not_rich_man);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tvName.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.tvName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Clearing here matters because a recycled row could still show a badge from an
            // earlier record.
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }

        String timeStr;
        // End types "1", "2" and "3" hide the duration and show the missed-call group instead; its
        // icon depends on the call type.
        if ("1".equals(record.endType) || "2".equals(record.endType) || "3".equals(record.endType)) {
            holder.tvCallTime.setVisibility(View.GONE);
            holder.llUnCall.setVisibility(View.VISIBLE);
            if (callType == 0 || callType == 3) {
                holder.ivUnCall.setImageDrawable(ResourceUtil.getDrawable2(R.drawable.follow_icon_call_s));
            } else {
                holder.ivUnCall.setImageDrawable(ResourceUtil.getDrawable2(R.drawable.follow_icon_call_n));
            }
        } else {
            holder.tvCallTime.setVisibility(View.VISIBLE);
            holder.llUnCall.setVisibility(View.GONE);
            String min = DateUtils.secondsToMinutes(record.playTime);
            String sec = DateUtils.secondsRemainder(record.playTime);
            // The unit shown depends on which part is "0". With min "0" and sec "45", only seconds
            // are shown; with min "3" and sec "0", only minutes; with min "3" and sec "5", both.
            // If both are "0", the min check wins and the seconds format shows "0".
            if ("0".equals(min) || "0".equals(sec)) {
                if ("0".equals(min)) {
                    timeStr = ResourceUtil.getFormattedString(R.string.call_time_format_sec, sec);
                } else {
                    timeStr = ResourceUtil.getFormattedString(R.string.call_time_format_min, min);
                }
            } else {
                timeStr = ResourceUtil.getFormattedString(R.string.call_time_format_min_sec, min, sec);
            }
            holder.tvCallTime.setText(timeStr);
        }

        holder.tvDate.setText(DateUtils.formatTimestamp(record.startTime, "yyyy-MM-dd HH:mm:ss"));
        // Normal mode hides the checkbox and shows the call button. Its icon is the match icon for
        // callType 3; otherwise it depends on whether orderStatus is "1".
        if (editMode == null || editMode.equals("normal")) {
            holder.checkBox.setVisibility(View.GONE);
            holder.ibCall.setVisibility(View.VISIBLE);
            if (callType == 3) {
                holder.ibCall.setImageResource(R.drawable.icon_histroy_match);
            } else {
                if (!"1".equals(record.orderStatus)) {
                    holder.ibCall.setImageResource(R.drawable.cr_icon_call_n);
                } else {
                    holder.ibCall.setImageResource(R.drawable.cr_icon_call_s);
                }
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.ibCall.setVisibility(View.GONE);
            // The checkbox is set both ways because rows are recycled and could keep an earlier
            // record's state.
            if (selectedRecords.contains(record)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the slide layout is in any state other than 0, for
                // example while the delete button is showing.
                if (holder.slidLayout.getSlideState() != 0) {
                    return;
                }
                // The position is read again at click time, and the record is taken from the list
                // captured when the row was bound.
                int position = holder.getAdapterPosition();
                if ("normal".equals(editMode) || StringUtil.isNullOrEmpty(editMode)) {
                    PageRouter.openCallSend(record.uId);
                } else {
                    OrderBase wrapper = records.get(position);
                    if (selectedRecords.contains(wrapper)) {
                        holder.checkBox.setChecked(false);
                        selectedRecords.remove(wrapper);
                    } else {
                        holder.checkBox.setChecked(true);
                        if (!selectedRecords.contains(wrapper)) {
                            selectedRecords.add(wrapper);
                        }
                    }

                    // The whole shared selection list is posted after each toggle, not just the
                    // record that changed.
                    EventBus.getDefault().post(selectedRecords);
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-item list is built so that deleteRecords, which takes a list, can be
                // reused for a single row. The slide is then closed.
                List<OrderBase> list = new ArrayList<>();
                list.add(record);
                GameRecordManager.getInstance().deleteRecords(callType, list);
                holder.slidLayout.close();
            }
        });
    }

    @Override
    public int getItemCount() {
        List<OrderBase> ls = GameRecordManager.getInstance().getRecords(callType);
        // Null or empty counts as zero rows.
        return ListUtils.isEmpty(ls) ? 0 : ls.size();
    }

    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvCallTime)
        TextView tvCallTime;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;

        @BindView(R.id.ibCall)
        ImageView ibCall;

        @BindView(R.id.checkBox)
        CheckBox checkBox;

        @BindView(R.id.llUnCall)
        LinearLayout llUnCall;

        @BindView(R.id.ivUnCall)
        ImageView ivUnCall;

        @BindView(R.id.btn_delete)
        TextView btnDelete;

        @BindView(R.id.slidLayout)
        SlideLayout slidLayout;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<OrderBase> getSelectedRecords() {
        return selectedRecords;
    }

    /**
     * Only stores the type; it does not refresh, so the caller must trigger a rebind.
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setEditMode(String editMode) {
        this.editMode = editMode;
        // The selection is cleared only when switching to normal, null or empty mode.
        // notifyDataSetChanged then rebinds every row so checkboxes and call buttons swap.
        if (("normal".equals(this.editMode) || StringUtil.isNullOrEmpty(this.editMode)) && selectedRecords != null) {
            selectedRecords.clear();
        }
        notifyDataSetChanged();
    }
}
