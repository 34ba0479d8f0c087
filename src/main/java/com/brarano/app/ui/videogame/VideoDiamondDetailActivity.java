/*
 * Shows one wallet record's detail by filling in the hooks of the detail base activity. It looks
 * the record up by hash in the VideoGameTipManager singleton, sets a fixed icon and description
 * text, and uses the record's type name as the title. When a loader event of type 99 arrives, it
 * binds the record again.
 */
package com.brarano.app.ui.videogame;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.videogame.PagedGameLoader;
import com.brarano.app.logic.videogame.VideoGameTipManager;
import com.brarano.app.logic.videogame.model.WalletRecord;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDiamondDetailActivity extends VGRecordDetailBaseActivity {

    /**
     * Delivered on the main thread because bindRecord works on views. Null events are ignored, and
     * only type 99 triggers a rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDiamondMgrEvent(PagedGameLoader.LoaderEvent event) {
        AppLogger.logMessage("onVideoDiamondMgrEvent");

        if (event == null) {
            return;
        }

        switch (event.getEventType()) {
            case 99:
                bindRecord();
        }
    }

    @Override
    protected WalletRecord queryRecord(String hashCode) {
        return VideoGameTipManager.getInstance().getDetail(hashCode);
    }

    @Override
    protected void setupSubviews() {
        ivRecord.setImageResource(R.drawable.zs_detail_icon_dia);
        tvRecordDesc.setText(R.string.surplus_diamond);
    }

    @Override
    protected String getRecordTitle(WalletRecord record) {
        return record.getTypeName();
    }

}
