/*
 * Drives a gift button whose gift image wobbles through rotations 10, 0, -10, 0 while a diverge
 * view emits randomly chosen heart bitmaps. The button itself is that view's bitmap provider,
 * keyed by list index. The combined animation loops by restarting with a 500 ms pause after each
 * pass. It starts on construction or attach when the button is visible, and detach cancels and
 * discards it, so a later attach builds a fresh one. Clicks are routed to the gift background
 * view.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.anim.AnimatorUtils;

import java.util.ArrayList;

public class GiftNewAnimButton extends RelativeLayout implements DivergeView.DivergeViewProvider {
    private DivergeView divergeView;
    private View giftBgView;
    private ImageView giftView;

    public GiftNewAnimButton(Context context) {
        super(context);
        initView(context);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftNewAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.button_gift_new_anim, this);
        divergeView = (DivergeView) view.findViewById(R.id.dvView);
        giftBgView = view.findViewById(R.id.vGiftBg);
        giftView = (ImageView) view.findViewById(R.id.ivGift);
        // Three heart bitmaps are loaded per instance. Their list positions 0 to 2 are the tags
        // passed to diverge and handed back to getBitmap.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>(3);
            bitmaps.add(ResourceUtil.getBitmap(R.drawable.heart_1));
            bitmaps.add(ResourceUtil.getBitmap(R.drawable.heart_2));
            bitmaps.add(ResourceUtil.getBitmap(R.drawable.heart_3));
            divergeView.setDivergeViewProvider(this);
        }
        if (getVisibility() == View.VISIBLE) { // 启动礼物LOGO动效
            startAnimation();
        }
    }

    public void startAnimation() {
        if (animSet == null) {
            // The 0-to-1 range only serves to get per-frame callbacks for 2000 ms after a 600 ms
            // delay. Each frame emits one heart.
            ValueAnimator heartAnim = ValueAnimator.ofInt(0, 1);
            heartAnim.setStartDelay(600);
            heartAnim.setDuration(2000);
            heartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A random number from 0 to 99, taken modulo the list size, picks the heart.
                    // For example, 47 % 3 = 2 selects the third bitmap.
                    int resId = (int) (Math.random() * 100);
                    if (divergeView != null && bitmaps != null && bitmaps.size() > 0) {
                        divergeView.diverge(Integer.valueOf(resId % bitmaps.size()));
                    }
                }
            });
            animSet = new AnimatorSet();
            animSet.play(AnimatorUtils.rotationAnimator(giftView, 400L, 500L,
                    10.0F, 0.0F, -10.0F, 0.0F)).with(heartAnim);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A null set means the view was detached, so the loop stops instead of
                    // restarting.
                    if (animSet != null) {
                        animSet.setStartDelay(500L);
                        animSet.start();
                    }
                }
            });
        }
        if (!animSet.isRunning()) animSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field is cleared before cancel because cancelling also fires the end listener, which
        // would otherwise start the set again.
        if (animSet != null) {
            AnimatorSet set = animSet;
            animSet = null;
            set.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Listeners go to the background view only, so taps elsewhere on the layout are not
        // handled. Before inflation the call is ignored.
        if (giftBgView != null) {
            giftBgView.setOnClickListener(l);
        }
    }

    @Override
    public Bitmap getBitmap(Object tag) {
        // The tag must be an Integer index inside the list; anything else fails the cast or the
        // lookup.
        return bitmaps == null ? null : bitmaps.get((int) tag);
    }

    private ArrayList<Bitmap> bitmaps;
    private AnimatorSet animSet;
}
