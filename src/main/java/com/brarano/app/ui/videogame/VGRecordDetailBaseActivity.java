/*
 * Base screen that shows the details of one wallet record. getExtra requires a history_id extra.
 * onCreate fixes the title bar and calls the subclass's setupSubviews. bindRecord then asks the
 * subclass for the record with that id and writes its time, amount, type title, balance and
 * remarks into the text views. Subclasses supply the lookup, any extra view setup and the type
 * title, while the refresh-layout callbacks do nothing here.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.WalletRecord;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;

public abstract class VGRecordDetailBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.tvRemainder) TextView tvDiamond;
    @BindView(R.id.tvType) TextView tvType;
    @BindView(R.id.tvRemark) TextView tvRemark;
    @BindView(R.id.tvNum) TextView tvNum;
    @BindView(R.id.tvDate) TextView tvDate;

    @BindView(R.id.title_text) TextView tvTitle;
    @BindView(R.id.right_text_button) TextView tvRight;
    @BindView(R.id.btn_back) ImageButton btnBack;
    @BindView(R.id.btnRight) ImageButton btnRight;

    @BindView(R.id.ivRecord) ImageView ivRecord;
    @BindView(R.id.tvRecordDesc) TextView tvRecordDesc;

    String historyId;

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {

    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
    @Override
    protected void getExtra() {
        super.getExtra();

        // Any of a missing intent, missing extras or a missing key closes the screen. historyId
        // then stays null, and that null is what bindRecord passes to queryRecord.
        if (getIntent() == null ||
                getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("history_id")) {
            finish();
        }else{
            historyId = getIntent().getExtras().getString("history_id");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass gets the same title, with the right text and right image button hidden.
        tvTitle.setText(R.string.detail);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        // The subclass's view setup runs before the record is written into the views.
        setupSubviews();

        bindRecord();
    }

    protected void bindRecord() {
        WalletRecord record = queryRecord(historyId);
        // When no record is found, the text views keep their layout defaults.
        if (record == null) {
            return;
        }

        // Shows the start time as month-day hour:minute:second, without a year.
        tvDate.setText(DateUtils.formatTimestamp(record.startTime, "MM-dd HH:mm:ss"));
        tvNum.setText(record.offset);
        tvType.setText(getRecordTitle(record));
        tvDiamond.setText(record.balance);
        tvRemark.setText(record.remarks);
    }

    /**
     * Returns the record for the given history id, or null; null makes bindRecord leave the fields
     * untouched.
     */
    protected abstract WalletRecord queryRecord(String id);

    protected abstract void setupSubviews();
    protected abstract String getRecordTitle(WalletRecord record);

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }
}
