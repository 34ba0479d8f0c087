/*
 * Feeds the Find grid: positions below hotCount are hot cells one column wide, and the rest are
 * user rows spanning the full width. The constructor fixes one cell size from the screen width,
 * and buildHolder hands it to every holder it makes. getSpanSize is also read by
 * FindItemDecoration.
 */
package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.ui.adapter.base.BaseListAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ScreenUtils;

public class FindAdapter extends BaseListAdapter {

    private int spanCount;
    private int itemWidth;
    private int itemHeight;
    /**
     * Number of leading hot items; it is 0 until setHotCount, which makes every row a full-width
     * user row.
     */
    private int hotCount;

    @Override
    protected BaseViewHolder createHolder(View view, int viewType) {
        return buildHolder(view, viewType);
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public FindAdapter(Context context, int spanCount) {
        this.spanCount = spanCount;
        float colume = 4.0F;
        //两边加间距
        int itemSpacing = DisplayUtils.dpToPx(colume);

        // Subtracts spanCount + 1 gaps, one before each column and one after the last.
        int width = ScreenUtils.getScreenWidth(context) - (spanCount + 1) * itemSpacing;

        int widthSpanCount = spanCount;
        float ratio = 1.0f * width / widthSpanCount;
        itemWidth = (int) ratio;
        // E.g. 1080 px wide, spanCount 2, 12 px spacing: 1080 - 36 = 1044, so cells are 522 wide
        // and 704 high.
        itemHeight = (int) (itemWidth * 1.35f);
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_new_user;
        } else {
            return spanCount == 2 ? R.layout.item_main_matchs_user : R.layout.item_new_host;
        }
    }

    protected FindBaseHolder buildHolder(View view, int viewType) {
        FindBaseHolder baseHolder;
        switch (viewType) {
            case 1:
                baseHolder = new FindHotHolder(view);
                break;
            case 2:
                baseHolder = new FindNewHolder(view);
                break;
            default:
                baseHolder = new FindUserHolder(view);
        }

        baseHolder.setItemWidth(itemWidth);
        baseHolder.setItemHeight(itemHeight);

        return baseHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a user row; hot cells get type 1 in a two-column grid and type 2 otherwise,
        // matching getLayoutId and buildHolder.
        if (position >= hotCount) {
            return 0;
        } else {
            return spanCount == 2 ? 1 : 2;
        }
    }

    public int getSpanSize(int position) {
        //热门数据之后的条目占满整行
        if (position >= hotCount) {
            return spanCount;
        } else {
            return 1;
        }
    }
}
