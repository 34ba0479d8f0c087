/*
 * Feeds one page of a shared static array of card packages to a GridView. Each adapter is given a
 * page index and a page size and maps a cell position to a global index as pageIndex * pageSize +
 * position. Every page adapter reads the same static array, and setCards stores an array only
 * while none is stored yet. A cell shows either a points count or a VIP icon, depending on whether
 * the card auto-renews.
 */
package com.brarano.app.ui.giftcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.ViewFinder;

import java.util.Arrays;

public class CardGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Shared by all page adapters. It must be set before any adapter is built, because the
     * constructor's getPageCards reads its length.
     */
    private static VipPackage[] cards;

    private int pageIndex;
    private int pageSize;

    private Context context;

    private CardSelectListener listener;

    public static void setCards(VipPackage[] cards) {
        // Later calls are ignored once an array is held, so the first array stored stays in use.
        if (CardGridAdapter.cards == null) {
            CardGridAdapter.cards = cards;
        }
    }

    public static VipPackage[] getCards() {
        return cards;
    }

    public CardGridAdapter(Context context, int pageIndex, int pageSize, CardSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.listener = listener;

        getPageCards();
    }

    private VipPackage[] getPageCards() {
        // Example with 8 cards and page size 6: page 0 gives start 0 and end 6, which fits, so it
        // copies cards 0 to 5. Page 1 gives end 12, which is more than 8, so end becomes 6 + 8 % 6
        // = 8 and it copies 2 cards.
        int start = pageIndex * pageSize;
        int end = start + pageSize;

        if (cards.length < end) { // 最后一页只取剩余的卡
            end = start + cards.length % pageSize;
        }
        return Arrays.copyOfRange(cards, start, end);
    }

    @Override
    public int getCount() {
        // The count is the length of this page's slice, which is recomputed on every call.
        VipPackage[] cards = getPageCards();
        return cards == null ? 0 : cards.length;
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    public VipPackage getCard(int position) {
        int index = toGlobalIndex(position);
        // Past the end of the shared array, the result is null.
        if (cards == null || cards.length == 0 || index >= cards.length) {
            return null;
        }
        return cards[index];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        final VipPackage card = getCard(position);
        if (null == v) {
            v = inflater.inflate(R.layout.item_card_gridview, parent, false);
        }

        TextView tvCardNum = (TextView) ViewFinder.findViewCached(v, R.id.tv_card_num);
        TextView tvPay = (TextView) ViewFinder.findViewCached(v, R.id.txt_gift_point);
        ImageView imgVip = (ImageView) ViewFinder.findViewCached(v, R.id.iv_vip);
        // A null card leaves a recycled cell showing what it showed before.
        if (card != null) {
            // Auto-renew cards hide the points text and show the VIP icon, with their own text
            // colour and background.
            tvCardNum.setVisibility(card.isAutoRenew() ? View.GONE : View.VISIBLE);
            imgVip.setVisibility(card.isAutoRenew() ? View.VISIBLE : View.GONE);
            tvPay.setTextColor(ResourceUtil.getColor2(card.isAutoRenew() ?R.color.font_color_0: R.color.font_color_2));
            tvPay.setBackground(ResourceUtil.getDrawable2(card.isAutoRenew() ? R.drawable.meow_card_vip_grid_bg : R.drawable.meow_card_grid_bg));
            tvPay.setText(card.getAmount());
            // Concatenating with an empty string turns the int into a CharSequence. setText(int)
            // would treat the number as a resource id.
            tvCardNum.setText(card.getPoints() + "");
        }
        return v;
    }

    private int toGlobalIndex(int index) {
        return index + pageIndex * pageSize;
    }

    @Override
    public void notifyDataSetChanged() {
        getPageCards();
        super.notifyDataSetChanged();
    }

    /**
     * It declares no methods; the fragment passes itself in only as a type.
     */
    public interface CardSelectListener {
    }
}
