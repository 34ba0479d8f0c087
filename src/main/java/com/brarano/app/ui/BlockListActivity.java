/*
 * Shows the list of blocked users in a RecyclerView and closes when back is pressed. onCreate
 * attaches an empty adapter, then asks BlockListManager for the list. When a BlockListResultEvent
 * with code 194 or 195 arrives, the adapter is told to redraw; other codes are ignored.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.ui.adapter.BlackListAdapter;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class BlockListActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BlackListAdapter blackListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.block_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so the views must already be bound when the
        // base onCreate returns.
        super.onCreate(savedInstanceState);
        blackListAdapter = new BlackListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(blackListAdapter);
        // The request is made only after the adapter is attached, so a result event always finds
        // an adapter to refresh.
        BlockListManager.getInstance().requestBlockList();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onRecvBlackInfo(BlockListManager.BlockListResultEvent event) {
        // Codes 194 and 195 both just redraw the list; any other code leaves it unchanged.
        switch (event.getCode()) {
            case 194:
                blackListAdapter.notifyDataSetChanged();
                break;
            case 195:
                blackListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
