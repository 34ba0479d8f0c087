/*
 * Shows one gift notification at a time as an overlay added to an activity's decor view. The
 * overlay holds an avatar, a message and a gift image, and it fades in while sliding down by the
 * screen height. All state is static, so only one overlay exists per process and show calls made
 * while it is up are dropped. When the animation ends, the overlay is removed and the pending
 * event queue dispatches its next event. hide instead ends the animation early and marks the queue
 * as not dispatching.
 */
package com.brarano.app.ui.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.PendingEventQueue;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.anim.AnimatorUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftAnimView extends RelativeLayout {
    private CircleImageView headerView;
    private TextView msgView;
    private ImageView giftView;

    public GiftAnimView(Context context) {
        super(context);
        initView(context);
    }

    public GiftAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gift_anim, this);
        msgView = (TextView) view.findViewById(R.id.tvMsg);
        headerView = (CircleImageView) view.findViewById(R.id.civHeader);
        giftView = (ImageView) view.findViewById(R.id.ivGift);
    }

    public static void show(Activity parent, String header, String msg, String giftUrl) {
        // Calls that arrive while an overlay is up are ignored here, not queued.
        if (showing) return;
        if (parent != null) {
            ViewGroup decorView = (ViewGroup) parent.getWindow().getDecorView();
            currentView = new GiftAnimView(parent);
            decorView.addView(currentView);
            currentView.msgView.setText(msg);
            ImageLoader.getInstance().loadIntoView(currentView.headerView, header, R.drawable.ic_default_avatar);
            ImageLoader.getInstance().loadIntoView(currentView.giftView, giftUrl, 0);
            animSet = new AnimatorSet();
            int screenHeight = ScreenUtils.getScreenHeight(parent);
            // Both animators play together in one set, and the set's end, which fires the listener
            // below, waits for the longer of the two. For example, on a 1920-pixel-high screen the
            // Y translation target is 1920.
            animSet.play(AnimatorUtils.alphaAnimator(currentView, 0f, 1f, 500L, 50L))
                    .with(AnimatorUtils.translationYAnimator(currentView, 0f, screenHeight, 3000L, 50L));
            animSet.start();
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismiss();
                    PendingEventQueue.getInstance().dispatchNext();
                }
            });
            // The flag is set only after the view is attached and animating, so a null parent
            // leaves it false.
            showing = true;
        }
    }

    /**
     * Package visible. Unlike hide, it leaves the animation set and the queue's dispatching flag
     * untouched.
     */
    static void dismiss() {
        removeCurrentView();
    }

    private static void removeCurrentView() {
        // Removal is skipped when nothing is shown or the view is already detached. The showing
        // flag is still cleared, so the next show is accepted.
        if (currentView != null && currentView.getParent() != null) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            parent.removeView(currentView);
            currentView = null;
        }
        showing = false;
    }

    public static void hide() {
        // The set is ended and dropped only while it is running. A finished set keeps its
        // reference until the next show replaces it.
        if (animSet != null && animSet.isRunning()) {
            animSet.end();
            animSet = null;
        }
        removeCurrentView();
        PendingEventQueue.getInstance().setDispatching(false);
    }

    private static AnimatorSet animSet;
    private static GiftAnimView currentView;
    private static boolean showing;
}
