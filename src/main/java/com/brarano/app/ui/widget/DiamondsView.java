/*
 * A RelativeLayout that holds drawable ids for the digits 0 to 9. Every constructor calls
 * loadImageSize, which records the intrinsic width and height of the zero-digit drawable.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarano.app.R;

public class DiamondsView extends RelativeLayout {

    private boolean ready = false;

    /**
     * The array index equals the digit, so digitImages[7] is diamonds_7.
     */
    private int[] digitImages = new int[]{
            R.drawable.diamonds_0,
            R.drawable.diamonds_1,
            R.drawable.diamonds_2,
            R.drawable.diamonds_3,
            R.drawable.diamonds_4,
            R.drawable.diamonds_5,
            R.drawable.diamonds_6,
            R.drawable.diamonds_7,
            R.drawable.diamonds_8,
            R.drawable.diamonds_9
    };

    private int imageHeight;
    private int imageWidth;

    public DiamondsView(Context context) {
        super(context);

        loadImageSize();
    }

    public DiamondsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadImageSize();
    }

    public DiamondsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadImageSize();
    }

    /**
     * The size is taken from diamonds_0 alone.
     */
    private void loadImageSize() {
        Drawable img = getResources().getDrawable(R.drawable.diamonds_0);
        imageHeight = img.getIntrinsicHeight();
        imageWidth = img.getIntrinsicWidth();
    }
}
