/*
 * Fills the shared record list with money records from VideoGameTipManager, titles each record by
 * its type name, and opens the diamond detail page for the order number of the tapped record.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.VideoGameTipManager;
import com.brarano.app.logic.videogame.model.MoneyRecord;
import com.brarano.app.ui.PageRouter;

import java.util.List;

public class GameRecordListAdapter extends VGRecordListBaseAdapter {

    @Override
    protected List<MoneyRecord> getRecords() {
        return VideoGameTipManager.getInstance().getItems();
    }

    @Override
    protected void onRecordClick(String orderNum) {
        PageRouter.openDiamondDetail(orderNum);
    }

    @Override
    protected String buildTitle(MoneyRecord moneyRecord) {
        return moneyRecord.getTypeName();
    }

}
