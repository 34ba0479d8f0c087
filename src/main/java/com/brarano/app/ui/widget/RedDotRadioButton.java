package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A tab radio button with a red badge at its top right: a count, or a small dot.
 */
public class RedDotRadioButton extends AppCompatRadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDot;
    private String dotText;
    private boolean showSmallDot;

    public RedDotRadioButton(Context context) {
        this(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(0xffff3b30);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows or hides the badge with the given text (e.g. the unread count). */
    public void showDot(boolean show, String text) {
        showDot = show;
        dotText = text;
        invalidate();
    }

    public void setShowSmallDot(boolean show) {
        showSmallDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f + 14 * density;
        float cy = getPaddingTop() + 6 * density;
        if (showDot && dotText != null && dotText.length() > 0) {
            String text = dotText.length() > 2 ? "99+" : dotText;
            float radius = 8 * density;
            float half = Math.max(0, textPaint.measureText(text) / 2 - radius / 2);
            canvas.drawRoundRect(cx - radius - half, cy - radius, cx + radius + half, cy + radius, radius, radius,
                    dotPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        } else if (showDot || showSmallDot) {
            canvas.drawCircle(cx, cy, 4 * density, dotPaint);
        }
    }
}
