/*
 * Abstract base for a titled screen that shows a pull-to-refresh list, or an empty-state panel in
 * its place when there is no data. Subclasses supply the title, the adapter and the data
 * operations. onCreate wires up the refresh layout and the list, starts one fetchData, then shows
 * either the list or the empty panel. Pull-down and load-more gestures call back into fetchData
 * and fetchMoreData. Subclasses call refreshUi when new data arrives, which stops both spinners,
 * redraws the list and rechecks whether it is empty.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.ResourceUtil;

public abstract class VGRecordListBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
  @BindView(R.id.recyclerView)
  RecyclerView         recyclerView;
  @BindView(R.id.refreshLayout)
  BGARefreshLayout     refreshLayout;
  @BindView(R.id.empty)
  RelativeLayout       rlEmpty;
  @BindView(R.id.title_text)
  TextView             tvTitle;
  @BindView(R.id.right_text_button)
  TextView             tvRight;
  @BindView(R.id.btnRight)
  ImageButton          btnRight;
  @BindView(R.id.btn_back)
  ImageButton          btnBack;

  /**
   * Created by createAdapter in onCreate before anything else uses it; refreshUi depends on it
   * being set.
   */
  VGRecordListBaseAdapter adapter;

  @OnClick
  public void onBack() {
    finish();
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    fetchData();
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    fetchMoreData();
    // The refresh layout reads this result: returning false tells it there is nothing more to
    // load, so it shows no load-more state.
    return hasMoreData();
  }

  private void initRefreshLayout() {
    refreshLayout.setDelegate(this);
    RefreshViewHolder holder = new RefreshViewHolder(this, true);
    holder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
    holder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
    holder.setRefreshingAnimResId(R.drawable.refresh_anim);
    holder.setLoadingMoreText(ResourceUtil.getStringById(R.string.com_facebook_loading));
    holder.setSpringDistanceScale(0.0F);
    refreshLayout.setRefreshViewHolder(holder);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The bound view fields are used right after this call, so they must already be set when
    // super.onCreate returns.
    super.onCreate(savedInstanceState);

    tvRight.setVisibility(View.GONE);
    btnRight.setVisibility(View.GONE);
    tvTitle.setText(getTitleResId());

    initRefreshLayout();
    recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));

    // The adapter must be created and attached before fetchData runs, so that a result arriving
    // through refreshUi has an adapter to notify.
    adapter = createAdapter();
    recyclerView.setAdapter(adapter);
    // fetchData only starts the first load. notifyDataSetChanged then shows whatever the adapter
    // already holds, and refreshUi redraws again when the load result arrives.
    fetchData();
    adapter.notifyDataSetChanged();

    updateEmptyState();
  }

  private void updateEmptyState() {
    if (isEmpty()) {
      rlEmpty.setVisibility(View.VISIBLE);
    }
    // After these lines exactly one of the empty panel and the refresh layout is visible.
    boolean isEmpty = isEmpty();
    rlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
  }

  /**
   * Ending both refreshing and loading-more covers either gesture, so the caller does not need to
   * know which one started the fetch.
   */
  protected void refreshUi() {
    refreshLayout.endRefreshing();
    refreshLayout.endLoadingMore();
    adapter.notifyDataSetChanged();
    updateEmptyState();
  }

  @OnClick
  public void btnRightOnClick() {
  }

  protected abstract int getTitleResId();

  protected abstract VGRecordListBaseAdapter createAdapter();

  protected abstract boolean hasMoreData();

  protected abstract void fetchData();

  protected abstract void fetchMoreData();

  protected abstract boolean isEmpty();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_list;
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }
}
