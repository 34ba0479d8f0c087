/*
 * Shows an array of daily tasks in a RecyclerView, one row per TaskInfo, with title, subtitle,
 * diamond count, progress and an action button. setTasks replaces the array and refreshes the
 * list, and onCreateViewHolder and onBindViewHolder hand off to createTaskViewHolder and
 * bindTaskItem. The button's look and its click action both follow the task's status: 0 opens the
 * page named by the button's jumpui, 1 asks VideoCallManager for the task detail, and any other
 * status does nothing on click.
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
import com.brarano.app.logic.request2.TaskData;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.ResourceUtil;

public class DailyTaskAdapter extends RecyclerView.Adapter {

    /**
     * Null until setTasks is called; getItemCount then reports 0 when ArrayUtil.isEmpty says so,
     * and bindTaskItem skips binding.
     */
    private TaskData.TaskInfo[] tasks;

    /**
     * Keeps the caller's array reference rather than a copy, so later writes to that array show up
     * on the next bind; notifyDataSetChanged rebinds every visible row.
     */
    public void setTasks(TaskData.TaskInfo[] tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTaskViewHolder is the only place holders are made for this
        // adapter.
        bindTaskItem((UserLevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so all rows share one layout; attachToRoot false lets the parent supply
     * layout params without adding the view itself.
     */
    public UserLevelViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_everyday, parent, false);
        return new UserLevelViewHolder(view);
    }

    public void bindTaskItem(final UserLevelViewHolder holder, int position) {

        // Guards against an out-of-range position or a null array; the recycled row then keeps
        // whatever text it showed before.
        if (position < 0 || tasks == null || position >= tasks.length) {
            return;
        }

        TaskData.TaskInfo task = tasks[position];
        if (task == null) {
            return;
        }

        holder.tvTitle.setText(task.getTitle());
        holder.tvDesc.setText(task.getSubTitle());
        // String concatenation gives setText a CharSequence; an int passed directly would be read
        // as a string resource id.
        holder.tvNum.setText(task.getDiamond() + "");
        holder.tvValue.setText(task.getProgress());
        holder.btn.setText(task.getButton().text);
        // A status outside 0 to 2 leaves the button's background and color from its previous
        // binding, since recycled holders are not reset.
        switch (task.getStatus()) {
            case 0:
                holder.btn.setBackgroundResource(R.drawable.bg_round_circle_corner_border_bg_1);
                holder.btn.setTextColor(ResourceUtil.getColor2(R.color.font_color_2));
                break;
            case 1:
                holder.btn.setBackgroundResource(R.drawable.sm_bg_round_corner_bg_1);
                holder.btn.setTextColor(ResourceUtil.getColor2(R.color.font_color_0));
                break;
            case 2:
                holder.btn.setBackgroundResource(R.drawable.sm_bg_round_corner_bg_1_disabled);
                holder.btn.setTextColor(ResourceUtil.getColor2(R.color.font_color_0));
                break;
            default:
                break;
        }
        // The task is looked up again at click time through getAdapterPosition instead of
        // capturing the bound task, so the click acts on the row's current position after the list
        // shifts.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskData.TaskInfo task = tasks[holder.getAdapterPosition()];
                int status = task.getStatus();
                switch (status) {
                    case 0:
                        PageRouter.openSetTag(task.getButton().jumpui);
                        break;
                    case 1:
                        VideoCallManager.getInstance().requestTaskDetail(task.getTaskId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ArrayUtil.isEmpty(tasks) ? 0 : tasks.length;
    }

    /**
     * ButterKnife fills these fields from item_task_everyday, which requires them to be
     * non-private.
     */
    public static class UserLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvValue)
        TextView tvValue;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.btn)
        Button btn;

        public UserLevelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
