/*
 * Turns each item of a TagFlowLayout into a text view showing the item's toString().
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class LabelTagAdapter<T> extends TagAdapter<T> {
    public LabelTagAdapter(List<T> datas, TagFlowLayout tagFlowLayout) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // attachToRoot is false because the flow layout adds the returned view itself.
        TextView tv = (TextView)
                LayoutInflater.from(parent.getContext()).inflate(R.layout.label_redv_item_text,
                        parent, false);
        tv.setText(t.toString());
        return tv;
    }

}
