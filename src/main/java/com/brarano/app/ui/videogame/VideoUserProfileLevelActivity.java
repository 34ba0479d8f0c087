/*
 * Shows the current user's level page: price per game, level number, a progress line and a list of
 * levels. onCreate sets up the list and sends two requests to VideoCallManager. The results arrive
 * as CallResultEvents whose codes decide whether to redraw, fill the level list or store level
 * progress. refreshView always reads the user fresh from the service and shows levelInfo once an
 * event has stored it.
 */
package com.brarano.app.ui.videogame;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.request2.LevelMessages;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.VideoUserProfileLevelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.ArrayUtil;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileLevelActivity extends BaseActivity {
    @BindView(R.id.tvPerGameValue)
    TextView tvPerGameValue;
    @BindView(R.id.tvLevelDesc)
    TextView tvLevelDesc;
    @BindView(R.id.tvLevelProgress)
    TextView tvLevelProgress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.title_text)
    TextView tvTitle;
    @BindView(R.id.right_text_button)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    /**
     * Created in onCreate with the user snapshot; event code 113 hands it the level array.
     */
    VideoUserProfileLevelAdapter levelAdapter;
    AnchorInfo userInfo;
    /**
     * Set from event 112; until then the progress text keeps its layout value.
     */
    LevelMessages.LevelInfo levelInfo;

    private void refreshView() {
        AnchorInfo info = VideoCallManager.getInstance().getCurrentUserFromService();
        if(info == null)
            return;

        // This text is replaced a few lines below, so what stays shown is the price followed by
        // the meowchat_card string.
        tvPerGameValue.setText(info.getPrice() + "" + info.getPriceUnit());
        tvLevelDesc.setText("LV." + info.getLvNum());
        if(levelAdapter != null)
            levelAdapter.setLevelConfig(info);

        // setProgress with an animate flag exists only from API 24 (N); older versions set the
        // value without animation. The value is fixed at 20 in both cases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            progressBar.setProgress(20, true);
        }else{
            progressBar.setProgress(20);
        }

        tvPerGameValue.setText(info.getPrice() + ResourceUtil.getStringById(R.string.meowchat_card));

        if(levelInfo != null) {
            // A null or empty diamond shows as "0"; for example, an empty diamond with a maximum
            // of 100 reads "0/100".
            tvLevelProgress.setText((StringUtil.isNullString(levelInfo.getDiamond()) ? "0" : levelInfo.getDiamond())
                            + "/" + levelInfo.getMaxDiamond());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");
        if(event == null || event.getCode() < 0)
            return;

        switch(event.getCode()) {
            case 111:
            case 94:
                // Codes 111 and 94 redraw only when the status is 0.
                if(event.getStatus() == 0)
                    refreshView();
                break;
            case 113:
                if(event.getStatus() == 0 && event.getData() != null) {
                    // The data is cast to a level array; a null or empty array leaves the current
                    // list as it is.
                    LevelMessages.LevelInfo[] array =  (LevelMessages.LevelInfo[]) event.getDataAs();
                    if(!ArrayUtil.isEmpty(array)) {
                        levelAdapter.setLevels(array);
                    }
                }
                break;
            case 112:
                if(event.getStatus() == 0 && event.getData() != null) {
                    // The progress info is stored first so refreshView can show it.
                    levelInfo = (LevelMessages.LevelInfo) event.getDataAs();
                    refreshView();
                }
                break;
            case 81:
                userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
                refreshView();
                break;
        }
    }

    @OnClick(R.id.tvPerGameValue)
    public void tvPerGameValueOnClick() {
        // No dialog opens until a user snapshot exists; the dialog's callback does nothing.
        if (null == userInfo) {
            return;
        }
        DialogHelper2.showAnchorDialog(this, userInfo, new DataCallback() {
            @Override
            public void fillData(int code, DataBundle data) {

            }
        });
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
        // Unlike the profile screen, this opens the login page and closes at once, without waiting
        // for an auth event.
        AccountManager.getInstance().requestConfigCheck();
        PageRouter.openLoginPage();
        finish();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_user_profile_level;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        btnBack.setImageResource(R.drawable.lv_nav_back_white);
        tvTitle.setText("");
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // The adapter gets the snapshot, which may be null; refreshView later passes a fresh user
        // through setLevelConfig.
        levelAdapter = new VideoUserProfileLevelAdapter(userInfo);
        recyclerView.setAdapter(levelAdapter);
        // Both requests are answered through CallResultEvents handled in onVideoGameMgrEvent.
        VideoCallManager.getInstance().requestMatchHistory();
        VideoCallManager.getInstance().requestRoomStatus();

        if(userInfo != null)
            refreshView();
    }

}
