package com.brarano.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Fires on two ACTION_DOWN events less than 1000 ms apart. Every touch is consumed, so the view's
 * own click handling never runs.
 */
public class TouchListener implements View.OnTouchListener {

    /** 触发点击的次数 */
    private int clickCount = 0;
    /** 第一次点击的毫秒数 */
    private long firstClickTime = 0;
    /** 第二次点击的毫秒数 */
    private long secondClickTime = 0;
    /** 点击次数间隔时间 */
    private final int doubleClickInterval = 1000;
    /** 双击事件回调 */
    private TouchCallback callback;

    public TouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        int action = ev.getAction();

        //按下事件
        if (action == MotionEvent.ACTION_DOWN) {

            clickCount++;
            //计算点击次数
            if (1 == clickCount) {
                //保存第一个点击事件
                firstClickTime = System.currentTimeMillis();
            }else if (2 == clickCount) {
                secondClickTime = System.currentTimeMillis();
                long consume = secondClickTime - firstClickTime;
                //如果点击间隔时间符合要求，就执行双击回调
                if(consume < doubleClickInterval){
                    if(callback!=null){
                        callback.onDoubleClick();
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                }else{
                    //如果点击间隔时间不符合要求,那么第二次点击就重置为第一次点击
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }
                secondClickTime = 0;
            }
        }
        return true;
    }

    public interface TouchCallback {
        void onDoubleClick();
    }
}
