/*
 * Shows a pull-to-refresh grid of game list items for one data type, picked by the subclass
 * through getDataType, with a banner header and a scroll-to-top button. When the view is created,
 * the views are bound, the grid is set up and the refresh layout starts a refresh, which asks
 * GameListManager to reload that data type. The grid is filled later, when a VideoGameEvent with
 * code 173 arrives on the main thread and refreshAdapter reads the manager's current list. The
 * banner is built from GameTypeDataManager's type 0 list whenever the fragment becomes visible or
 * a matching type event arrives.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request2.BannerApi.BannerItem;
import com.brarano.app.logic.videogame.GameListManager;
import com.brarano.app.logic.videogame.GameTypeDataManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.find.FindAdapter;
import com.brarano.app.ui.adapter.find.FindItemDecoration;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.ui.widget.banner.BannerView;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.brarano.app.util.ResourceUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFindFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recyclerView)
    CCRecyclerView recyclerView;
    @BindView(R.id.ibToUp)
    ImageView ibToUp;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.bvBanner)
    BannerView bvBanner;


    private GridLayoutManager layoutManager;
    /**
     * Created in initRecyclerView and null until then, which is why the span lookup and
     * refreshAdapter check it.
     */
    protected FindAdapter adapter;

    public FindAdapter getAdapter() {
        return adapter;
    }

    /**
     * Key for every GameListManager call in this class, so each subclass refreshes, pages and
     * reads only its own list.
     */
    protected abstract int getDataType();

    /**
     * Read three times during initRecyclerView, once each for the adapter, the grid layout manager
     * and the item decoration.
     */
    protected abstract int getSpanCount();

    @OnClick(R.id.ibToUp)
    void onIbToUpClick() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

	@Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is ignored; the view comes from getLayoutId, which subclasses can
        // override.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before both init calls, since they use the bound fields.
        ButterKnife.bind(this, view);
        initRecyclerView();
        // Runs after initRecyclerView because it starts a refresh at once, and refreshAdapter
        // skips its update while the adapter is still null.
        initRefreshLayout();
        return view;
    }

    @Override
    public void onResume() {
		super.onResume();
    }

	@Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // The banner is rebuilt on each visibility change, so it picks up a banner list that was
        // loaded while the fragment was hidden.
        loadBanner();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both a pull-down and the beginRefreshing call in initRefreshLayout land here; the
        // spinner runs until code 173 reaches stopRefreshing.
        registerListener();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The next page is requested first, then the manager's canLoadMore answer for this data
        // type is returned to the layout.
        unregisterListener();
        return hasMoreData();
    }

    protected void initRefreshLayout() {
        // The delegate has to be set before beginRefreshing below, or the first refresh would not
        // reach onBGARefreshLayoutBeginRefreshing and no data would be requested.
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtil.getStringById(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.beginRefreshing();
    }

    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    protected void initRecyclerView() {
		// canScrollVertically(-1) is false only when the list cannot move further up, that is,
		// when it is at the top, so the up button shows only once the user has scrolled down.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(-1)) {
                    hideUpButton();
                } else {
                    showUpButton();
                }
            }
        });
		// The list starts at the top, so the button is hidden before any scroll event.
		hideUpButton();

		// The adapter must be assigned before addItemDecoration, because getItemDecoration reads
		// it through getAdapter.
		adapter = new FindAdapter(getContext(), getSpanCount());
        layoutManager = new CustomGridLayoutManager(getActivity(), getSpanCount());
		// With a span count of 2, a position the adapter reports as 2 fills a whole row and one
		// reported as 1 takes half a row; every position counts as 1 while no adapter exists.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (adapter != null) {
					return adapter.getSpanSize(position);
				} else {
					return 1;
				}
			}
		});
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new FindItemDecoration(getAdapter(), getSpanCount());
    }

    /**
     * Ends both states because the same event follows either a refresh or a load-more; the field
     * is null after the binding's unbind.
     */
    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }


    protected void hideUpButton() {
        ibToUp.setVisibility(View.GONE);
    }

    protected void showUpButton() {
        ibToUp.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(GameListManager.VideoGameEvent videoGameEvent) {
        if (videoGameEvent == null || videoGameEvent.getEventCode() < 0) {
            return;
        }
        // The event names no data type, so on code 173 each subscribed subclass reloads its own
        // list from the manager. Null events and negative codes are dropped above.
        if (videoGameEvent.getEventCode() == 173) {
            stopRefreshing();
            refreshAdapter();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerEvent(GameTypeDataManager.TypeEvent event) {
        if (event == null || event.getEventCode() < 0) {
            return;
        }
        // Only code 165 for type id 0 counts, which is the same list that loadBanner reads.
        if (event.getEventCode() == 165 && event.getTypeId() == 0) {
            loadBanner();
        }
    }

    protected void loadBanner() {
        if (bvBanner != null) {
            List<BannerItem> bannerItems = GameTypeDataManager.getInstance().getTypeList(0);
            // A null or empty list hides the banner entirely.
            if (bannerItems != null && bannerItems.size() > 0) {
                bvBanner.setVisibility(View.VISIBLE);
                bvBanner.setAdapter(new BannerView.Adapter<ImageView, BannerItem>() {
                    @Override
                    public void fillBannerItem(BannerView bannerView, ImageView itemView, @Nullable BannerItem model, int position) {
                        ImageLoader.getInstance().loadWithDefaults(itemView, model.getImageUrl());
                    }
                });

                bvBanner.setDelegate(new BannerView.Delegate<ImageView, BannerItem>() {
                    @Override
                    public void onBannerItemClick(BannerView bannerView, ImageView itemView, @Nullable BannerItem model, int position) {
                        // Items without a jump target do nothing on click.
                        if (model != null && model.getJumpui() != null) {
                            PageRouter.navigate(model.getJumpui());
                        }
                    }
                });

                bvBanner.setData(bannerItems, null);
            } else {
                bvBanner.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The layout reaches registerListener through the delegate; nothing happens while the layout
     * is not bound.
     */
    protected void beginRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.beginRefreshing();
        }
    }

    /**
     * Requests the next page of this fragment's data type.
     */
    public void unregisterListener() {
        GameListManager.getInstance().loadNextPage(getDataType());
    }

    /**
     * Reloads this fragment's data type from the first page.
     */
    public void registerListener() {
        GameListManager.getInstance().refresh(getDataType());
    }

    protected boolean hasMoreData() {
        return GameListManager.getInstance().canLoadMore(getDataType());
    }

    protected void refreshAdapter() {
        List<AnchorInfo> games = GameListManager.getInstance().getGames(getDataType());
        // banner_type holds the manager's game count for this data type and goes to setHotCount
        // before the items are set.
        int banner_type = GameListManager.getInstance().getGameCount(getDataType());
		if (adapter != null) {
			adapter.setHotCount(banner_type);
            adapter.setItems(games);
		}
    }


    public void loadIfEmpty() {
        List<AnchorInfo> games = GameListManager.getInstance().getGames(getDataType());
        // Only a null list triggers a reload; an empty list counts as loaded and is left alone.
        if (games == null) {
            registerListener();
        }
    }


}
