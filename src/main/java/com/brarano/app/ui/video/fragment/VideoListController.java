/*
 * Extends the presenter with a RecyclerView list. setupRecyclerView builds a VGVideoAdapter and a
 * PagerSnapLayoutManager, sets up the adapter from the data source's settings and fills it from
 * getVideos. The data source and item callback must be set before setupRecyclerView, because setup
 * reads both. Unlock and purchase clicks are resolved to the item in the adapter's current holder
 * and handed to the callback, and the keyword hooks refresh the adapter's info or counts.
 */
package com.brarano.app.ui.video.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.video.apdater.VGVideoAdapter;
import com.brarano.app.ui.widget.viewpager.PagerSnapLayoutManager;

import java.util.List;

public class VideoListController extends VideoBasePresenter {

    PagerSnapLayoutManager layoutManager;
    protected VGVideoAdapter adapter;
    private VideoListDataSource<VideoPost> dataSource;
    private VideoItemCallback<VideoPost> listener;
    RecyclerView recyclerView;

    public VideoItemCallback getListener() {
        return listener;
    }

    public void setListener(VideoItemCallback listener) {
        this.listener = listener;
    }

    public VGVideoAdapter getAdapter() {
        return adapter;
    }

    public VideoListDataSource<VideoPost> getDataSource() {
        return dataSource;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
    }

    @Override
    public void detach() {
        super.detach();

        // Items are cleared after the EventBus subscription has ended.
        if (getAdapter() != null) {
            getAdapter().clearItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reached through the fragment's resumePlayback; before setupRecyclerView the adapter is
        // null and this does nothing.
        if (getAdapter() != null) {
            getAdapter().recycleHolder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getAdapter() != null) {
            getAdapter().resumeHolder();
        }
    }

    public void setDataSource(VideoListDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        adapter = new VGVideoAdapter(recyclerView);
        adapter.setListener(this);
        // Each adapter flag takes one data-source value, wired as shown here. With
        // BaseVideoRecyclerFragment's values (footer false, loop true, auto scroll false, header
        // false, snap true, empty view false), the adapter gets setCanChangeMyInfo false,
        // setHideTop2 true, setHideBack2 false, setHideMore2 false, setHideAddVideo2 true and
        // setShowChat false.
        adapter.setCanChangeMyInfo(showsFooter());
        adapter.setHideTop2(isLoopEnabled());
        adapter.setHideBack2(isAutoScrollEnabled());
        adapter.setHideMore2(showsHeader());
        adapter.setHideAddVideo2(isSnapEnabled());
        adapter.setShowChat(showsEmptyView());
        layoutManager = new PagerSnapLayoutManager(getContext());
        layoutManager.setOnPageListener(adapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The callback is the listener set earlier; a null listener passes null to the adapter.
        adapter.setCallback(getListener());
        refreshList();
        int pos = 0;
        if (getDataSource() != null) {
            pos = getDataSource().getScrollPosition();
        }
        // Scrolls only when 0 <= pos < list size; with 5 videos, pos 4 scrolls to the last item
        // and pos 5 is skipped.
        if (getVideoList() != null && getVideoList().size() > pos && pos >= 0) {
            recyclerView.scrollToPosition(pos);
        }
    }

    public void refreshList() {
        if (getAdapter() != null) {
            List<VideoPost> list = getVideoList();
            // A null or empty list leaves the adapter's current items in place.
            if (list != null && list.size() > 0) {
                getAdapter().setItems(list);
            }
        }
    }

    @Override
    public void onSearchKeyword(String keyword) {
        super.onSearchKeyword(keyword);

        if (getAdapter() != null) {
            getAdapter().updateInfo(keyword);
        }
    }

    @Override
    public void onClearKeyword(String keyword) {
        super.onClearKeyword(keyword);

        if (getAdapter() != null) {
            getAdapter().updateCounts(keyword);
        }
    }

    public List<VideoPost> getVideoList() {
        if (getDataSource() != null) {
            return getDataSource().getVideos();
        }

        return null;
    }

    private boolean isLoopEnabled() {

        if (getDataSource() != null) {
            return getDataSource().isLoopEnabled();
        }

        return false;

    }

    private boolean isAutoScrollEnabled() {

        if (getDataSource() != null) {
            return getDataSource().isAutoScrollEnabled();
        }

        return false;
    }

    private boolean showsHeader() {
        if (getDataSource() != null) {
            return getDataSource().showsHeader();
        }

        return false;
    }

    /**
     * Unlike the other settings, snapping defaults to true when no data source is set.
     */
    private boolean isSnapEnabled() {
        if (getDataSource() != null) {
            return getDataSource().isSnapEnabled();
        }

        return true;
    }

    private boolean showsFooter() {
        if (getDataSource() != null) {
            return getDataSource().showsFooter();
        }

        return false;
    }

    private boolean showsEmptyView() {

        if (getDataSource() != null) {
            return getDataSource().showsEmptyView();
        }

        return false;
    }

    @Override
    public void onUnlockClick() {
        // Acts on the item in the adapter's current holder; nothing happens until a holder with an
        // item exists.
        if (getListener() != null && getAdapter() != null && getAdapter().getHolder() != null
                && getAdapter().getHolder().getItem() != null) {
            getListener().onUnlockVideo(getAdapter().getHolder().getItem());
        }
    }

    @Override
    public void onPurchaseClick(String userId) {
        // Instead of the base class's VIP page route, this hands the current holder's item to
        // onVipRequired; userId is not used.
        if (getListener() != null && getAdapter() != null && getAdapter().getHolder() != null
                && getAdapter().getHolder().getItem() != null) {
            getListener().onVipRequired(getAdapter().getHolder().getItem());
        }
    }
}
