package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.request2.CallProtocol;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Random video match: asks the server for a partner and waits; when one is found the
 * video call screen opens in chat mode.
 */
public class RandomMatchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_match;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VideoCallManager.getInstance().requestWaitingMatch();
    }

    @Override
    protected void onDestroy() {
        CallProtocol.CallInfo callInfo = VideoCallManager.getInstance().getCallInfo();
        if (callInfo == null || !callInfo.isDirectCall()) {
            VideoCallManager.getInstance().startMatchRequest(callInfo != null ? callInfo.getGameId() : null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchResult(VideoCallManager.CallResultEvent event) {
        if (event == null || event.getCode() != 185 || event.getResult() != 0) {
            return;
        }
        if (event.getData() instanceof CallProtocol.CallInfo
                && ((CallProtocol.CallInfo) event.getData()).isDirectCall()) {
            PageRouter.openCallChatType("chat");
            finish();
        }
    }
}
