package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.model.DailyLogStats;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.DailyHistroyAdpater;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ExchangeFormatter;
import com.brarano.app.util.ResourceUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.j;

public class DailyEarnActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, e_2 {

    @BindView
    SmartRefreshLayout refreshLayout;
    @BindView
    NestedScrollView nesView;
    @BindView
    LinearLayout llTitle;
    @BindView
    TextView tvAnswerRate;
    @BindView
    TextView tvNum;
    @BindView
    TextView tvEc;
    @BindView
    TextView tvTopGiftNum;
    @BindView
    TextView tvDailyMiss;
    @BindView
    TextView tvICCallNum;
    @BindView
    TextView tvAcNum;
    @BindView
    TextView tvAcDiamond;
    @BindView
    TextView tvMsNum;
    @BindView
    TextView tvMsDiamond;
    @BindView
    TextView tvAsRate;
    @BindView
    TextView tvGfNum;
    @BindView
    TextView tvGfDiamond;
    @BindView
    TextView tvPvNum;
    @BindView
    TextView tvPvDiamond;
    @BindView
    LinearLayout llTabs;
    @BindView
    RelativeLayout rlAnswer;
    @BindView
    TextView tvAnswer;
    @BindView
    TextView tvAnswerNum;
    @BindView
    TextView tvAnswerDiamond;
    @BindView
    View vAnswerLine;
    @BindView
    RelativeLayout rlGift;
    @BindView
    TextView tvGift;
    @BindView
    TextView tvGiftNum;
    @BindView
    TextView tvGiftDiamond;
    @BindView
    View vGiftLine;
    @BindView
    RelativeLayout rlPrivate;
    @BindView
    TextView tvPrivate;
    @BindView
    View vPrivateLine;
    @BindView
    RecyclerView recyclerView;
    @BindView
    View vTop;
    @BindView
    ImageView ivBack;
    @BindView
    ImageView ivTips;
    @BindView
    TextView tvMatchNum;
    @BindView
    TextView tvMatchDiamond;
    @BindView TextView tvMatch;
    @BindView View vMatchLine;

    @OnClick
    void onClickBack(final View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivTips:
                DialogHelper2.showDialog(this, GameRecordManager.getInstance().getDailyEarnTips(), false, new DataCallback() {
                    @Override
                    public void fillData(int reqCode, DataBundle dataBundle) {

                    }
                });
                break;
            case R.id.rlAnswer:
                switchTab(0);
                refreshList();
                break;
            case R.id.rlGift:
                switchTab(1);
                refreshList();
                break;
            case R.id.rlPrivate:
                switchTab(2);
                refreshList();
                break;
            case R.id.rlMissedCall:
                PageRouter.openCallHistory(1);
                break;
            case R.id.rlMatch:
                switchTab(3);
                refreshList();
                break;
            default:
                break;
        }
    }

    DailyHistroyAdpater adapter;

    private int currentTab = -1;


    private void switchTab(int tab) {
        if (currentTab != tab) {
            currentTab = tab;
            if (refreshLayout != null) {
                refreshLayout.h();
                refreshLayout.g();
                refreshLayout.g(!hasMore());
                if (getHistoryList() == null) {
                    refreshLayout.i();
                }
            }
        }

        int selectedColor = getResources().getColor(R.color.font_color_3);
        int normalColor = getResources().getColor(R.color.font_color_4);
        int diamondColor = getResources().getColor(R.color.font_color_3);

        int line1Color = getResources().getColor(R.color.bg_color_1);
        int line2Color = getResources().getColor(R.color.bg_color_2);

        switch (currentTab) {
            case 0:
                tvAnswer.setTextColor(selectedColor);
                tvAnswerNum.setTextColor(selectedColor);
                tvAnswerDiamond.setTextColor(diamondColor);
                vAnswerLine.setBackgroundColor(line1Color);

                tvGift.setTextColor(normalColor);
                tvGiftNum.setTextColor(normalColor);
                tvGiftDiamond.setTextColor(normalColor);
                vGiftLine.setBackgroundColor(line2Color);

                tvPrivate.setTextColor(normalColor);
                vPrivateLine.setBackgroundColor(line2Color);
                tvMatch.setTextColor(normalColor);
                vMatchLine.setBackgroundColor(line2Color);

                break;
            case 1:
                tvAnswer.setTextColor(normalColor);
                tvAnswerNum.setTextColor(normalColor);
                tvAnswerDiamond.setTextColor(normalColor);
                vAnswerLine.setBackgroundColor(line2Color);

                tvGift.setTextColor(selectedColor);
                tvGiftNum.setTextColor(selectedColor);
                tvGiftDiamond.setTextColor(diamondColor);
                vGiftLine.setBackgroundColor(line1Color);

                tvPrivate.setTextColor(normalColor);
                vPrivateLine.setBackgroundColor(line2Color);
                tvMatch.setTextColor(normalColor);
                vMatchLine.setBackgroundColor(line2Color);

                break;
            case 2:
                tvAnswer.setTextColor(normalColor);
                tvAnswerNum.setTextColor(normalColor);
                tvAnswerDiamond.setTextColor(normalColor);
                vAnswerLine.setBackgroundColor(line2Color);

                tvGift.setTextColor(normalColor);
                tvGiftNum.setTextColor(normalColor);
                tvGiftDiamond.setTextColor(normalColor);
                vGiftLine.setBackgroundColor(line2Color);

                tvPrivate.setTextColor(selectedColor);
                vPrivateLine.setBackgroundColor(line1Color);
                tvMatch.setTextColor(normalColor);
                vMatchLine.setBackgroundColor(line2Color);

                break;
            case 3:
                tvAnswer.setTextColor(normalColor);
                tvAnswerNum.setTextColor(normalColor);
                tvAnswerDiamond.setTextColor(normalColor);
                vAnswerLine.setBackgroundColor(line2Color);

                tvGift.setTextColor(normalColor);
                tvGiftNum.setTextColor(normalColor);
                tvGiftDiamond.setTextColor(normalColor);
                vGiftLine.setBackgroundColor(line2Color);

                tvPrivate.setTextColor(normalColor);
                vPrivateLine.setBackgroundColor(line2Color);
                tvMatch.setTextColor(selectedColor);
                vMatchLine.setBackgroundColor(line1Color);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        switchTab(0);
        GameRecordManager.getInstance().requestDailyInfo();

        refreshStats();
        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new DailyHistroyAdpater();
        recyclerView.setAdapter(adapter);

        refreshLayout.a(this);
        refreshLayout.i();
        refreshLayout.a(new MaterialHeader(this));
        refreshLayout.a(new ClassicsFooter(this));
        refreshLayout.g(false);

        nesView.setOnScrollChangeListener(this);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @j(a = ThreadMode.MAIN)
    public void onHistoryEvent(final GameRecordManager.RecordResultEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // account log loaded
                case 82:
                    if (refreshLayout != null) {
                        refreshLayout.h();
                        refreshLayout.g();
                        refreshLayout.g(!hasMore());
                    }
                    refreshList();
                    break;
                // daily info loaded
                case 171:
                    refreshStats();
                    break;
            }
        }
    }

    // Record types per tab: 2 answered calls, 2000 gifts, 2001 private messages, 2002 matches
    private boolean hasMore() {
        boolean ret = false;
        switch (currentTab) {
            case 0:
                ret = GameRecordManager.getInstance().hasMore(2);
                break;
            case 1:
                ret = GameRecordManager.getInstance().hasMore(2000);
                break;
            case 2:
                ret = GameRecordManager.getInstance().hasMore(2001);
                break;
            case 3:
                ret = GameRecordManager.getInstance().hasMore(2002);
                break;
        }
        return ret;
    }

    private String formatCoin(int diamond) {
        return ExchangeFormatter.formatExchange(diamond);
    }


    private void refreshStats() {
        int missdCallNum = 0;
        int acDialNum = 0;
        int gfSendNum = 0;

        int missdCallDiamond = 0;
        int acDialDiamond = 0;
        int gfSendDiamond = 0;
        int pgSendDiamond = 0;
        int pgSendNum = 0;
        int matchDiamond = 0;
        int matchNum = 0;

        int totalDiamond = 0;
        int answerRate = 0;

        DailyLogStats stats = GameRecordManager.getInstance().getDailyInfo();
        if (stats != null) {
            missdCallNum = stats.getMissedCallNum();
            missdCallDiamond = stats.getMissedCallDiamond();
            acDialNum = stats.getAnsweredCallNum();
            acDialDiamond = stats.getAnsweredCallDiamond();
            gfSendNum = stats.getGiftNum();
            gfSendDiamond = stats.getGiftDiamond();
            pgSendNum = stats.getPrivateMsgNum();
            pgSendDiamond = stats.getPrivateMsgDiamond();

            matchNum = stats.getPlayingCount();
            matchDiamond = stats.getPlayingDiamond();

            totalDiamond = gfSendDiamond  + acDialDiamond + pgSendDiamond + matchDiamond;
            answerRate = stats.getAnswerRate();


        }
        tvAnswerRate.setText(answerRate + "");
        tvAsRate.setText(answerRate + "%");

        tvTopGiftNum.setText(gfSendNum + "");
        tvICCallNum.setText(0 + "");

        tvAcNum.setText(acDialNum + "");
        tvAcDiamond.setText(acDialDiamond + "");

        tvMsNum.setText(missdCallNum + "");
        tvMsDiamond.setText(missdCallDiamond + "");

        tvGfNum.setText(gfSendNum + "");
        tvGfDiamond.setText(gfSendDiamond + "");

        tvPvNum.setText(pgSendNum + "");
        tvPvDiamond.setText(pgSendDiamond + "");

        tvMatchNum.setText(matchNum + "");
        tvMatchDiamond.setText(matchDiamond + "");


        tvNum.setText(totalDiamond + "");
        tvEc.setText("= " + formatCoin(totalDiamond));

        String missedCallDesc = ResourceUtil.getFormattedString(R.string.dl_missed_desc, missdCallNum + "", missdCallDiamond + "", formatCoin(missdCallDiamond));
        tvDailyMiss.setText(missedCallDesc);

        tvAnswerNum.setText(acDialNum + "");
        tvAnswerDiamond.setText(acDialDiamond + " = " + formatCoin(acDialDiamond));
        tvGiftNum.setText(gfSendNum + "");
        tvGiftDiamond.setText(gfSendDiamond + " = " + formatCoin(gfSendDiamond));

    }

    private void refreshList() {
        if (adapter != null) {
            adapter.setShowType(currentTab == 1);
            adapter.setItems(getHistoryList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshlayout) {
        switch (currentTab) {
            case 0:
                GameRecordManager.getInstance().loadMore(2);
                break;
            case 1:
                GameRecordManager.getInstance().loadMore(2000);
                break;
            case 2:
                GameRecordManager.getInstance().loadMore(2001);
                break;
            case 3:
                GameRecordManager.getInstance().loadMore(2002);
                break;
        }
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.a.j refreshlayout) {
        switch (currentTab) {
            case 0:
                GameRecordManager.getInstance().refresh(2);
                break;
            case 1:
                GameRecordManager.getInstance().refresh(2000);
                break;
            case 2:
                GameRecordManager.getInstance().refresh(2001);
                break;
            case 3:
                GameRecordManager.getInstance().refresh(2002);
                break;
        }
    }

    public List<OrderBase> getHistoryList() {
        List<OrderBase> list = null;
        switch (currentTab) {
            case 0:
                list = GameRecordManager.getInstance().getRecords(2);
                break;
            case 1:
                list = GameRecordManager.getInstance().getRecords(2000);
                break;
            case 2:
                list = GameRecordManager.getInstance().getRecords(2001);
                break;
            case 3:
                list = GameRecordManager.getInstance().getRecords(2002);
                break;
        }
        return list;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float rate = scrollY / DisplayUtils.dpToPx(125.0F);
        if (rate > 1) {
            rate = 1;
        } else if (rate < 0) {
            rate = 0;
        }
        vTop.setAlpha(rate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_earn;
    }
}
