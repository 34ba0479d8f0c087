/*
 * Fills the shared record list with money records from GameTagListManager, titles each record by
 * its type label, and opens the card detail page for the order number of the tapped record.
 */
package com.brarano.app.ui.adapter;

import com.brarano.app.logic.videogame.GameTagListManager;
import com.brarano.app.logic.videogame.model.MoneyRecord;
import com.brarano.app.ui.PageRouter;

import java.util.List;

public class VideoGameRecordListAdapter extends VGRecordListBaseAdapter {

    @Override
    protected List<MoneyRecord> getRecords() {
        return GameTagListManager.getInstance().getItems();
    }

    @Override
    protected void onRecordClick(String orderNum) {
        PageRouter.openCardDetail(orderNum);
    }

    @Override
    protected String buildTitle(MoneyRecord moneyRecord) {
        return moneyRecord.getTypeLabel();
    }

}
