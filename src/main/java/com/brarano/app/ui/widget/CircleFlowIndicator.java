package com.brarano.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brarano.app.R;

/**
 * Row of circles, one per ViewFlow page, with a filled circle that follows the scroll. It can fade
 * out after delayTicks ms without scrolling.
 */
public class CircleFlowIndicator extends View implements Animation.AnimationListener, ViewFlowIndicator {
    /**
     * ViewFlow the flow of this
     */
    private ViewFlow viewFlow;
    /**
     * Time until indicator will be faded in ticks (1 tick equals 1 ms)
     */
    private int delayTicks = 0;
    /**
     * Paint for the selected circle
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the other circles
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the circles. This also defines the overall size of the view
     */
    private float radius = 4;
    /**
     * Current scrolling offset
     */
    private int position = 0;
    /**
     * Width of the view flow
     */
    private int totalWidth = 0;
    /**
     * Animation used to fade out the view in case there were no interactions for {@link #delayTicks} ticks
     */
    private Animation fadeAnimation;

    private FadeOutTask fadeTask;

    public Animation.AnimationListener animationListener = this;
    /**
     * Flag whether you want to fade out
     */
    private boolean fadeOut = false;
    /**
     * Extra distance between two circles
     */
    private float selfSeparation = 0;

    private int defaultColor = R.color.circleIndicatorDefaultColor;
    private int selectColor = R.color.circleIndicatorSelectColor;

    public CircleFlowIndicator(Context context) {
        super(context);
        // Without attributes, the selected circle is filled (style 1) and the others are outlined
        // (style 0), the same defaults as the XML constructor.
        setupPaints(getResources().getColor(selectColor), getResources().getColor(defaultColor), 1, 0);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.CircleFlowIndicator);

        // These indexes are positions in R.styleable.CircleFlowIndicator and must follow its
        // attribute order.
        final int fillStyleAttr = attributes.getInt(1, 1);
        final int fillColor = attributes.getColor(0, getResources().getColor(selectColor));
        final int strokeStyleAttr = attributes.getInt(5, 0);
        final int strokeColor = attributes.getColor(4, getResources().getColor(defaultColor));

        // getDimension already returns pixels, so this default is 4 px, while setRadius takes dp.
        radius = attributes.getDimension(6, 4); // default radius: 4
        delayTicks = attributes.getInt(3, 0);

        setupPaints(fillColor, strokeColor, fillStyleAttr, strokeStyleAttr);
    }

    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public void setRadius(float radius) {
        // Takes dp; e.g. 4 dp at density 2.0 gives 8 px. Re-measures because the radius sets the
        // view size.
        this.radius = dpToPx(radius);
        requestLayout();
        invalidate();
    }

    // 设置与自身的距离
    public void setSelfSeparation(float selfSeparation) {
        this.selfSeparation = dpToPx(selfSeparation);
        requestLayout();
        invalidate();
    }

    /**
     * Setup the paint objects for this view
     *
     * @param fillColor    The color for the fill bound of the circles
     * @param strokeColor  The color for the stroke bound of the circles
     * @param fillStyle    The fill style for the circles
     * @param strokeStyle  The stroke style for the circles
     */
    private void setupPaints(int fillColor, int strokeColor, int fillStyle, int strokeStyle) {
        // Stroke style 1 means filled; any other value draws an outline.
        if (strokeStyle != 1) {
            strokePaint.setStyle(Paint.Style.STROKE);
        } else {
            strokePaint.setStyle(Paint.Style.FILL);
        }
        strokePaint.setColor(strokeColor);

        // Fill style 0 means outline; any other value draws filled.
        if (fillStyle != 0) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No ViewFlow or no pages means nothing is drawn.
        int count = viewFlow != null ? viewFlow.getViewsCount() : 0;
        if(count == 0)
            return;
        // Draw stroked circles
        float items = 2 * radius + radius + selfSeparation;
        // Circle centres are 3 * radius + selfSeparation apart: a diameter plus a radius-wide gap.
        // With radius 4 and no separation that is 12 px.
        int leftPadding = getPaddingLeft();
        for (int iLoop = 0; iLoop < count; iLoop++) {
            canvas.drawCircle(
                    leftPadding + radius + iLoop * items, getPaddingTop() + radius,
                    radius, strokePaint);
        }
        // Draw the filled circle according to the current scroll
        float cx2 = totalWidth != 0 ? (position * items) / totalWidth : 0;
        // The filled circle moves one spacing per full page width scrolled. With spacing 12, width
        // 720 and scroll 1080 it sits 18 px right, halfway between circles 1 and 2. A zero width,
        // e.g. before layout, keeps it on the first circle.
        canvas.drawCircle(
                leftPadding + radius + cx2, getPaddingTop() + radius, radius, fillPaint);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        // Restarts the fade countdown so a newly attached flow shows the indicator for delayTicks
        // before fading.
        restartFadeTimer();
        this.viewFlow = view;
        // The width may still be 0 if the flow is not laid out yet; onScrolled reads it again.
        this.totalWidth = this.viewFlow.getWidth();

        invalidate();
    }

    @Override
    public void onViewSwitched(View view, int position) {
        // Nothing to do
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // Scrolling undoes a fade-out hide and restarts the countdown.
        setVisibility(View.VISIBLE);
        restartFadeTimer();

        this.position = h;
        this.totalWidth = viewFlow.getWidth();

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // If EXACTLY, we were told how big to be
        if (specMode != MeasureSpec.EXACTLY) {
            // Calculate the width according the views count
            int count = 3;
            // Without a ViewFlow, room for 3 circles is measured.
            if (viewFlow != null) {
                count = viewFlow.getViewsCount();
            }
            // Matches the onDraw spacing: count diameters plus (count - 1) gaps of radius +
            // selfSeparation, plus 1 px for truncation. E.g. 3 circles of radius 4 without
            // padding: 24 + 8 + 1 = 33.
            float w = getPaddingLeft() + getPaddingRight() + count * 2 * radius;
            w += (count - 1) * (radius + selfSeparation);
            int result = (int) (w + 1);

            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = Math.min(result, specSize);
            } else {
                specSize = result;
            }
        }
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        float result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Otherwise the height is one diameter plus vertical padding and 1 px, capped by AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return (int) result;
    }

    /**
     * Convert the given dp value to pixel, according to the {@link DisplayMetrics} of the current context resources.
     * 
     * @param dp_value
     * @return Value in px
     */
    private int dpToPx(float dp_value) {
        final float scale = getContext().getResources().getDisplayMetrics().density;

        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5 px and becomes 5.
        return (int) (dp_value * scale + 0.5f);
    }

    /**
     * Set the color of the filled circle
     * 
     * @param color
     */
    public void setFillColor(int color) {
        this.fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Set the color for the other circles
     * 
     * @param color
     */
    public void setStrokeColor(int color) {
        this.strokePaint.setColor(color);
        invalidate();
    }

    private void restartFadeTimer() {
        // delayTicks 0, the default, disables fading entirely.
        if (delayTicks > 0) {
            // A running countdown is reset instead of starting a second task. Once a task has
            // finished, a new one is started.
            if (fadeTask != null && fadeTask.running) {
                fadeTask.resetElapsed();
            } else {
                fadeTask = new FadeOutTask();
                fadeTask.execute();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Hides only when fadeOut is set; onScrolled makes the view visible again.
        if (fadeOut) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Counts elapsed ms on a background thread by sleeping 1 ms per tick, then fades on the UI
     * thread in onPostExecute.
     */
    private class FadeOutTask extends AsyncTask<Void, Void, Void> {
        private int elapsed = 0;
        private boolean running = true;

        public void resetElapsed() {
            elapsed = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (running) {
                try {
                    Thread.sleep(1);
                    elapsed++;

                    // The loop ends only on the exact tick, so delayTicks must be positive.
                    // restartFadeTimer only starts a task when it is.
                    if (elapsed == delayTicks) {
                        running = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The countdown runs whenever delayTicks > 0, but the animation starts only if fadeOut
            // is true.
            if (fadeOut) {
                fadeAnimation = AnimationUtils.loadAnimation(getContext(),
                        android.R.anim.fade_out);
                fadeAnimation.setAnimationListener(animationListener);
                startAnimation(fadeAnimation);
            }
        }
    }
}
