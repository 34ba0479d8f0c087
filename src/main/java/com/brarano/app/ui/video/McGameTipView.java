/*
 * Tip banner that inflates its icon-and-text layout into itself and keeps references to the two
 * views. It has only the standard constructors, so this class looks the views up but never changes
 * them.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;

public class McGameTipView extends RelativeLayout {

    private ImageView iconView;
    private TextView tipText;

    public McGameTipView(Context context) {
        super(context);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McGameTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mc_game_tip, this);
        // findViewById gives null for an id missing from the layout, and the field then stays
        // null.
        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        tipText = (TextView) view.findViewById(R.id.tvTip);
    }
}
