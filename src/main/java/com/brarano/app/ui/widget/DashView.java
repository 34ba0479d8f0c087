/*
 * Draws a dashed line, horizontal or vertical, using the gap, stroke width, dash length, color and
 * orientation read from styled attributes. onMeasure makes the view one stroke width thick and the
 * content length long. The draw methods repeat a single dash segment, moving the canvas by dash
 * plus gap each time.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarano.app.R;

/**
 * 虚线
 */
public class DashView extends View {

    private float gapSize;
    private float strokeWidth;
    private float dashSize;
    private int dashColor;
    private int orientation = 0; // 默认horizontal 0 horizontal 1 vertical

    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int contentHeight;
    private int contentWidth;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        // The indices are positions in the R.styleable.DashView array. Defaults are in pixels: gap
        // 100, stroke 10, dash 100.
        gapSize = typedArray.getDimension(1, 100);
        strokeWidth = typedArray.getDimension(3, 10);
        dashSize = typedArray.getDimension(4, 100);
        dashColor = typedArray.getColor(2, 0xff9e9e9e);
        orientation = typedArray.getInteger(0, 0);

        dashPaint.setColor(dashColor);
        dashPaint.setStrokeWidth(strokeWidth);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec - getPaddingTop() - getPaddingBottom());
        contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        contentHeight = heightSize;
        // Horizontal lines are as wide as the content width and as tall as the stroke width,
        // truncated to an int (10.5 becomes 10).
        if (orientation == 0)
            setMeasuredDimension(contentWidth, (int) strokeWidth);
        else
            setMeasuredDimension((int) strokeWidth, contentHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any orientation other than 1 draws horizontally.
        if (orientation != 1)
            drawHorizontal(canvas);
        else
            drawVertical(canvas);
    }

    public void drawHorizontal(Canvas canvas) {
        canvas.save();
        float[] pts = new float[]{0, 0, dashSize, 0};
        // Shifts down by half the stroke so the line is centred inside the stroke-thick view and
        // not half cut off.
        canvas.translate(0, strokeWidth / 2);
        // For example, with content width 250, dash 100 and gap 100, the loop runs at 0 and 200
        // and stops at 400, drawing two dashes. The second dash reaches past the content edge.
        for (float currentWidth = 0; currentWidth <= contentWidth; currentWidth += dashSize + gapSize) {
            canvas.drawLines(pts, dashPaint);
            canvas.translate(dashSize + gapSize, 0);
        }
        // Restore undoes all the translations made in the loop.
        canvas.restore();
    }

    public void drawVertical(Canvas canvas) {
        canvas.save();
        float[] pts = new float[]{0, 0, 0, dashSize};
        // Shifts right by half the stroke so the vertical line is centred in the view's width.
        canvas.translate(strokeWidth / 2, 0);
        for (float currentHeight = 0; currentHeight <= contentHeight; currentHeight += dashSize + gapSize) {
            canvas.drawLines(pts, dashPaint);
            canvas.translate(0, dashSize + gapSize);
        }
        canvas.restore();
    }
}
