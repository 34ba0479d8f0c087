/*
 * Backs one page of a paged emoji grid. The page always has pageSize cells, and the last cell is a
 * delete button, so each page holds pageSize minus one emoji. A cell's place on the page is mapped
 * to an index in the shared string list. The string at that index is used to fetch a bitmap from
 * EmojiManager, and getItemText returns the same string.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarano.app.R;
import com.brarano.app.logic.grid.EmojiManager;
import com.brarano.app.util.DisplayUtils;

import java.util.List;

/**
 * gridview适配器
 */
public class GridImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    private int pageIndex;

    private int pageSize;

    private int replaceStr;

    public GridImageAdapter(Context context, List<String> items, int pageIndex, int pageSize, int reservedSlots) {
        this.items = items;
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.replaceStr = reservedSlots;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the emoji string; use getItemText for the
        // string.
        return position;
    }

    public String getItemText(int position) {
        if (pageSize == position + 1) {
            // The delete cell has no text, so it returns null, unlike a blank cell past the end,
            // which returns "".
            return null;
        }

        int absolutePosition = pageIndex * pageSize + position;

        // Subtracting pageIndex skips the delete cell of each earlier page. With pageSize 21,
        // pageIndex 1 and position 0, the absolute position is 21 and the list index is 20.
        return (absolutePosition < items.size() + (replaceStr - 1)) ? items.get(absolutePosition - pageIndex).toString() : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            // Each cell is forced to 30 by 40 dp below, whatever size the layout sets.
            convertView = inflater.inflate(R.layout.moctionadapter_griditem, null);
            holder = new GridViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.moctionadaptergridImgview);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = DisplayUtils.dpToPx(30.0F);
            params.height = DisplayUtils.dpToPx(40.0F);
            holder.imageView.setLayoutParams(params);
            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // A recycled cell still holds its old bitmap, so it is cleared before deciding what this
        // cell shows.
        holder.imageView.setImageBitmap(null);

        // 根据绝对位置进行判断
        int absolutePosition = pageIndex * pageSize + position;

        // A cell shows an emoji only when it is not the delete cell and its absolute position is
        // below the list size plus reservedSlots minus one; any other cell is left blank.
        if (absolutePosition < items.size() + (replaceStr - 1) && pageSize != position + 1) {
            holder.imageView.setImageBitmap(EmojiManager.getInstance().getEmojiBitmap(items.get(absolutePosition - pageIndex)));
            convertView.setBackgroundResource(R.drawable.selector);
        }
        else {
            holder.imageView.setBackgroundResource(0);
            convertView.setBackgroundResource(0);
        }

        // the last cell of each page is the delete button
        if (pageSize == position + 1) {
            // Runs after the emoji branch, so the delete cell always gets the delete icon and the
            // pressed-state background.
            holder.imageView.setImageResource(R.drawable.del);
            convertView.setBackgroundResource(R.drawable.selector);
        }      
        return convertView;
    }


    public static class GridViewHolder {
        ImageView imageView;
    }

}
