package com.brarano.app.util.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/** Property animators of a view with a duration and a start delay, to be combined in an AnimatorSet. */
public class AnimatorUtils {

    public static ObjectAnimator propertyAnimator(View view, String property, float from, float to,
                                                  long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /** Rotates the view through the given angles (e.g. 10, 0, -10, 0 shakes it). */
    public static ObjectAnimator rotationAnimator(View view, long duration, long startDelay, float... angles) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", angles);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View view, float from, float to, long duration, long startDelay) {
        return propertyAnimator(view, "alpha", from, to, duration, startDelay);
    }

    public static ObjectAnimator translationYAnimator(View view, float from, float to, long duration, long startDelay) {
        return propertyAnimator(view, "translationY", from, to, duration, startDelay);
    }
}
