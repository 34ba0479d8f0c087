/*
 * Shows lyric lines in a scrolling list with one highlighted row, or a tip text when there are no
 * lines. setLrc stores the lines and resets the highlight to row 0; setHignlightRow scrolls that
 * row near the top and invalidates the adapter. The adapter's getView reads the shared lines,
 * highlightRow and color fields on each call, so any change shows once rows are rebuilt.
 */
package com.brarano.app.ui.lrcview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.ui.widget.ListViewEx;

import java.util.List;

public class LrcListView extends RelativeLayout implements LrcView {

    private TextView tipView;
    private ListViewEx listView;
    private LrcAdapter adapter;
    private LayoutInflater inflater;
    private List<LrcLine> lines;
    /**
     * Index into lines of the highlighted row; 0 until set.
     */
    private int highlightRow;
    private int highlightColor;
    private int normalColor;
    private LrcView.LrcViewListener listener;

    /**
     * Shown in tipView only when setLrc gets a null or empty list; when null the layout's own tip
     * text stays.
     */
    private String loadingTip;

    public LrcListView(Context context) {
        super(context);
        initView();
    }

    public LrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LrcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setLoadingTipText(String tip){
        this.loadingTip = tip;
    }

    /**
     * Every constructor runs this, giving yellow highlight and white normal text until the setters
     * change them.
     */
    private void initView(){

        lastRow = -1;
        highlightColor = Color.YELLOW;
        normalColor = Color.WHITE;

        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.lrc_listview, null);
        listView = (ListViewEx)view.findViewById(R.id.lvView);
        tipView = (TextView)view.findViewById(R.id.tvTip);

        // -1 is MATCH_PARENT, so the inflated layout fills this view in both dimensions.
        addView(view, new LayoutParams(-1,-1));

        adapter = new LrcAdapter();
        listView.setAdapter(adapter);
    }

    public void setLrcFontSize(int size) {

    }

    public void setPaddingY(int py) {

    }

    /**
     * Color setters trigger no redraw; the new color appears when rows are next rebuilt, such as
     * after setHignlightRow.
     */
    public void setNormalRowColor(int color) {
        normalColor = color;
    }

    public void setHignlightRowColor(int color) {
        highlightColor = color;
    }

    public void setListener(LrcViewListener l) {
        this.listener = l;
    }

    public void setHignlightRow(int row) {
        this.highlightRow = row;
        if(adapter != null) {
            // Using the divider height as the top offset places the highlighted row one divider
            // below the list's top edge.
            int scrollHeight = listView.getDividerHeight();
            listView.setSelectionFromTop(highlightRow, scrollHeight);
            // Invalidating rebuilds every visible row, so the previously highlighted row returns
            // to the normal color.
            adapter.notifyDataSetInvalidated();
        }
    }

    public void setLrc(List<LrcLine> lrcLines) {
        this.lines = lrcLines;
        // Resets to the first row for new lyrics before the list or the tip is shown.
        setHignlightRow(0);
        if(this.lines != null && lines.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            if(loadingTip != null){
                tipView.setText(loadingTip);
            }
        }
    }

    private int lastRow = -1;

    private class LrcAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if(lines != null) return lines.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the LrcLine at it.
            return position;
        }

        public class RowHolder{
            TextView textView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RowHolder holder;
            // A new row inflates its layout and tags the holder on it; a recycled row takes the
            // holder back from its tag.
            if(convertView == null){
                holder = new RowHolder();
                convertView = inflater.inflate(R.layout.lrc_item, null);

                holder.textView = (TextView)convertView.findViewById(R.id.tvRow);

                convertView.setTag(holder);
            }else{
                holder = (RowHolder)convertView.getTag();
            }


            if(holder != null) {

                if(position == highlightRow){
                    holder.textView.setTextColor(highlightColor);
                }else{
                    holder.textView.setTextColor(normalColor);
                }

                // An out-of-range position keeps the recycled row's old text while still applying
                // the color.
                if(lines != null && lines.size() > position && position >=0) {
                    LrcLine line = lines.get(position);
                    holder.textView.setText(line.text);
                }
            }
            return convertView;
        }
    }
}
