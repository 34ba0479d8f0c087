package com.brarano.app.ui;

import android.os.Bundle;

import com.brarano.app.R;
import com.brarano.app.logic.PopupManager;
import com.brarano.app.logic.request.Action;
import com.brarano.app.ui.base.BaseActivity;

/**
 * Shows a server popup ("attach": the Action) when the app has no screen of its own in front;
 * closes when the popup is done.
 */
public class ShowDialogActivity extends BaseActivity {
    private Action attach;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_dialog;
    }

    @Override
    protected void getExtra() {
        attach = (Action) getIntent().getSerializableExtra("attach");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (attach == null) {
            finish();
            return;
        }
        PopupManager.getInstance().showPopupWithCallback(new PopupManager.DismissCallback() {
            @Override
            public void onDone() {
                finish();
            }
        }, this, attach);
    }
}
