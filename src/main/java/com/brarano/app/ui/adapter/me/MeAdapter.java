package com.brarano.app.ui.adapter.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request2.TaskData;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the "我的" list: a header, a diamond row, section titles and option rows, then the daily tasks.
 */
public class MeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int VIEW_HEADER = 0;
    static final int VIEW_DIAMOND = 1;
    static final int VIEW_TITLE = 2;
    static final int VIEW_ROW = 3;
    static final int VIEW_TASK = 4;

    private List<MeItem> items = new ArrayList<MeItem>();
    private TaskData.TaskInfo[] tasks;
    private OnItemClickListener onItemClickListener;
    private MeHeaderListener headerListener;
    private MeDiamondListener diamondListener;
    private MeTaskListener taskListener;

    public void setItems(List<MeItem> items) {
        this.items = items != null ? items : new ArrayList<MeItem>();
        this.tasks = VideoCallManager.getInstance().getTaskList();
    }

    public MeItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setHeaderListener(MeHeaderListener listener) {
        this.headerListener = listener;
    }

    public void setDiamondListener(MeDiamondListener listener) {
        this.diamondListener = listener;
    }

    public void setTaskListener(MeTaskListener listener) {
        this.taskListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size() + (tasks != null ? tasks.length : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return VIEW_TASK;
        }
        MeItem item = items.get(position);
        if (item instanceof MeHeaderItem) {
            return VIEW_HEADER;
        } else if (item instanceof MeDiamondItem) {
            return VIEW_DIAMOND;
        } else if (item instanceof MeTitleItem) {
            return VIEW_TITLE;
        }
        return VIEW_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_me_header, parent, false));
            case VIEW_DIAMOND:
                return new DiamondHolder(inflater.inflate(R.layout.item_me_diamond, parent, false));
            case VIEW_TITLE:
                return new RowHolder(inflater.inflate(R.layout.item_me_title, parent, false));
            case VIEW_TASK:
                return new TaskHolder(inflater.inflate(R.layout.item_task_everyday, parent, false));
            default:
                return new RowHolder(inflater.inflate(R.layout.item_me_row, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskHolder) {
            bindTask((TaskHolder) holder, tasks[position - items.size()]);
            return;
        }
        MeItem item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder, (MeHeaderItem) item);
        } else if (holder instanceof DiamondHolder) {
            bindDiamond((DiamondHolder) holder, (MeDiamondItem) item);
        } else {
            bindRow((RowHolder) holder, item);
        }
    }

    private void bindHeader(HeaderHolder holder, MeHeaderItem item) {
        ImageLoader.getInstance().loadAvatar(holder.ivAvatar, item.getAvatar());
        holder.tvNickname.setText(item.getNickname());
        holder.tvMeowId.setText(item.getMeowId());
        holder.tvGiftCount.setText(String.valueOf(item.getGiftCount()));
        holder.tvFollowCount.setText(String.valueOf(item.getFollowCount()));
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    headerListener.onAvatarClick();
                }
            }
        });
        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    headerListener.onSettingClick();
                }
            }
        });
        holder.tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerListener != null) {
                    headerListener.onRecordClick();
                }
            }
        });
    }

    private void bindDiamond(DiamondHolder holder, MeDiamondItem item) {
        holder.ivIcon.setImageResource(item.getIcon());
        holder.tvTitle.setText(item.getTitle());
        holder.tvDailyEarn.setText(String.valueOf(item.getDailyEarn()));
        holder.tvTodayEarn.setText(String.valueOf(item.getTodayEarn()));
        holder.tvDailyEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diamondListener != null) {
                    diamondListener.onDiamondClick();
                }
            }
        });
        holder.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (diamondListener != null) {
                    diamondListener.onWithdrawClick();
                }
            }
        });
    }

    private void bindRow(RowHolder holder, MeItem item) {
        if (item.getIcon() != 0) {
            holder.ivIcon.setImageResource(item.getIcon());
        }
        holder.tvTitle.setText(item.getTitle());
        if (holder.tvValue == null) {
            return;
        }
        String value = item instanceof MeCandyItem ? ((MeCandyItem) item).getSocoNum() : item.getValue();
        holder.tvValue.setText(value);
        holder.tvValue.setVisibility(value != null && value.length() > 0 ? View.VISIBLE : View.GONE);
        holder.ivDot.setVisibility(item.isShowDot() ? View.VISIBLE : View.GONE);
        holder.ivArrow.setVisibility(item instanceof MeOptionItem ? View.GONE : View.VISIBLE);
    }

    private void bindTask(TaskHolder holder, final TaskData.TaskInfo task) {
        holder.tvTitle.setText(task.getTitle());
        holder.tvDesc.setText(task.getSubTitle());
        holder.tvNum.setText(String.valueOf(task.getDiamond()));
        holder.tvValue.setText(task.getProgress());
        holder.btn.setText(task.getButton() != null ? task.getButton().text : "");
        holder.btn.setEnabled(task.getStatus() != 2);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskListener == null) {
                    return;
                }
                if (task.getStatus() == 0) {
                    taskListener.onTaskJump(task.getTaskId());
                } else if (task.getStatus() == 1) {
                    taskListener.onTaskReward(task.getTaskId());
                }
            }
        });
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivSetting;
        TextView tvNickname;
        TextView tvMeowId;
        TextView tvGiftCount;
        TextView tvFollowCount;
        TextView tvRecord;

        HeaderHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivSetting = (ImageView) itemView.findViewById(R.id.iv_setting);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvMeowId = (TextView) itemView.findViewById(R.id.tv_meow_id);
            tvGiftCount = (TextView) itemView.findViewById(R.id.tv_gift_count);
            tvFollowCount = (TextView) itemView.findViewById(R.id.tv_follow_count);
            tvRecord = (TextView) itemView.findViewById(R.id.tv_record);
        }
    }

    static class DiamondHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvDailyEarn;
        TextView tvTodayEarn;
        TextView btnWithdraw;

        DiamondHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDailyEarn = (TextView) itemView.findViewById(R.id.tv_daily_earn);
            tvTodayEarn = (TextView) itemView.findViewById(R.id.tv_today_earn);
            btnWithdraw = (TextView) itemView.findViewById(R.id.btn_withdraw);
        }
    }

    /** title rows (item_me_title) have only the icon and the title */
    static class RowHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvValue;
        ImageView ivDot;
        ImageView ivArrow;

        RowHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            ivDot = (ImageView) itemView.findViewById(R.id.iv_dot);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    /** a daily task (item_task_everyday): title, description, reward, progress and its button */
    static class TaskHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        TextView tvNum;
        TextView tvValue;
        Button btn;

        TaskHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            btn = (Button) itemView.findViewById(R.id.btn);
        }
    }
}
