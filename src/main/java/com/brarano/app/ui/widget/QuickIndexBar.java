/*
 * Draws a vertical index bar of 27 rows, A to Z and then #, each letter centred in an equal slice
 * of the view's height. On down and move, the touch Y is mapped to a row and that letter is
 * reported to a LetterChangeListener. On up, the selection is cleared and the listener is told the
 * touch ended. itemHeight is 0 until onSizeChanged runs; in that case y/itemHeight is infinite or
 * NaN, and the index check rejects the resulting row, so no letter is reported.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarano.app.R;

public class QuickIndexBar extends View {
    private int viewWidth;
    private int viewHeight;
    private float itemHeight;
    /**
     * A letter's position in this array is its row number, counted from the top.
     */
    private static final String[] letters = new String[]{"A","B","C","D","E","F","G",
            "H","I","J",
            "K","L","M","N","O","P","Q",
            "R","S","T","U","V","W",
            "X","Y","Z","#"};
    /**
     * -1 means no row is touched.
     */
    private int currentIndex = -1;

    public LetterChangeListener getOnLetterChangeListener() {
        return letterChangeListener;
    }

    public void setOnLetterChangeListener(LetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    private LetterChangeListener letterChangeListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Shared by every letter drawn; the constructor sets its size and style once.
     */
    private Paint paint = new Paint();
    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(dpToPx(context, 10));
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The ascent is negative, so descent - ascent is the full line height, rounded up; onDraw
        // uses half of it to centre each baseline.
        textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For example, a height of 540 px gives rows 20 px tall.
        itemHeight = viewHeight * 1.0f / letters.length;
    }
    private float textHeight;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0,length=letters.length; i < length; i++) {
            String letter = letters[i];
            float textWidth = paint.measureText(letter);
            // viewWidth / 2 is integer division, so on an odd width the centre is rounded down by
            // half a pixel.
            float x = viewWidth / 2 - textWidth / 2.0f;
            // Baseline for row i is the row's middle plus half the text height. With itemHeight 20
            // and textHeight 14, row 0 sits at 17 and row 1 at 37.
            float y = itemHeight
                    /2.0f+textHeight/2.0f+
                    itemHeight * i;
            if (currentIndex == i) {
                paint.setColor(getContext().getResources().getColor(R.color.font_color_3));
            } else {
                paint.setColor(getContext().getResources().getColor(R.color.font_color_3));
            }
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // For example, y = 65 with itemHeight 20 gives row 3, "D". A touch slightly above
                // the top, such as y = -5, truncates to row 0 and reports "A". Row 27 and beyond
                // fail the range check and report nothing.
                currentIndex = (int) (y/itemHeight);
                if (currentIndex>=0&&currentIndex<=letters.length-1){
                    if (letterChangeListener!=null)
                        letterChangeListener.onLetterChanged(letters[currentIndex]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentIndex = (int) (y/itemHeight);
                if (currentIndex>=0&&currentIndex<=letters.length-1){
                    if (letterChangeListener!=null)
                        letterChangeListener.onLetterChanged(letters[currentIndex]);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the index and calling invalidate below redraws with no highlighted row.
                currentIndex = -1;
                if (letterChangeListener!=null)
                    letterChangeListener.onLetterTouchUp();
                break;
        }
//        没有返回true，点击事件不执行
        invalidate();
        return true;
    }

    public static int dpToPx(Context context,float dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.75 gives 17.5 + 0.5 = 18.
        return (int) (dp*density+0.5f);
    }

    public interface LetterChangeListener{
        /**
         * May fire again with the same letter on every move that stays within one row.
         */
        void onLetterChanged(String letter);
        void onLetterTouchUp();
    }
}
