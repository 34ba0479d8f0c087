/*
 * Record list screen built on the list base activity. Every data operation is delegated to the
 * shared GameTagListManager: refresh, loadMore, hasMore and its item list. Rows are drawn by a
 * VideoGameRecordListAdapter. A loader event of type 145 redraws the list through refreshUi, which
 * also ends any refresh or load-more spinner.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.videogame.GameTagListManager;
import com.brarano.app.logic.videogame.PagedGameLoader;
import com.brarano.app.ui.adapter.VGRecordListBaseAdapter;
import com.brarano.app.ui.adapter.VideoGameRecordListAdapter;
import com.brarano.app.util.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardRecordListActivity extends VGRecordListBaseActivity {

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoGameRecordMgrEvent(PagedGameLoader.LoaderEvent e) {
    AppLogger.logMessage("onVideoGameRecordMgrEvent");
    // Only type 145 is handled here; other loader events, such as the 146 that the detail screen
    // listens for, are ignored.
    if (null == e || e.getType() != 145) {
      return;
    }
    refreshUi();
  }

  @Override
  protected VGRecordListBaseAdapter createAdapter() {
    return new VideoGameRecordListAdapter();
  }

  @Override
  protected void fetchData() {
    GameTagListManager.getInstance().refresh();
  }

  @Override
  protected void fetchMoreData() {
    GameTagListManager.getInstance().loadMore();
  }

  @Override
  protected boolean hasMoreData() {
    // Read after loadMore has been asked for, so the result reflects the manager's state at that
    // moment.
    return GameTagListManager.getInstance().hasMore();
  }

  @Override
  protected boolean isEmpty() {
    // Emptiness is judged from the manager's current items, so it reflects only what has been
    // loaded so far.
    return ListUtils.isEmpty(GameTagListManager.getInstance().getItems());
  }

  @Override
  protected int getTitleResId() {
    return R.string.record;
  }

}
