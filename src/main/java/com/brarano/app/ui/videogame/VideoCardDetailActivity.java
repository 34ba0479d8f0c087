/*
 * Detail screen for a single record, built on the detail base activity. It fetches the record by
 * uid from the shared GameTagListManager, shows a card icon and a label, and calls bindRecord
 * again whenever the loader posts its type 146 event.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.videogame.GameTagListManager;
import com.brarano.app.logic.videogame.PagedGameLoader;
import com.brarano.app.logic.videogame.model.WalletRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardDetailActivity extends VGRecordDetailBaseActivity {

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoCardMgrEvent(PagedGameLoader.LoaderEvent e) {
    AppLogger.logMessage("onVideoCardMgrEvent");
    // Only loader events of type 146 lead to a rebind; null events and all other types are
    // ignored.
    if (null == e || e.getType() != 146) {
      return;
    }
    bindRecord();
  }

  @Override
  protected WalletRecord queryRecord(String recordUid) {
    // Reads from the same shared manager instance whose events trigger bindRecord above.
    return GameTagListManager.getInstance().getDetail(recordUid);
  }

  @Override
  protected void setupSubviews() {
    ivRecord.setImageResource(R.drawable.zs_detail_icon_card);
    tvRecordDesc.setText(R.string.surplus_card);
  }

  @Override
  protected String getRecordTitle(WalletRecord r) {
    return r.getTypeLabel();
  }
}
