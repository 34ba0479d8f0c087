/*
 * Shows a day's earnings screen: a header of daily statistics taken from the summary cached in
 * GameRecordManager, and a paged list of records for one of four tabs. The tab index held in
 * currentTab picks the record type that getRecords, hasMore, refresh and loadMore pass to the
 * manager. Refresh and load-more gestures only ask the manager for data. Results come back as
 * RecordResultEvent on the main thread, which either ends the refresh indicators and rebinds the
 * adapter, or redraws the statistics. onCreate selects the first tab, asks for the daily summary,
 * draws whatever summary is already cached, then wires up the list and the refresh views.
 */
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to the scroll view so it can fade the top bar, and to the refresh layout so
 * pull-to-refresh and load-more requests reach the manager for the current tab.
 */
public class DailyEarnActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nesView)
    NestedScrollView nesView;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.tvAnswerRate)
    TextView tvAnswerRate;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvEc)
    TextView tvEc;
    @BindView(R.id.tvTopGiftNum)
    TextView tvTopGiftNum;
    @BindView(R.id.tvDailyMiss)
    TextView tvDailyMiss;
    @BindView(R.id.tvICCallNum)
    TextView tvICCallNum;
    @BindView(R.id.tvAcNum)
    TextView tvAcNum;
    @BindView(R.id.tvAcDiamond)
    TextView tvAcDiamond;
    @BindView(R.id.tvMsNum)
    TextView tvMsNum;
    @BindView(R.id.tvMsDiamond)
    TextView tvMsDiamond;
    @BindView(R.id.tvAsRate)
    TextView tvAsRate;
    @BindView(R.id.tvGfNum)
    TextView tvGfNum;
    @BindView(R.id.tvGfDiamond)
    TextView tvGfDiamond;
    @BindView(R.id.tvPvNum)
    TextView tvPvNum;
    @BindView(R.id.tvPvDiamond)
    TextView tvPvDiamond;
    @BindView(R.id.llTabs)
    LinearLayout llTabs;
    @BindView(R.id.rlAnswer)
    RelativeLayout rlAnswer;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvAnswerNum)
    TextView tvAnswerNum;
    @BindView(R.id.tvAnswerDiamond)
    TextView tvAnswerDiamond;
    @BindView(R.id.vAnswerLine)
    View vAnswerLine;
    @BindView(R.id.rlGift)
    RelativeLayout rlGift;
    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.tvGiftNum)
    TextView tvGiftNum;
    @BindView(R.id.tvGiftDiamond)
    TextView tvGiftDiamond;
    @BindView(R.id.vGiftLine)
    View vGiftLine;
    @BindView(R.id.rlPrivate)
    RelativeLayout rlPrivate;
    @BindView(R.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R.id.vPrivateLine)
    View vPrivateLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.vTop)
    View vTop;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivTips)
    ImageView ivTips;
    @BindView(R.id.tvMatchNum)
    TextView tvMatchNum;
    @BindView(R.id.tvMatchDiamond)
    TextView tvMatchDiamond;
    @BindView(R.id.tvMatch) TextView tvMatch;
    @BindView(R.id.vMatchLine) View vMatchLine;

    /**
     * Handles every clickable view bound to this method, branching on the clicked view's id. Each
     * tab click calls switchTab first and then refreshList, so the adapter shows the new tab's
     * cached records at once, before any refresh returns.
     */
    @OnClick
    void onClickBack(final View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivTips:
                // The callback body is empty, so closing the tips dialog has no effect on this
                // screen.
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
                // Missed calls have no tab of their own; this row opens the call history page with
                // argument 1 instead of switching tabs.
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

    /**
     * Stays null until initViews runs, and refreshList does nothing while it is null.
     */
    DailyHistroyAdpater adapter;

    /**
     * Starts at -1 so the first switchTab(0) always counts as a change; values 0 to 3 are the four
     * tabs.
     */
    private int currentTab = -1;


    /**
     * When the tab really changes, this stops any running refresh or load-more animation, enables
     * load-more from the new tab's hasMore, and starts a refresh only if the manager has no list
     * for that tab (null); an empty list counts as loaded. The colouring below also runs when the
     * tab is unchanged, so a repeat tap only redraws the same state.
     */
    private void switchTab(int tab) {
        if (currentTab != tab) {
            currentTab = tab;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(hasMore());
                if (getHistoryList() == null) {
                    refreshLayout.autoRefresh();
                }
            }
        }

        // The selected colour and the diamond colour use the same resource; only the answer and
        // gift tabs have a diamond label.
        int selectedColor = getResources().getColor(R.color.font_color_3);
        int normalColor = getResources().getColor(R.color.font_color_4);
        int diamondColor = getResources().getColor(R.color.font_color_3);

        int line1Color = getResources().getColor(R.color.bg_color_1);
        int line2Color = getResources().getColor(R.color.bg_color_2);

        // Each case gives one tab the selected text colour and the bg_color_1 underline, and gives
        // the other three the normal colour and bg_color_2. A value outside 0 to 3 leaves every
        // colour as it was.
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

        // switchTab runs before initViews, so the adapter does not exist yet and only the tab
        // state and colours are set here. The reply to requestDailyInfo arrives later as event
        // 171, so refreshStats first draws the cached or zeroed numbers.
        switchTab(0);
        GameRecordManager.getInstance().requestDailyInfo();

        refreshStats();
        initViews();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new DailyHistroyAdpater();
        recyclerView.setAdapter(adapter);

        // The listener is attached before autoRefresh so the refresh that autoRefresh starts
        // reaches onRefresh and asks for the first tab's records.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a list event or a tab switch finds that the current tab has
        // more pages.
        refreshLayout.setEnableLoadMore(false);

        nesView.setOnScrollChangeListener(this);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, as the annotation asks, so it may change views directly. A null
     * event or any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEvent(final GameRecordManager.RecordResultEvent event) {
        if (event != null) {
            switch (event.getType()) {
                // account log loaded
                case 82:
                    // The event is not checked against a tab; refreshList reads currentTab, so the
                    // list shows the tab that is selected when the event arrives.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(hasMore());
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

    /**
     * Converts a diamond amount to the exchange text shown after an equals sign.
     */
    private String formatCoin(int diamond) {
        return ExchangeFormatter.formatExchange(diamond);
    }


    /**
     * Every counter starts at 0, so when no summary is cached yet (null), each label is still
     * written with zeros rather than keeping old text. Missed-call diamonds stay out of the total
     * and appear only in the missed-call description.
     */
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
            missdCallNum = stats.getNMissedCallCount();
            missdCallDiamond = stats.getDlMissedDiamond();
            acDialNum = stats.getDlAnsweredCount();
            acDialDiamond = stats.getDlCallDiamond();
            gfSendNum = stats.getDlGiftCount();
            gfSendDiamond = stats.getDlGiftDiamond();
            pgSendNum = stats.getDlPrivateCount();
            pgSendDiamond = stats.getDlPrivateDiamond();

            matchNum = stats.getDlMatchCount();
            matchDiamond = stats.getDlMatchDiamond();

            // Example: gifts 30, answered calls 50, private 10, matches 0 give a total of 90,
            // shown as "90" in tvNum and as "= " plus formatCoin(90) in tvEc.
            totalDiamond = gfSendDiamond  + acDialDiamond + pgSendDiamond + matchDiamond;
            answerRate = stats.getAnsweredRate();


        }
        // Appending "" turns the int into text; the answer rate appears twice, once bare and once
        // with a percent sign.
        tvAnswerRate.setText(answerRate + "");
        tvAsRate.setText(answerRate + "%");

        tvTopGiftNum.setText(gfSendNum + "");
        // This label always gets 0, whatever the summary holds.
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

        // The format string gets three arguments in this order: missed count, missed diamonds, and
        // the exchange text for those diamonds.
        String missedCallDesc = ResourceUtil.getFormattedString(R.string.dl_missed_desc, missdCallNum + "", missdCallDiamond + "", formatCoin(missdCallDiamond));
        tvDailyMiss.setText(missedCallDesc);

        tvAnswerNum.setText(acDialNum + "");
        // The tab labels pair the raw diamond number with its exchange text, for example "50 = "
        // followed by formatCoin(50).
        tvAnswerDiamond.setText(acDialDiamond + " = " + formatCoin(acDialDiamond));
        tvGiftNum.setText(gfSendNum + "");
        tvGiftDiamond.setText(gfSendDiamond + " = " + formatCoin(gfSendDiamond));

    }

    /**
     * setShowType receives true only for the gift tab (1). The adapter then gets the current tab's
     * list, which may be null, and the whole list is redrawn.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setShowType(currentTab == 1);
            adapter.setItems(getHistoryList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only asks the manager for the next page of the current tab; the result comes back through
     * event 82, which stops the footer animation and rebinds the list. For a tab index outside 0
     * to 3 nothing is requested.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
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

    /**
     * Asks the manager to reload the current tab from the start; completion also arrives as event
     * 82.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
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

    /**
     * Returns null while no tab is selected. A null result from the manager is what makes
     * switchTab start a refresh.
     */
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
        // Clamps the ratio between scroll offset and 125dp to the range 0 to 1, so the top bar is
        // fully transparent at the top and fully opaque from 125dp of scroll onward.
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
