package com.brarano.app.ui.adapter.me;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a gap below the header, the diamond row and every item that ends a group.
 */
public class MeSectionDecoration extends RecyclerView.ItemDecoration {
    private final MeAdapter adapter;

    public MeSectionDecoration(MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MeItem item = adapter.getItem(parent.getChildAdapterPosition(view));
        if (item == null) {
            return;
        }
        if (item.isGroupEnd() || item instanceof MeHeaderItem || item instanceof MeDiamondItem) {
            outRect.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    view.getResources().getDisplayMetrics());
        }
    }
}
