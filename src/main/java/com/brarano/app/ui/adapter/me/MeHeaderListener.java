package com.brarano.app.ui.adapter.me;

public interface MeHeaderListener {
    void onAvatarClick();

    void onSettingClick();

    void onRecordClick();
}
