/*
 * Lists order records as rows with an avatar, nickname, start time, diamond count, an optional
 * card count and, when enabled, a type label. The base list adapter asks this class for a layout
 * id and a holder for each row. Every type gets item_daily_history and a DailyHistroyHolder, whose
 * bind fills the row from one OrderBase.
 */
package com.brarano.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.OrderBase;
import com.brarano.app.ui.adapter.base.BaseListAdapter;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtil;

public class DailyHistroyAdpater extends BaseListAdapter {
    /**
     * Read by each holder on every bind, so it should be set before the list is shown. A later
     * change reaches rows only as they are bound again.
     */
    private boolean showType;

    @Override
    protected BaseViewHolder createHolder(View view, int type) {
        return createHistoryHolder(view, type);
    }

    /**
     * Kept separate from createHolder so a subclass can return its own holder subtype.
     */
    protected DailyHistroyHolder createHistoryHolder(View view, int type) {
        return new DailyHistroyHolder(view);
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.item_daily_history;
    }

    /**
     * An inner, non-static class, so bind can read the adapter's showType field.
     */
    public class DailyHistroyHolder extends BaseViewHolder<OrderBase> {
        @BindView(R.id.ivHeader)
        CCCircleImageView ivHeader;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDiamond)
        TextView tvDiamond;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvCard)
        TextView tvCard;

        public DailyHistroyHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderBase order, int position) {
            // Defaults used when order is null: the default avatar, blank texts, a diamond count
            // of 0 and a hidden card count.
            String orderHeader = null;
            String orderName = "";
            String orderDate = "";
            String orderStatus = "";
            String type = "";
            int diamond = 0;
            int luckCard = 0;
            if (order != null) {
                orderHeader = order.headUrl;
                if (order.nickName != null) {
                    orderName = order.nickName;
                }

                if (order.startTime != null) {
                    // Formatted down to seconds. A null start time leaves the date blank.
                    orderDate = DateUtils.formatTimestamp(order.startTime,
                            "yyyy-MM-dd HH:mm:ss");
                }

                if (order.orderStatus != null) {
                    orderStatus = order.orderStatus;
                }

                // Without showType, the type label is set to an empty string rather than hidden.
                if (showType) {
                    type = getTypeText(order.type);
                }

                diamond = order.diamond;
                // The count shown in tvCard comes from the order's price field.
                luckCard = order.price;

            }
            ImageLoader.getInstance().loadIntoView(ivHeader, orderHeader, R.drawable.ic_default_avatar);
            tvName.setText(orderName);
            tvDate.setText(orderDate);
            tvDiamond.setText("" + diamond);
            tvType.setText(type);
            // Only a positive price shows the card count. Price 3 makes tvCard visible with "3",
            // while 0 or a negative value hides it, so a recycled row keeps no earlier count.
            if (luckCard > 0) {
                tvCard.setVisibility(View.VISIBLE);
                tvCard.setText("" + luckCard);
            } else {
                tvCard.setVisibility(View.GONE);
            }
        }

        public String getTypeText(int type) {
            String order = "";

            // Several codes share a label: 2 and 3 both map to add_tag_money_tizzcf, and 5 through
            // 7 map to add_tag_money_rwjl. Codes not listed, such as 9 or 10, give an empty label.
            switch (type) {
                case 0:
                    order = ResourceUtil.getStringById(R.string.reward);
                    break;
                case 1:
                    order = ResourceUtil.getStringById(R.string.add_tag_money_fc);
                    break;
                case 2:
                case 3:
                    order = ResourceUtil.getStringById(R.string.add_tag_money_tizzcf);
                    break;
                case 4:
                    order = ResourceUtil.getStringById(R.string.add_tag_money_wjtcf);
                    break;
                case 5:
                case 6:
                case 7:
                    order = ResourceUtil.getStringById(R.string.add_tag_money_rwjl);
                    break;
                case 8:
                    order = ResourceUtil.getStringById(R.string.withdraw);
                    break;
                case 11:
                    order = ResourceUtil.getStringById(R.string.private_video);
                    break;
                default:
                    break;
            }

            return order;
        }

    }
}
