/*
 * Shows the outcome of the latest video game call: diamonds earned, play time, and the current
 * user's avatar. Everything is read once in onCreate from VideoCallManager. The screen does not
 * register for events, so it keeps those values until it is recreated.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;

public class WndVideoGameResult extends BaseActivity {

    private TextView gotDiamond;
    private TextView timeValue;
    private ImageView ivHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout directly before any findViewById call, since all the lookups below
        // depend on it.
        setContentView(R.layout.uivideogame_result);
        final ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        final ImageView ivMore = (ImageView) findViewById(R.id.ivMore);
        TextView tvTitleName = (TextView) findViewById(R.id.tvTitleName);
        tvTitleName.setText(R.string.game_result);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the destination by its page name through PageRouter.
                PageRouter.openPageSafely("my_diamond");
            }
        });
        gotDiamond = (TextView) findViewById(R.id.tvGotDiamond);
        timeValue = (TextView) findViewById(R.id.tvTimeValue);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        updateResult();
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    private void updateResult(){
        // With no notice available, the diamond and time views keep their layout defaults. The
        // avatar is loaded independently whenever a current user exists.
        VideoCallManager.CallInfo callInfo = VideoCallManager.getInstance().getNotice();
        if (callInfo!=null){
            gotDiamond.setText(""+callInfo.getDiamond());
            // The play time is shown as text formatted by DateUtils.formatDuration.
            timeValue.setText(DateUtils.formatDuration(callInfo.getPlayTime()));
        }
        final AnchorInfo anchor = VideoCallManager.getInstance().getCurrentUser();
        if(anchor != null) {
            ImageLoader.getInstance().loadAvatar(ivHeader, anchor.getHeadImg());
        }
    }
}
