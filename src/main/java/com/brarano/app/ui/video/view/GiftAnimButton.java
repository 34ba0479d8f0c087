/*
 * Runs an endlessly looping gift-button animation. The gift image wobbles through rotation values
 * 10, 0, -10, 0 while the heart image steps through a numbered sequence of drawables. Every
 * constructor inflates the layout, finds both image views and starts the animation at once. The
 * set restarts itself after each pass with a 500 ms pause, so it keeps running for as long as this
 * instance holds it.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.anim.AnimatorUtils;

public class GiftAnimButton extends RelativeLayout {
    private ImageView heartView;
    private ImageView giftView;

    public GiftAnimButton(Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.button_gift_anim, this);
        heartView = (ImageView) view.findViewById(R.id.ivHeart);
        giftView = (ImageView) view.findViewById(R.id.ivGift);
        startAnimation();
    }

    public void startAnimation() {
        if (animSet == null) {
            // Counts from 0 to 26 over 1300 ms. The modulo below maps the final value 26 back to
            // frame 0, so only frames gift_heart_0 through gift_heart_25 are loaded.
            ValueAnimator heartAnim = ValueAnimator.ofInt(0, 26);
            heartAnim.setDuration(1300);
            heartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int i = (int) animation.getAnimatedValue();
                    ImageLoader.getInstance().loadIntoView(heartView, null, ResourceUtil.getDrawableId("gift_heart_" + i % 26));
                }
            });
            // The set is built once per instance. Later calls only start it when it is idle, so
            // repeated calls never add extra listeners.
            animSet = new AnimatorSet();
            animSet.play(AnimatorUtils.rotationAnimator(giftView, 500L, 500L,
                    10.0F, 0.0F, -10.0F, 0.0F)).with(heartAnim);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The start delay is set only after the first pass ends, so the first run
                    // begins without a pause and every later run waits 500 ms.
                    if (animSet != null) {
                        animSet.setStartDelay(500L);
                        animSet.start();
                    }
                }
            });
        }
        if (!animSet.isRunning()) animSet.start();
    }

    private AnimatorSet animSet;
}
