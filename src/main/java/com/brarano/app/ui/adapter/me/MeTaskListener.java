package com.brarano.app.ui.adapter.me;

public interface MeTaskListener {
    void onTaskJump(String taskId);

    void onTaskReward(String taskId);
}
