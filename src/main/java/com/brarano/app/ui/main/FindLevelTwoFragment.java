/*
 * Supplies the shared find fragment with span count 3 and data type 2.
 */
package com.brarano.app.ui.main;

public class FindLevelTwoFragment extends BaseFindFragment {

    @Override
    protected int getSpanCount() {
        return 3;
    }

    @Override
    protected int getDataType() {
        return 2;
    }
}
