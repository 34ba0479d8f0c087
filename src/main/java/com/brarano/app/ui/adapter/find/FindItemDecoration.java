/*
 * Spaces the one-column hot cells of the Find grid and leaves full-width rows flush. Each hot cell
 * gets top and left spacing, the last column also gets right spacing, and only cells in the last
 * hot row get bottom spacing.
 */
package com.brarano.app.ui.adapter.find;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.util.DisplayUtils;

public class FindItemDecoration extends RecyclerView.ItemDecoration {

    private FindAdapter adapter;
    private int topSpacing = DisplayUtils.dpToPx(4.0F);
    private int leftSpacing = topSpacing;
    private int rightSpacing = topSpacing;
    private int bottomSpacing = topSpacing;

    private int spanCount;

    public FindItemDecoration(FindAdapter adapter, int spanCount) {
        super();
        this.adapter = adapter;
        this.spanCount = spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Reset first because full-width rows return early and must end with zero offsets.
        outRect.top = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        outRect.right = 0;


        final int childAdapterPosition = parent.getChildAdapterPosition(view);

        if (adapter == null || adapter.getSpanSize(childAdapterPosition) != 1) {
            return;
        }

        outRect.top = topSpacing;
        outRect.left = leftSpacing;
        // The column comes from the raw position, which holds because hot cells start at position
        // 0.
        int columPosition = (childAdapterPosition) % spanCount;
        if (columPosition == (spanCount - 1)){
            outRect.right = rightSpacing;
        }else {
            outRect.right = 0;
        }
        //计算比较复杂, 判断底部时.需要计算行数,再判断每个item处于哪一行
        int hotCount = adapter.getHotCount();
        //热门数据行数(向上取整)
        int hotRows = hotCount / spanCount;
        int hotRowCount = hotCount % spanCount !=0 ?  hotRows + 1: hotRows;
        //计算所在item所在行
        int millPos = childAdapterPosition + 1;
        int rowsCount = millPos / spanCount;
        int currentRowCount = millPos % spanCount != 0 ?  rowsCount + 1 : rowsCount;
        // E.g. spanCount 2, hotCount 5: hotRowCount is 3; position 4 gives millPos 5 and row 3, so
        // it gets bottom spacing, while position 3 lands in row 2.
        if (currentRowCount == hotRowCount){
            outRect.bottom = bottomSpacing;
        }
    }
}
