/*
 * Reminder tip that inflates its layout into itself and offers one clickable reminder action.
 * Tapping that text notifies the listener, if one is set, and then hides the tip. show and hide
 * switch between VISIBLE and GONE and record the state in isShowing. isHidden tests only for GONE,
 * so an INVISIBLE tip counts as shown, and show() leaves it as it is.
 */
package com.brarano.app.ui.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;

public class McAutoRemindTipView extends RelativeLayout {

    private TextView tipTextView;
    private TextView remindOneTextView;

    private RemindListener listener;
    private ObjectAnimator showAnimator = null, hideAnimator = null, blinkAnimator = null;

    private boolean isShowing = false;

    public McAutoRemindTipView(Context context) {
        super(context);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McAutoRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_auto_remind_tip, this);
        tipTextView = (TextView) view.findViewById(R.id.tvRemindTip);
        remindOneTextView = (TextView) view.findViewById(R.id.tvRemindOne);
        remindOneTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // hide() runs after this block, so the tip closes whether or not a listener is
                    // set.
                    isShowing = false;
                    listener.onRemindClick();
                }

                hide();
            }
        });

        // A tip inflated as VISIBLE goes through show(), which returns early because it is not
        // GONE, so isShowing stays false.
        if (getVisibility() == View.VISIBLE) {
            show();
        }
    }

    public void hide() {
        if (isHidden()) {
            return;
        }

        isShowing = false;
        setVisibility(GONE);
    }

    public void show() {
        if (!isHidden()) {
            return;
        }

        isShowing = true;
        setVisibility(VISIBLE);
    }

    /**
     * True only for GONE; VISIBLE and INVISIBLE both give false.
     */
    public boolean isHidden() {
        return getVisibility() == View.GONE;
    }

    public interface RemindListener {
        void onRemindClick();
    }
}
