/*
 * Counts ACTION_DOWN touches on a RelativeLayout and treats two downs less than 500 ms apart as a
 * double tap. On a double tap, onTouchEvent calls the registered DoubleClickCallback and then
 * addLikeAnimation. addLikeAnimation adds a heart ImageView at the tap point, runs an AnimatorSet
 * on it, and removes the view again when the set ends. The tap counter and the two timestamps live
 * in fields between calls. Every event is still handed to the RelativeLayout's own handling
 * afterwards.
 */
package com.brarano.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.anim.AnimatorUtils;

import java.util.Random;

/**
 * 集点赞动画和双击响应
 */
public class LikeAnimatorView extends RelativeLayout {
    /**
     * May stay null; onTouchEvent checks it before calling, so a double tap without a callback
     * still plays the animation.
     */
    private DoubleClickCallback doubleClickCallback;
    /**
     * 集点赞动画出现角度
     */
    private float[] rotationAngles = new float[]{-20, -10, 0, 10, 20};//偏转的角度

    private Context context;

    /**
     * Side length in pixels of the heart view, used for both width and height; initView replaces
     * the default 100 with 80 dp converted to pixels.
     */
    private int heartSize = 100;

    /**
     * Two uptime stamps, oldest first: each addLikeAnimation call shifts the newer one into slot 0
     * and writes the current time into slot 1.
     */
    private long[] clickTimestamps = new long[2]; //最近两次动画的触发时间

    /**
     * Takes only the values 0, 1 and 2: the number of downs counted so far in the current
     * double-tap attempt.
     */
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;

    /**
     * Compared against wall-clock differences from System.currentTimeMillis, so the gap between
     * the two downs must be strictly under this value.
     */
    private final int doubleClickInterval = 500; //双击的时间间隔，单位ms

    public LikeAnimatorView(Context context) {
        super(context);
        initView(context);
    }

    public LikeAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LikeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LikeAnimatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setDoubleClickCallback(DoubleClickCallback doubleClickCallback) {
        this.doubleClickCallback = doubleClickCallback;
    }

    /**
     * Every constructor calls this, so the context and heartSize are set before any touch arrives.
     */
    private void initView(Context context) {
        this.context = context;
        heartSize = DisplayUtils.dpToPx(80.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only downs are counted, so moves and ups between the two presses don't affect detection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount ++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                secondClickTime = System.currentTimeMillis();
                // Example: downs at 1000 and 1300 ms give 300 < 500, so this counts as a double
                // tap and the counter resets. Downs at 1000 and 1700 give 700, so the second down
                // becomes the new first and the count stays at 1, letting a third quick down still
                // complete a pair.
                if (secondClickTime - firstClickTime < doubleClickInterval) {
                    if (null != doubleClickCallback) {
                        doubleClickCallback.onDoubleClick();
                    }
                    addLikeAnimation(event);
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }
                secondClickTime = 0;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Public, so it can also be called with any event whose coordinates are relative to this
     * layout.
     */
    public void addLikeAnimation(MotionEvent event) {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        final ImageView heartView = new ImageView(context);//动画用imageview显示
        LayoutParams heartViewLP = new LayoutParams(heartSize, heartSize);
        // Subtracting the full size puts the heart's right and bottom edges at the touch point.
        // For example, a touch at (300, 500) with heartSize 200 gives margins of 100 and 300.
        heartViewLP.leftMargin = (int) event.getX() - heartViewLP.width;
        heartViewLP.topMargin = (int) event.getY() - heartViewLP.height;
        heartView.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_anim));
        heartView.setLayoutParams(heartViewLP);
        addView(heartView);

         /*
         动画渐进式变化
         注意动画里有一个是闭包，所以局部变量需要是final
         */
        AnimatorSet animSet = new AnimatorSet();
        // play().with() starts every animator in the set at the same moment; any staggering into
        // phases comes from the values passed to each AnimatorUtils builder.
        animSet.play(AnimatorUtils.propertyAnimator(heartView, "scaleX", 2.0f, 0.9f, 100L, 50L))
                .with(AnimatorUtils.propertyAnimator(heartView, "scaleY", 2.0f, 0.9f, 100L, 50L))
                .with(AnimatorUtils.rotationAnimator(heartView, 0L, 0L, rotationAngles[new Random().nextInt(4)]))
                .with(AnimatorUtils.alphaAnimator(heartView, 0f, 1f, 100L, 0L))
                .with(AnimatorUtils.propertyAnimator(heartView, "scaleX", 0.9f, 1.0f, 50L, 150L))
                .with(AnimatorUtils.propertyAnimator(heartView, "scaleY", 0.9f, 1.0f, 50L, 150L))
                .with(AnimatorUtils.translationYAnimator(heartView, 0f, -600f, 800L, 400L))
                .with(AnimatorUtils.alphaAnimator(heartView, 1f, 0f, 300L, 400L))
                .with(AnimatorUtils.propertyAnimator(heartView, "scaleX", 1.0f, 3f, 700L, 400L))
                .with(AnimatorUtils.propertyAnimator(heartView, "scaleY", 1.0f, 3f, 700L, 400L));
        animSet.start();
        // The listener is attached after start(); the end callback still reaches it because the
        // set cannot finish within this synchronous call.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout skips the requestLayout and invalidate that removeView would
                // trigger. Each finished heart is detached this way, so repeated taps don't pile
                // up child views.
                removeViewInLayout(heartView);
            }
        });
    }

    public interface DoubleClickCallback{
        void onDoubleClick();
    }

}
