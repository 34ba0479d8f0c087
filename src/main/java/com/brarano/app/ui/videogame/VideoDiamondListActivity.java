/*
 * Lists diamond records by handing each data hook of the list base activity to the
 * VideoGameTipManager singleton. fetchData refreshes the manager and fetchMoreData asks it for the
 * next page. hasMoreData and isEmpty read the manager's current state. A loader event of type 98
 * redraws the list through refreshUi, and each row is drawn by GameRecordListAdapter.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.videogame.PagedGameLoader;
import com.brarano.app.logic.videogame.VideoGameTipManager;
import com.brarano.app.ui.adapter.GameRecordListAdapter;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDiamondListActivity extends VGRecordListBaseActivity {

    /**
     * Main-thread delivery is needed because refreshUi updates views. Null events are dropped, and
     * only type 98 leads to a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(PagedGameLoader.LoaderEvent event) {
        AppLogger.logMessage("onVideoGameMgrEvent");

        if (event == null) {
            return;
        }

        switch (event.getEventType()) {
            case 98:
                refreshUi();
        }
    }

    @Override
    protected VGRecordListBaseAdapter createAdapter() {
        return new GameRecordListAdapter();
    }

    @Override
    protected void fetchData() {
        VideoGameTipManager.getInstance().refresh();
    }

    @Override
    protected void fetchMoreData() {
        VideoGameTipManager.getInstance().loadMore();
    }

    @Override
    protected boolean hasMoreData() {
        return VideoGameTipManager.getInstance().hasMore();
    }

    @Override
    protected boolean isEmpty() {
        return ListUtils.isEmpty(VideoGameTipManager.getInstance().getItems());
    }

    @Override
    protected int getTitleResId() {
        return R.string.diamond_list;
    }

}
