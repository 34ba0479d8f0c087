/*
 * Supplies the shared find fragment with span count 2 and data type 1.
 */
package com.brarano.app.ui.main;

public class FindLevelOneFragment extends BaseFindFragment {

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected int getDataType() {
        return 1;
    }
}
