/*
 * Extends ListViewEx in two ways. First, when setScrollEnable(false) has been called,
 * dispatchTouchEvent swallows drag movement and lets an up through only if it lands on the same
 * item as the down, so taps still work but the list can't scroll. Second, onTouchEvent compares
 * the raw screen Y of a gesture's start and end and reports the vertical direction to a
 * ListScrollDirectionListener. That comparison ignores differences of 2 px or less.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PullListView extends ListViewEx {

    private ListScrollDirectionListener scrollDirectionListener;
    /**
     * Screen Y where the current gesture started; 0 means "not recorded", so a gesture that truly
     * starts at raw Y 0 is treated the same way.
     */
    private int touchStartY;
    private boolean scrollEnabled = true;
    /**
     * Adapter position under the last down, or ListView.INVALID_POSITION when the down fell
     * outside any row.
     */
    private int downPosition;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollEnabled == false) {//不能滚动
            int action = ev.getActionMasked();//获取事件
            action = action & MotionEvent.ACTION_MASK;

            if (action==MotionEvent.ACTION_DOWN){
                // If both the down and the up land outside every row, both positions are
                // INVALID_POSITION and compare equal, so that up is passed through as well.
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());//记录down事件的点击位置
                return super.dispatchTouchEvent(ev);//事件进行原有处理
            }
            else if (action==MotionEvent.ACTION_MOVE){
                // Reporting the move as handled without passing it on means the list never sees
                // drag movement and so never scrolls.
                return true;//取消该move事件，既然不能滚动，就不要处理了
            }
            else if (action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
                int pos=pointToPosition((int) ev.getX(), (int) ev.getY());
                if (pos==downPosition){//如果up位置与down位置一致，那么可以当成点击事件，执行原有处理
                    return super.dispatchTouchEvent(ev);
                }
                else {//其他的直接消费事件
                    // Clears the pressed highlight the down may have set, since this up is not
                    // passed on to end it.
                    setPressed(false);
                    invalidate();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //touchUp检测滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            int rawY = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = rawY;// 取滚动前y坐标
                    break;
                case MotionEvent.ACTION_UP:
                    // A 0 start means the down was never seen here, so no direction is reported
                    // for this gesture.
                    if (touchStartY == 0) {
                        break;
                    }
                    // 判断滑动方向
                    int yDistance = rawY - touchStartY;
                    // Example: a start at raw Y 400 and an up at 450 give 50, so onScroll(true) is
                    // sent; an up at 398 gives -2, which falls in the dead zone and sends nothing.
                    if (yDistance > 2) {
                        if (scrollDirectionListener != null) {
                            scrollDirectionListener.onScroll(true);
                        }
                    } else if (yDistance < -2) {
                        if (scrollDirectionListener != null) {
                            scrollDirectionListener.onScroll(false);
                        }
                    }
                    touchStartY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Seeds the start from the first move when the down did not reach this method.
                    if (touchStartY == 0) {
                        touchStartY = rawY;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchStartY = 0;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setOnScrollUpOrDownListener(
            ListScrollDirectionListener scrollDirectionListener) {
        this.scrollDirectionListener = scrollDirectionListener;
    }

    /**
     * 设置是否可以滚动
     * @param enable 是或否
     */
    public void setScrollEnable(boolean enable){
        scrollEnabled = enable;
    }

    public interface ListScrollDirectionListener {
        /**
         * Receives true when the finger ended lower on screen than it started, false when it ended
         * higher.
         */
        public void onScroll(Boolean isScrollUp);
    }
}
