/*
 * Lists call-history records of the kind given by the "type" argument and lets the user delete
 * selected ones. onCreateView shows the cached records from GameRecordManager at once and starts a
 * refresh. The result comes back as a RecordResultEvent with code 82, which stops the refresh
 * spinners and shows the list or the empty view again. Pull-down and load-more gestures call the
 * manager's refresh and loadMore for the same type. Edit mode is switched by TextEvents, and btnOK
 * appears only when a posted record list is non-empty; pressing it deletes the selected records
 * and returns to "normal" mode.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.ui.adapter.CallHistoryAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.TextEvent;
import com.brarano.app.ui.videogame.CallHistoryActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.common.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallHistoryFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    CCRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.btnOK)
    Button btnOK;

    CallHistoryAdapter adapter;
    AnchorInfo currentUser;
    int historyType;

    public CallHistoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when "type" is absent, and 0 is also the value used when there
            // are no arguments.
            historyType = bundle.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_history_fragment, container, false);
        //绑定黄油刀
        unbinder = ButterKnife.bind(this, view);

        initRefreshLayout();
        this.currentUser = VideoCallManager.getInstance().getCurrentUserFromService();

        //设置内容
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        adapter = new CallHistoryAdapter();
        adapter.setCallType(historyType);
        recyclerView.setAdapter(adapter);

        //获取数据
        final List<OrderBase> records = GameRecordManager.getInstance().getRecords(historyType);

        GameRecordManager.getInstance().refresh(historyType);

        if (ListUtils.isEmpty(records)) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    @OnClick(R.id.btnOK)
    public void btnOKOnClick() {
        if (adapter == null) return;
        final List<OrderBase> records = adapter.getSelectedRecords();
        // With nothing selected, the click does nothing and edit mode stays on.
        if (ListUtils.isEmpty(records)) return;

        // After deleting, the fragment leaves edit mode and hides btnOK.
        GameRecordManager.getInstance().deleteRecords(historyType, records);
        btnOK.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setEditMode("normal");
        }

        // The host's cancel handler runs only when the host is a CallHistoryActivity; under any
        // other activity this step is skipped.
        if (getActivity() instanceof CallHistoryActivity) {
            ((CallHistoryActivity) getActivity()).btnCancelOnClick();
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returns true because the @Subscribe methods below only receive events when the fragment
        // is registered.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameHistoryMgrEvent(GameRecordManager.RecordResultEvent event) {
        AppLogger.logMessage("onVideoGameHistoryMgrEvent");
        // A null event or a negative code is ignored.
        if (event == null || event.getCode() < 0) {
            return;
        }

        switch (event.getCode()) {
            case 82:
                // Both indicators are stopped because code 82 can answer either a refresh or a
                // load-more.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                final List<OrderBase> records = GameRecordManager.getInstance().getRecords(historyType);
                //刷新adapter
                if (ListUtils.isEmpty(records)) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 116: {
                // For code 116, only result 0 redraws the list.
                int functionCode = event.getResult();
                if (functionCode == 0) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryChanged(List<OrderBase> records) {
        if (ListUtils.isEmpty(records)) {
            btnOK.setVisibility(View.GONE);
        } else {
            btnOK.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onOpration(TextEvent textEvent) {
        String text = textEvent.getText();
        if ("normal".equals(text)) {
            btnOK.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.setEditMode(text);
        }
    }

    @Subscribe
    public void onVgUserInfo(UserProfileCache.UserResultEvent userResultEvent) {
        // Only code 188 with result 0 redraws; other user-info results are ignored.
        if (userResultEvent.getCode() != 188) return;
        if (userResultEvent.getResult() == 0) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields, so handlers that touch views must not run after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        GameRecordManager.getInstance().refresh(historyType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // loadMore is started first; the returned hasMore tells the layout whether to keep showing
        // the loading-more footer, and false means no further page.
        GameRecordManager.getInstance().loadMore(historyType);
        return GameRecordManager.getInstance().hasMore(historyType);
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreText(ResourceUtil.getStringById(R.string.com_facebook_loading));
        // A scale of 0 turns off the spring-back distance.
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
}
