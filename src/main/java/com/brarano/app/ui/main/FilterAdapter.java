/*
 * Supplies a RecyclerView with a fixed list of fifteen camera filter entries and tracks which one
 * is selected. Each entry pairs a title and thumbnail with a filter type ordinal. The list is
 * built lazily by getItems, which getItemCount calls, and is rebuilt when a caller passes true.
 * After a build, the selection moves to the entry whose type matches the saved camera filter
 * setting. Binding highlights the selected row and gives an unselected row 0 its own background.
 * When a listener is set, a click records the new selection, redraws every row and then notifies
 * the listener.
 */
package com.brarano.app.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first getItems call builds it; later rebuilds clear and refill this same list
     * instance rather than replacing it.
     */
    private ArrayList<FilterItem> filterItems = null;
    /**
     * Index into filterItems of the highlighted row; starts at 0, the unfiltered entry, and
     * changes on a click, on setSelectedPosition, or on a reload that finds the saved filter type.
     */
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept so setSelectedPosition can scroll to the newly selected row.
     */
    private RecyclerView recyclerView;

    public FilterAdapter(RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }


    /**
     * attachToRoot is false because RecyclerView adds the returned row to parent itself.
     */
    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Going through getItems(false) means the first count loads the filter list, so no
        // separate init call is needed before the adapter is attached.
        ArrayList list = getItems(false);
        return list != null ? list.size() : 0;
    }

    public void bindViewHolder(final FilterViewHolder holder, final int position) {
        // getFilterItem gives null for an index at or past the list end, and the row is then left
        // unbound.
        final FilterItem item = getFilterItem(position);
        if (holder != null && item != null) {
            // A non-empty thumbUrl takes priority over the drawable id thumbRes; loadFilters never
            // sets thumbUrl, so built-in entries take the resource branch.
            if (!StringUtil.isNullString(item.thumbUrl)) {
                ImageLoader.getInstance().loadWithDefaults(holder.icon, item.thumbUrl);
            } else {
                ImageLoader.getInstance().loadResourceIntoView(holder.icon, item.thumbRes, item.thumbRes);
            }
            // There are three background cases. The selected row gets bg_color_4 and shows its
            // marker. An unselected row 0 gets bg_color_8, and every other unselected row gets
            // bg_color_1 with its marker hidden. Example: with selectedPosition 3, row 0 gets
            // bg_color_8 and row 3 gets bg_color_4.
            if (selectedPosition == position) {
                holder.name.setBackgroundColor(ResourceUtil.getColor2(R.color.bg_color_4));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                if (position == 0) {
                    holder.name.setBackgroundColor(ResourceUtil.getColor2(R.color.bg_color_8));
                } else {
                    holder.name.setBackgroundColor(ResourceUtil.getColor2(R.color.bg_color_1));
                }
                holder.selectedView.setVisibility(View.GONE);
            }
            holder.name.setText(item.title);
            // The click handler captures the position given at bind time. Selection is updated and
            // all rows are redrawn before the callback, so the listener already sees
            // getSelectedPosition equal to the clicked position. With no listener set, a click
            // changes nothing.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(holder.view, position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    /**
     * Builds the list on the first call, or whenever needReLoadData is true, and otherwise returns
     * the existing list. After a build, if the saved camera filter type is not -1,
     * selectedPosition moves to the first entry with that type; if none matches, the previous
     * selection stays. Example: a saved value equal to RISE's ordinal selects index 2.
     */
    public ArrayList getItems(boolean needReLoadData) {
        if (filterItems == null || needReLoadData) {
            loadFilters();
            //刷新选中的位置
            if (AppSettings.getCameraFilterType() != -1) {
                for (int i = 0; i < filterItems.size(); i++) {
                    if (filterItems.get(i).filterType == AppSettings.getCameraFilterType()) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }
        return filterItems;
    }

    /**
     * Returns null instead of throwing when the list is unbuilt or position is at or past its
     * size.
     */
    private FilterItem getFilterItem(int position) {
        return filterItems != null && filterItems.size() > position
                && filterItems.size() >= 0 ? filterItems.get(position) : null;
    }

    /**
     * Rebuilds the entries in display order: the NONE entry first, then fourteen named filters.
     * Each entry gets the same thumbnail drawable, a localized title and its filter type ordinal.
     * This order fixes the positions that selectedPosition and click callbacks refer to.
     */
    private void loadFilters() {
        // Clears in place so a reload does not append a second copy of every entry.
        clearItems();

        FilterItem filterItem = new FilterItem();
        filterItem.thumbRes =  R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_original);
        // filterType holds the enum ordinal, so these numbers follow the enum's declaration order;
        // getItems compares the saved setting against them.
        filterItem.filterType = MagicFilterType.NONE.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_nashville);
        filterItem.filterType = MagicFilterType.NASHVILLE.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_rise);
        filterItem.filterType = MagicFilterType.RISE.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_sierra);
        filterItem.filterType = MagicFilterType.SIERRA.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_walden);
        filterItem.filterType = MagicFilterType.WALDEN.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_xproii);
        filterItem.filterType = MagicFilterType.XPROII.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_brannan);
        filterItem.filterType = MagicFilterType.BRANNAN.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_inkwell);
        filterItem.filterType = MagicFilterType.INKWELL.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_valencia);
        filterItem.filterType = MagicFilterType.VALENCIA.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_toaster);
        filterItem.filterType = MagicFilterType.TOASTER2.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_amaro);
        filterItem.filterType = MagicFilterType.AMARO.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_lomo);
        filterItem.filterType = MagicFilterType.LOMO.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes = R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_1977);
        filterItem.filterType = MagicFilterType.N1977.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_hudson);
        filterItem.filterType = MagicFilterType.HUDSON.ordinal();
        addItem(filterItem);

        filterItem = new FilterItem();
        filterItem.thumbRes =   R.drawable.filter_thumb_original;
        filterItem.title = ResourceUtil.getStringById(R.string.filter_earilybird);
        filterItem.filterType = MagicFilterType.EARLYBIRD.ordinal();
        addItem(filterItem);
    }

    private void clearItems() {
        if (filterItems != null) {
            filterItems.clear();
        }
    }

    /**
     * Creates the list on the first add; null items are skipped.
     */
    private void addItem(FilterItem item) {
        if (filterItems == null) {
            filterItems = new ArrayList<FilterItem>();
        }
        if (item != null) {
            filterItems.add(item);
        }
    }

    /**
     * Bounds-checked public lookup that returns null for an empty or unbuilt list or an index at
     * or past the end; unlike getItems it never triggers a load.
     */
    public FilterItem getItem(int index) {
        if (!ListUtils.isEmpty(filterItems)
                && index < filterItems.size()) {
            return filterItems.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder rows.
        bindViewHolder((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    /**
     * Data for one row: thumbUrl or thumbRes supplies the image, and filterType is an enum
     * ordinal.
     */
    public class FilterItem {
        public String title;
        public String thumbUrl;
        public int filterType;
        public int thumbRes;
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById for each row.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView icon;
        public ProgressBar progressBar;
        public TextView name;
        public View selectedView;

        public FilterViewHolder(View v) {
            super(v);
            view = v;
            icon = (ImageView) view.findViewById(R.id.ivIcon);
            selectedView = view.findViewById(R.id.vSelected);
            name = (TextView) view.findViewById(R.id.tvName);
            progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        }
    }

    /**
     * Called after the adapter has already updated its selection, with the clicked row view and
     * its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the highlight without calling the click listener, scrolls so the row is visible, and
     * redraws all rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        recyclerView.scrollToPosition(position);
        notifyDataSetChanged();
    }
}
