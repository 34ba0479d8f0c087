/*
 * Shows a reminder tip that slides in from the right with a shaking clock icon. It slides back out
 * to the right when its action button is tapped or when the user swipes right. Visibility is the
 * only state that marks the tip as hidden: show works only from GONE, hide works only when the
 * view is not GONE, and the hide animation sets GONE when it ends. The three ObjectAnimators are
 * created on first use and then reused, with fresh start and end values on each call. A
 * RemindTipListener, if one is set, hears button taps before the tip hides.
 */
package com.brarano.app.ui.video;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.util.ResourceUtil;

public class McRemindTipView extends RelativeLayout {
    private ImageView clockIcon;
    private TextView tipText;
    private TextView actionButton;

    /**
     * Down and up X positions of the current touch, which onTouchEvent compares to detect a
     * rightward swipe.
     */
    private float touchDownX;
    private float touchUpX;

    private RemindTipListener listener;

    private ObjectAnimator shakeAnimator = null;
    private ObjectAnimator showAnimator = null;
    private ObjectAnimator hideAnimator = null;

    public McRemindTipView(Context context) {
        super(context);
        init(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public McRemindTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(RemindTipListener listener){
        this.listener=listener;
    }


    private void init(Context context){

        View view = LayoutInflater.from(context).inflate(R.layout.view_remind_tip,this);
        clockIcon = view.findViewById(R.id.ivRemindClock);
        tipText = view.findViewById(R.id.tvRemindTip);
        actionButton = view.findViewById(R.id.tvRemindOne);

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onRemindClicked();
                }
                // Hides after notifying the listener, so the listener runs while the tip is still
                // visible.
                hide();
            }
        });

        if(this.getVisibility() == View.VISIBLE){
            show();
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchUpX=event.getX();
                if ((touchUpX-touchDownX)>30){
                    this.hide();
                }
                return true;
            case  MotionEvent.ACTION_UP:
                touchUpX=event.getX();
                if ((touchUpX-touchDownX)>30){
                    this.hide();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     *  隐藏提示（此后保持隐藏，除非调用show()）
     */
    public void hide() {

        // Returns early only once the view is GONE. While a hide is still running the view remains
        // VISIBLE, so a second call restarts the slide.
        if(isHidden()){
            return;
        }
        float currentX = getRotationX();
        // The slide ends one view width to the right of its start value, for example 0 to 400 on a
        // 400-pixel-wide tip.
        float targetX = currentX + getWidth();

        if(hideAnimator == null){
            hideAnimator = ObjectAnimator.ofFloat(this, "TranslationX", currentX, targetX);
            hideAnimator.setDuration(500);
            // The listener is added only once, when the animator is created. Its end callback sets
            // GONE, and that is what makes isHidden return true.
            hideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }else{
            hideAnimator.setFloatValues(currentX, targetX);
        }

        hideAnimator.start();
        // Ending the shake leaves the clock icon at its final keyframe rotation of 0.
        stopShake();// 停止震动

    }

    /**
     *   显示提示
     */
    public void show() {
        if(!isHidden()){
            return;
        }
        // Starts one view width to the right and slides back to the start value, which is the
        // reverse of hide's path.
        float fromX = getRotationX() + getWidth();
        float toX = getRotationX();

        if(showAnimator == null){
            showAnimator = ObjectAnimator.ofFloat(this, "TranslationX", fromX, toX);
            showAnimator.setDuration(500);
        }else{
            showAnimator.setFloatValues(fromX, toX);
        }

        // Resets the button and the text on every show, so the tip always appears with the same
        // content.
        this.actionButton.setVisibility(View.VISIBLE);
        tipText.setText(ResourceUtil.getStringById(R.string.remind_tip));

        // Must be VISIBLE before the animator starts, because a GONE view is not drawn.
        setVisibility(View.VISIBLE);

        showAnimator.start();

        startShake();
    }

    /**
     *  开始震动
     */
    private void startShake(){
        if(null == shakeAnimator){
            // The keyframes swing the icon between -20 and 20 degrees across fractions 0 to 1.
            // With a 1200 ms duration each 0.1 step lasts 120 ms, so the icon reaches -20 degrees
            // at 120 ms and is back at 0 at 1200 ms.
            PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe("rotation",
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.1f, -20f),
                    Keyframe.ofFloat(.2f, -20f),
                    Keyframe.ofFloat(.3f, 20f),
                    Keyframe.ofFloat(.4f, -20f),
                    Keyframe.ofFloat(.5f, 20f),
                    Keyframe.ofFloat(.6f, -20f),
                    Keyframe.ofFloat(.7f, 20f),
                    Keyframe.ofFloat(.8f, -20f),
                    Keyframe.ofFloat(.9f, 20f),
                    Keyframe.ofFloat(1f, 0f)
            );
            shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(clockIcon,rotationHolder);
            // Waits 1000 ms after start before the first swing, then repeats without end until
            // stopShake ends it.
            shakeAnimator.setStartDelay(1000);
            shakeAnimator.setDuration(1200);
            shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        shakeAnimator.start();
    }

    /**
     *  停止震动
     */
    private void stopShake(){
        if(shakeAnimator != null && shakeAnimator.isRunning()){
            shakeAnimator.end();
        }
    }

    /**
     *  当前是否保持隐藏状态
     *
     */
    public boolean isHidden(){
        // Only GONE counts as hidden. An INVISIBLE tip is not hidden, so show returns early for
        // it.
        return this.getVisibility() == View.GONE;
    }



    /**
     * Callback fired when the action button is tapped.
     */
    public interface RemindTipListener {
        // 操作按钮点击回调
        void onRemindClicked();
    }



}
