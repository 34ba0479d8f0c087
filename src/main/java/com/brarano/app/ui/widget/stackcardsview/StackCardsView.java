package com.brarano.app.ui.widget.stackcardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of cards: the last child added is the top card; each card below it is drawn a little lower and smaller.
 */
public class StackCardsView extends FrameLayout {
    private static final int STACK_OFFSET_DP = 8;
    private static final float STACK_SCALE_STEP = 0.04f;

    public StackCardsView(Context context) {
        super(context);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float offset = STACK_OFFSET_DP * getResources().getDisplayMetrics().density;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View card = getChildAt(i);
            int depth = count - 1 - i;
            float scale = 1f - depth * STACK_SCALE_STEP;
            card.setPivotY(card.getHeight());
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(depth * offset);
        }
    }
}
