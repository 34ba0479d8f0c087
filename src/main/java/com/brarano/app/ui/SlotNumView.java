/*
 * Draws an integer as four rolling digit columns, like a slot-machine counter, using one measured
 * TextView as a stamp that is re-texted and drawn at many positions. setTextView supplies and
 * measures the stamp. setNum starts an ObjectAnimator that moves the float curr toward the new
 * value through setCurr, and each frame calls invalidate. dispatchDraw splits curr by place value,
 * from thousands to ones, and drawSlots paints each column's centre digit with neighbours above
 * and below.
 */
package com.brarano.app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

public class SlotNumView extends ViewGroup implements ValueAnimator.AnimatorUpdateListener  {

    private TextView textView ;
    private Interpolator interpolator = new DecelerateInterpolator();//默认减速
    private ObjectAnimator animator = null;
    private int intTarget;
    //属性
    float target = 2.1474836E9F;
    /**
     * Value being drawn; animated as the "curr" property, so it is fractional mid-animation and
     * drives every digit position.
     */
    private float curr = 0;
    /**
     * Place value of the leftmost column; dividing by 10 down to 1 gives four columns, matching
     * the four cell widths reserved in onMeasure.
     */
    private int divisor = 1000;
    private int way = 0;//方向，0=向两边滚动，1=向上滚动，2=向上滚动，只显示现有的

    public SlotNumView(Context context) {
        super(context);
        init();
    }

    public SlotNumView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SlotNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(21)
    public SlotNumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * 设置插值器
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // Read only when setNum builds a new animator, so a running animation keeps its old
        // interpolator.
        this.interpolator = interpolator;
    }


    private void init(){

    }

    public void setTextView(TextView textView){
        this.textView = textView;
        // One digit makes the stamp's measured size that of a single cell; requestLayout then
        // resizes this view around it.
        if (this.textView != null)
            this.textView.setText("0");
        requestLayout();
        invalidate();
    }

    /**
     * Bigger jumps animate longer: a diff of -700 gives 700, which falls in the 520 band, so 15000
     * ms; 0 returns 0 and no animation starts.
     */
    private int calcDuration(int diff)
    {
        int uDiff = Math.abs(diff);
        if(uDiff >= 1314){
            return 30000;
        }else if(uDiff >= 520){
            return 15000;
        }else if(uDiff >= 188){
            return 5000;
        }else if(uDiff >= 66){
            return 2000;
        }else if(uDiff >= 10){
            return 1000;
        }else if(uDiff >= 1){
            return 200;
        }else{
            //不执行
            return 0;
        }
    }

    public void setNum(int val){
        if(target == val)return;//相等就不处理

        target = val;
        intTarget = (int)target;
        // Both values are truncated, so a curr of 4.8 with target 4 gives distance 0 and no new
        // animation.
        int distance = intTarget - (int)curr;

        //计算持续时间
        int duration = calcDuration(distance);
        if (duration > 0){
            //启动动画
            //如果正在执行动画就取消动画
            if (animator != null && animator.isRunning()){
                // Cancelling leaves curr at its mid-animation value, and the new animator starts
                // from there, so digits continue without jumping.
                animator.cancel();
                animator = null;
            }
            // ObjectAnimator reaches setCurr and getCurr through the name "curr", so renaming them
            // breaks the animation.
            animator = ObjectAnimator.ofPropertyValuesHolder(this,PropertyValuesHolder.ofFloat("curr",curr,(float)intTarget)) ;
            //设置动画时间
            animator.setDuration(duration);
            //设置插值器
            animator.setInterpolator(interpolator);
            //设置动画监听
            animator.addUpdateListener(this);
            animator.start();
        }



    }

    public void setCurr(float val){
        curr = val;
    }

    public float getCurr(){
        return curr;
    }

    /**
     * Paints one column: csum % 10 at ptop, then neighbours one slotHeight further out above and
     * below until the offset passes half the view height.
     */
    private void drawSlots(Canvas canvas, float ptop,int slotHeight,int csum,int offx){

        //正中间
        int ymid = 0;
        //绘制正中间
        {
            canvas.save();
            canvas.translate(offx,ptop);
            // The shared stamp is re-texted before each draw, so afterwards it holds the last
            // digit painted.
            textView.setText(String.valueOf(csum % 10));
            textView.draw(canvas);
            canvas.restore();
        }

        int loop = 0;
        do{
            //修改偏移
            ymid += slotHeight;
            ++loop;
            {
                //上方
                int framenum = (csum - loop) % 10;
                // Java's remainder keeps the sign, so csum 0 with loop 1 gives -1 and nothing is
                // drawn above.
                if (framenum >= 0) {
                    canvas.save();
                    canvas.translate(offx, ptop - ymid);
                    textView.setText(String.valueOf(framenum));
                    textView.draw(canvas);
                    canvas.restore();
                }
            }
            {
                //下方
                canvas.save();
                canvas.translate(offx,ptop + ymid);
                textView.setText(String.valueOf((csum + loop ) % 10));
                textView.draw(canvas);
                canvas.restore();
            }
        }while(ymid <= getHeight() >> 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (textView == null)return;

        final int slotHeight = textView.getMeasuredHeight();
        int divisor2 = divisor;

        // Character count of curr's integer part, minus sign included; mode 2 uses it to hide
        // places the value does not reach.
        int xMax = ((int)curr + "").length();

        // x counts columns from the left and sets each column's offset in cell widths.
        for (int x = 0;divisor2 >= 1;divisor2 /= 10,++x){
            // The ones column always takes this smooth branch, whatever the mode.
            if(way == 0 || divisor2 == 1)
            {
                float cu = ((float) curr / divisor2);
                int csum = Math.round(cu);
                // For curr 1234.6 and divisor 10, cu is 123.46 and csum 123, so digit 3 sits 0.46
                // cells above centre with 4 rising below.
                float top = ((getHeight() >> 1) - (textView.getMeasuredHeight() >> 1)) + slotHeight * (csum - cu);
                drawSlots(canvas,top,slotHeight,csum,textView.getMeasuredWidth() * x);
            }
            else if(way == 2)
            {
                //不暑于当前的整数位
                if((divisor2 + "").length() <= xMax)
                {

                    float cu = ((float) curr / divisor2);
                    // Truncation drops the fraction and offset, so these columns jump from digit
                    // to digit.
                    int csum = (int)(cu > 0 ? Math.floor(cu): Math.ceil(cu));
                    float top = ((getHeight() >> 1) - (textView.getMeasuredHeight() >> 1));
                    drawSlots(canvas,top,slotHeight,csum,textView.getMeasuredWidth() * x);
                }
            }
            else // way == 1 and any other value
            {
                float cu = ((float) curr / divisor2);
                int csum = (int)(cu > 0 ? Math.floor(cu): Math.ceil(cu));
                float top = ((getHeight() >> 1) - (textView.getMeasuredHeight() >> 1));
                drawSlots(canvas,top,slotHeight,csum,textView.getMeasuredWidth() * x);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (textView == null)return;
        // The stamp needs a layout size for textView.draw to render; drawSlots places it by
        // translating the canvas.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textView != null)
        {
            //先进行测量
            super.measureChild(textView, widthMeasureSpec, heightMeasureSpec);
            // Four cell widths for the four columns, one cell high.
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(textView.getMeasuredWidth() * 4,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(textView.getMeasuredHeight(),MeasureSpec.EXACTLY));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * setCurr has already stored the new value, so only a redraw is needed.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //刷新
        invalidate();
    }

    //设置动画方向
    public void setWay(int way)
    {
        this.way = way;
        // way is read only in dispatchDraw, so a redraw applies it.
        invalidate();
    }


}
