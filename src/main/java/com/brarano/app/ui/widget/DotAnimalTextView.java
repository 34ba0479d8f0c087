/*
 * An AppCompatTextView that stores the value given to setTextValue in textValue and displays it
 * with one dot appended.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DotAnimalTextView extends AppCompatTextView {
    private String textValue;
    private boolean animating = true;
    private int dotCount = 1;

    /**
     * For example, "Loading" is displayed as "Loading." and a null value as "null.", because of
     * Java string concatenation.
     */
    public void setTextValue(String value) {
        textValue = value;
        setText(value + ".");
    }

    public DotAnimalTextView(Context context) {
        super(context);
    }

    public DotAnimalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DotAnimalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
