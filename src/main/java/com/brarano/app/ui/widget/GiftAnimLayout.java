/*
 * A vertical LinearLayout that stacks animated gift notices. showGift inflates a row with the
 * sender avatar, the gift image and one digit image per character of the count. When this user is
 * the caller, the row also gets a diamond total and starts a frame animation. Each row slides in
 * from the left over 300 ms, waits 3000 ms, fades out over 500 ms and then removes itself. Before
 * a new row is added, the oldest row is dropped whenever two or more are present.
 */
package com.brarano.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class GiftAnimLayout extends LinearLayout {

    /**
     * Shared by all rows: it holds only the drawable most recently started in createGiftView, and
     * whichever row finishes fading stops that drawable.
     */
    private AnimationDrawable comboAnimation;

    public GiftAnimLayout(Context context) {
        super(context);

        setupVertical();
    }

    public GiftAnimLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupVertical();
    }

    public GiftAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupVertical();
    }

    /**
     * Every constructor calls this, so rows always stack top to bottom.
     */
    private void setupVertical() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void showGift(
            String senderImage,
            String giftImage,
            String giftCount,
            int count) {

        // Index 0 is the oldest row. When rows are added only through here, at most two remain
        // after the addView below.
        if(getChildCount() > 1) {
            // two gifts are already showing, remove the top one
            this.removeViewAt(0);
        }

        final View giftView = createGiftView(senderImage, giftImage, giftCount, count);
        addView(giftView);

        AnimatorSet animatorSet = new AnimatorSet();

        // Animates the view's X from -500 px to 0, the parent's left edge.
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(giftView, "X", -500, 0);
        animTransX.setDuration(300);
        // Because the set plays sequentially, the fade starts 3000 ms after the slide ends, so a
        // row lasts about 300 + 3000 + 500 = 3800 ms.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(giftView, "alpha", 1.0F, 0.0F);
        animAlpha.setDuration(500);
        animAlpha.setStartDelay(3000);
        animAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(comboAnimation != null)
                    comboAnimation.stop();
                // Removes exactly the row captured for this animation, not index 0.
                GiftAnimLayout.this.removeView(giftView);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animatorSet.playSequentially(animTransX, animAlpha);
        animatorSet.start();

    }

    private View createGiftView(String senderImage, String giftImage, String giftCount, int count) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.chat_gift_message_anim_view, null);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 15 dp top margin separates stacked rows.
        layoutParams.topMargin = DisplayUtils.dpToPx(15.0F);
        v.setLayoutParams(layoutParams);

        CircleImageView image = (CircleImageView)v.findViewById(R.id.sender_avatar);
        ImageView gift = (ImageView)v.findViewById(R.id.gift_image);
        LinearLayout combo = (LinearLayout) v.findViewById(R.id.combo_count);
        TextView tvGiftDiamonds = (TextView) v.findViewById(R.id.tv_gift_diamonds);
        ImageView ivDiamondsAnim = (ImageView) v.findViewById(R.id.iv_anim_gift_diamonds);
        LinearLayout llRecvDiamonds = (LinearLayout) v.findViewById(R.id.recv_diamonds_layout);

        // Both branches hide the received-diamonds layout. Only the caller branch fills in the
        // total and starts its animation.
        if(VideoCallManager.getInstance().isSelfCaller()) {
            llRecvDiamonds.setVisibility(View.GONE);

            // Stays 1 when giftCount is null or not numeric, because parseInt then throws
            // NumberFormatException.
            int giftCountN = 1; // 礼物个数
            try {
                giftCountN = Integer.parseInt(giftCount);
            } catch (NumberFormatException e) {
            }
            // For example, giftCount "3" and count 20 show "60".
            tvGiftDiamonds.setText(giftCountN * count + "");
            ivDiamondsAnim.setImageResource(R.drawable.anim_recv_diamonds);

            // This cast requires anim_recv_diamonds to be an AnimationDrawable, otherwise it
            // throws ClassCastException.
            comboAnimation = (AnimationDrawable) ivDiamondsAnim.getDrawable();
            comboAnimation.start();
        } else {
            llRecvDiamonds.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadWithDefaults(image, senderImage);
        ImageLoader.getInstance().loadWithDefaults(gift, giftImage);

        if(!StringUtil.isNullString(giftCount)) {
            // Each character becomes one ImageView in order, so "12" adds gift_send_01 and then
            // gift_send_02. A non-digit character adds an ImageView with no image.
            for (int i = 0; i < giftCount.length(); i++) {
                ImageView child = new ImageView(getContext());
                switch (giftCount.charAt(i)) {
                    case '0':
                        child.setImageResource(R.drawable.gift_send_00); break;
                    case '1':
                        child.setImageResource(R.drawable.gift_send_01); break;
                    case '2':
                        child.setImageResource(R.drawable.gift_send_02); break;
                    case '3':
                        child.setImageResource(R.drawable.gift_send_03); break;
                    case '4':
                        child.setImageResource(R.drawable.gift_send_04); break;
                    case '5':
                        child.setImageResource(R.drawable.gift_send_05); break;
                    case '6':
                        child.setImageResource(R.drawable.gift_send_06); break;
                    case '7':
                        child.setImageResource(R.drawable.gift_send_07); break;
                    case '8':
                        child.setImageResource(R.drawable.gift_send_08); break;
                    case '9':
                        child.setImageResource(R.drawable.gift_send_09); break;
                }
                combo.addView(child);
            }
        }

        return v;
    }
}
