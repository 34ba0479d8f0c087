package com.brarano.app.ui.adapter.me;

public interface MeDiamondListener {
    void onWithdrawClick();

    void onDiamondClick();
}
