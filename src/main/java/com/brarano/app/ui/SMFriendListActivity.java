package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseActivity;

/**
 * The users I follow: hosts FriendListFragment under a title bar.
 */
public class SMFriendListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.sm_friend_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.my_follower);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new FriendListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
