/*
 * A strip of filter thumbnails that builds itself lazily. The first show() creates a fixed list of
 * ten FilterItem entries, inflates one row per item and adds the rows as children. selectedIndex
 * is shared by the click handlers and the layout pass, and it decides which row shows its
 * selection mark and the wider left margin. Tapping another row moves the mark and reports that
 * row's filter type through OnSelectFilterListener. Tapping the marked row hides the strip and
 * reports a clear. hide() only changes visibility, so the items, the views and the selection are
 * kept between showings.
 */
package com.brarano.app.common.mcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.DisplayUtils;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;

public class FilterLinearLayout extends LinearLayout{

    /**
     * Views of one inflated row: the clickable icon, the mark that is visible only while the row
     * is selected, and the caption.
     */
    public class FilterViewHolder {
        public View itemView;
        public ImageView iconView;
        public View selectedMark;
        public TextView nameView;
    }

    /**
     * One entry of the filter list; filterType is the value the listener receives when this entry
     * is chosen.
     */
    public class FilterItem {
        public int thumbRes;
        public String name;
        public MagicFilterType filterType;
    }


    /**
     * onFilterCleared fires when the already marked row is tapped. onFilterSelected fires after
     * every tap, with the type at selectedIndex.
     */
    public interface OnSelectFilterListener {
        void onFilterSelected(MagicFilterType type);
        void onFilterCleared();
    }

    private OnSelectFilterListener listener;
    private LayoutInflater inflater;

    /**
     * items and viewHolders share indexes: holder i displays items.get(i).
     */
    private ArrayList<FilterItem> items;
    private ArrayList<FilterViewHolder> viewHolders;
    /**
     * Index into items of the marked entry. It starts at 0, the NONE entry, so that row is marked
     * when the strip first opens.
     */
    private int selectedIndex = 0;

    public FilterLinearLayout(Context context) {
        super(context);
    }

    public FilterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectFilterListener(OnSelectFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Set by the first show(); it stops the list from being rebuilt and the rows from being
     * inflated again on later showings.
     */
    private boolean initialized = false;



    /**
     * Rebuilds items in display order: ten entries, with MagicFilterType.NONE at index 0, the
     * entry the default selectedIndex marks.
     */
    private void initFilterItems() {
        FilterItem item;

        clearItems();

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_original;
        item.name = getResources().getString(R.string.filter_original);
        item.filterType = MagicFilterType.NONE;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_amoro;
        item.name = getResources().getString(R.string.filter_amoro);
        item.filterType = MagicFilterType.AMARO;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_sunset;
        item.name = getResources().getString(R.string.filter_sunset);
        item.filterType = MagicFilterType.SUNSET;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_romance;
        item.name = getResources().getString(R.string.filter_romance);
        item.filterType = MagicFilterType.ROMANCE;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_warm;
        item.name = getResources().getString(R.string.filter_warm);
        item.filterType = MagicFilterType.WARM;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_nostalgia;
        item.name = getResources().getString(R.string.filter_nostalgia);
        item.filterType = MagicFilterType.NOSTALGIA;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_hudson;
        item.name = getResources().getString(R.string.filter_hudson);
        item.filterType = MagicFilterType.HUDSON;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_brannan;
        item.name = getResources().getString(R.string.filter_brannan);
        item.filterType = MagicFilterType.BRANNAN;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_toastero;
        item.name = getResources().getString(R.string.filter_toastero);
        item.filterType = MagicFilterType.TOASTER2;
        addItem(item);

        item = new FilterItem();
        item.thumbRes = R.drawable.filter_thumb_inkwell;
        item.name = getResources().getString(R.string.filter_inkwell);
        item.filterType = MagicFilterType.INKWELL;
        addItem(item);
    }

    /**
     * Empties the list in place, so addItem keeps using the same ArrayList; does nothing before
     * the list exists.
     */
    private void clearItems() {
        if(items != null) {
            items.clear();
        }
    }

    /**
     * Creates the list on first use. A null item is ignored, so addItem(null) only makes sure the
     * list exists.
     */
    private void addItem(FilterItem item) {
        if(items == null) {
            items = new ArrayList<FilterItem>();
        }
        if(item != null) {
            items.add(item);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);

        // Only the first call builds the items and views; later calls make the strip visible again
        // with its last selection.
        if(!initialized) {
            initFilterItems();
            refreshItemViews();
            initialized = true;
        }
    }

    private void refreshItemViews() {
        // Children are detached before being added again, so each holder's row is added once; the
        // holder views themselves are kept for reuse.
        if(getChildCount() > 0) {
            removeAllViews();
        }

        if(inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }


        addItem(null); // makes sure the item list exists

        if(viewHolders == null) {
            viewHolders = new ArrayList<FilterViewHolder>();
        }
        // Existing holders are reused by position, and only positions at or beyond offset get a
        // newly inflated row. Example: with 10 existing holders and 10 items, nothing is inflated.
        int offset = viewHolders.size();
        // Base spacing m in pixels. Every row gets right margin m; left margins are 2m, m or left
        // at the default, depending on position and selection.
        int margin = DisplayUtils.dpToPx(2.0F); // 间隔
        int position = 0;
        for (final FilterItem item : items) {
            if(position >= offset) {
                FilterViewHolder holder = new FilterViewHolder();
                // Inflated with a null parent, so the row has no layout params until addView gives
                // it default LinearLayout ones.
                holder.itemView = inflater.inflate(R.layout.filter_item_relayout, null);
                holder.iconView = (ImageView)holder.itemView.findViewById(R.id.ivIcon);
                holder.selectedMark = holder.itemView.findViewById(R.id.vSelected);
                holder.nameView = (TextView)holder.itemView.findViewById(R.id.tvName);
                viewHolders.add(holder);
            }

            // pos keeps this row's index for the click handler, because position goes on changing
            // after this pass of the loop.
            final int pos = position;
            final FilterViewHolder holder = viewHolders.get(position);

            holder.iconView.setImageResource(item.thumbRes);
            holder.nameView.setText(item.name);
            holder.iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the marked row hides the strip and reports a clear. selectedIndex
                    // does not change, so the check at the end still calls onFilterSelected with
                    // that row's type.
                    if(selectedIndex == pos) {
                        hide();
                        if(listener != null) {
                            listener.onFilterCleared();
                        }
                    } else {
                        // Restores the previously marked row to the unselected layout used below:
                        // mark hidden, left margin m for row 0 and 0 for any other row.
                        if(viewHolders != null && viewHolders.size() > selectedIndex && selectedIndex >= 0) {
                            viewHolders.get(selectedIndex).selectedMark.setVisibility(GONE);
                            LayoutParams lp = (LayoutParams) viewHolders.get(selectedIndex).itemView.getLayoutParams();
                            if(selectedIndex == 0) {
                                lp.leftMargin = margin;
                            } else {
                                lp.leftMargin = 0;
                            }
                        }
                        selectedIndex = pos;
                        holder.selectedMark.setVisibility(VISIBLE);
                        LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
                        // The new selection gets a wider left margin: 2m for row 0, m for any
                        // other row. Example: moving from row 0 to row 3 leaves row 0 at m and row
                        // 3 at m.
                        if(selectedIndex == 0) {
                            lp.leftMargin = margin * 2;
                        } else {
                            lp.leftMargin = margin;
                        }
                    }
                    if(listener != null && items != null && items.size() > selectedIndex && selectedIndex >= 0) {
                        listener.onFilterSelected(items.get(selectedIndex).filterType);
                    }
                }
            });
            // addView must come first, because the params read next are the ones it attached to
            // the row.
            addView(holder.itemView);
            LayoutParams params = (LayoutParams) holder.itemView.getLayoutParams();
            params.rightMargin = margin;
            // Left margin cases, with m the spacing: row 0 selected gets 2m; row 0 unselected, or
            // any other selected row, gets m; other rows keep the default left margin.
            if(position == 0 && selectedIndex == position) {
                params.leftMargin = margin * 2;
            } else if(selectedIndex == position || position == 0) {
                params.leftMargin = margin;
            }

            if(selectedIndex == position) {
                holder.selectedMark.setVisibility(VISIBLE);
            } else {
                holder.selectedMark.setVisibility(GONE);
            }

            position++;
        }
    }
}
