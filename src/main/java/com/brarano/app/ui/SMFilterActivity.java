package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.AppSettings;

/**
 * Match filter: which gender the user wants to meet (1 male, 2 female), kept in AppSettings,
 * on the current user's profile and on the server.
 */
public class SMFilterActivity extends BaseActivity {
    private RadioGroup rgGender;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_filter_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.filter);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        rgGender.check(user != null && user.getInterest() == 1 ? R.id.rb_male : R.id.rb_female);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        int gender = rgGender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2;
        AppSettings.setWantGender(gender);
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        if (user != null) {
            user.setInterest(gender);
        }
        VideoCallManager.getInstance().setGender(gender);
        finish();
    }
}
