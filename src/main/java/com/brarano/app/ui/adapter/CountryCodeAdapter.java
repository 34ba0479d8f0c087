/*
 * Shows the country codes held by the DataManager singleton as a RecyclerView list grouped under
 * sticky letter headers. Each method reads the list afresh from DataManager instead of keeping a
 * copy, so rows and headers index into whatever list is current. Row and header views are built
 * and bound through the public create and bind helpers, which the adapter overrides delegate to.
 * The header id and header text both come from the first character of the country name, so rows
 * that share an initial fall under one header. Row clicks go to an optional listener, and
 * positionForLetter finds the first row with a given initial.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.brarano.app.R;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.camera.CountryCode;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter
        implements StickyHeaderAdapter {

    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private char lastInitial = (char) 0x00;
    private int sectionCount = 0;

    public CountryCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup items) {
        return createHeaderViewHolder(items);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup items, int position) {
        return createItemViewHolder(items, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup items, int position) {
        View view = inflater.inflate(R.layout.item_country_code_item, items, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(final ItemViewHolder itemViewHolder, final int position) {
        ArrayList<CountryCode> CountryCodes = DataManager.getInstance().getCountryCodes();
        if (CountryCodes != null && CountryCodes.size() > 0) {
            // The row text joins name and dialing code, so a country "Brazil" with code 55 reads
            // "Brazil (+55)".
            itemViewHolder.textView.setText(CountryCodes.get(position).getCountry() +" (+"+CountryCodes.get(position).getCode()+")");
            // A new listener is set on each bind, capturing this bind's position, so a recycled
            // view reports the row it currently shows.
            itemViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped until setOnItemClickListener has supplied a listener.
                    if(null != listener){
                        listener.onItemClick(position, v);
                    }

                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<CountryCode> CountryCodes = DataManager.getInstance().getCountryCodes();
        // A null list and an empty list both give zero rows.
        return (CountryCodes != null && CountryCodes.size() > 0)?CountryCodes.size():0;
    }

    // a new header section starts whenever the country's first letter changes
    @Override
    public long getHeaderId(int position) {
        ArrayList<CountryCode> CountryCodes = DataManager.getInstance().getCountryCodes();
        if (CountryCodes == null || CountryCodes.size() <= 0) {
            return 0;
        }
        // The id is the character's code, so "Brazil" gives 'B', which is 66. A country with an
        // empty name would make charAt throw.
        char initial = CountryCodes.get(position).getCountry().charAt(0);
        return initial;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup items) {
        View view = inflater.inflate(R.layout.item_country_code_head, items, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeader(HeaderViewHolder headerViewHolder, int position) {
        ArrayList<CountryCode> CountryCodes = DataManager.getInstance().getCountryCodes();
        if (CountryCodes != null && CountryCodes.size() > 0) {
            // The header shows the same single initial used as its id, so "Canada" gives a header
            // reading "C".
            headerViewHolder.textView.setText("" + CountryCodes.get(position).getCountry().charAt(0));
        }
    }



    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public HeaderViewHolder(View view) {
            super(view);
            // The inflated layout's root must itself be a TextView, or this cast fails.
            textView = (TextView) view;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            // Like the header, the row layout's root must be a TextView.
            textView = (TextView) view;
        }
    }

    public int positionForLetter(char lastInitial){
        ArrayList<CountryCode> CountryCodes = DataManager.getInstance().getCountryCodes();
        if (CountryCodes != null && CountryCodes.size() > 0) {
            // Returns the first index in list order whose initial matches. For [Austria, Brazil,
            // Canada] and 'C' it returns 2. With no match, or a null or empty list, it returns -1.
            for (int i=0;i<getItemCount();i++){
                if(CountryCodes.get(i).getCountry().charAt(0) == lastInitial){
                    return i;
                }
            }
        }
        return -1;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View v);
    }

}
