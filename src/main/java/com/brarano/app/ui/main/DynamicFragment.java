/*
 * Shows a DynamicAdapter list with an empty-state view and redraws it when NoticeMessageManager
 * reports a count change or VideoInfoManager posts certain events. When the view is created, the
 * fragment registers as the manager's count listener and asks it to load notice history. Each
 * count change then redraws the list, marks the notices read and updates the empty view. Pull-down
 * refresh is turned off and the delegate callbacks do nothing, so the refresh layout only provides
 * styling and the end calls in onCountChanged.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.videogame.NoticeMessageManager;
import com.brarano.app.ui.adapter.DynamicAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.LinearItemDecoration;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;

import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, NoticeMessageManager.CountListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private DynamicAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dynamic_fragment, container, false);
        ButterKnife.bind(this, root);
        adapter = new DynamicAdapter(getActivity());
        // Transparent 5 dp dividers, so items are separated by plain space.
        recyclerView.addItemDecoration(new LinearItemDecoration(ContextCompat.getColor(getActivity(), R.color.transparent), 1, DisplayUtils.dpToPx(5.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        initRefreshLayout();
        // The listener is set before loadNoticeHistory so that a count change raised by that load
        // reaches onCountChanged.
        NoticeMessageManager.getInstance().setCountListener(this);
        NoticeMessageManager.getInstance().loadNoticeHistory();
        // Sets the empty view from whatever the adapter holds before the history arrives.
        updateEmptyView();
        return root;
    }

    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtil.getStringById(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Pull-down is disabled, which is why onBGARefreshLayoutBeginRefreshing can stay empty.
        refreshLayout.setPullDownRefreshEnable(false);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so no loading-more state
        // starts.
        return false;
    }

    @Override
    public void onCountChanged(int count) {
        // Both animations are ended whichever one may be running; this class never starts either
        // one itself.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        adapter.notifyDataSetChanged();
        // Notices are marked read on every count change, after the list has been redrawn.
        NoticeMessageManager.getInstance().markNoticesRead();
        updateEmptyView();
    }


    @Subscribe
    public void onRecvCount(VideoInfoManager.VideoEvent videoEvent) {
        // Codes 168, 160 and 163 redraw the list, and the empty view is rechecked for every event,
        // whatever its code.
        if (videoEvent.getEventCode() == 168) {
            adapter.notifyDataSetChanged();
        } else if (videoEvent.getEventCode() == 160 || videoEvent.getEventCode() == 163) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Keeps onRecvCount subscribed, since EventBus delivers events only to registered subscribers.
     */
    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

}
