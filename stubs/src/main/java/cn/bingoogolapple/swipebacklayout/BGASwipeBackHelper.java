// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout, not served here): swipe from the left edge to close an activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Puts a swipe-back layout between the activity's window and its content: dragging the content to the right
 * (from the left edge only, if so set) past the threshold closes the activity, a shorter drag springs back.
 * The delegate hears the slide, the cancel and the close.
 */
public class BGASwipeBackHelper {
    private final Activity activity;
    private final Delegate delegate;
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean needShowShadow = true;
    private boolean shadowAlphaGradient = true;
    private Drawable shadow;
    private float swipeBackThreshold = 0.3f;

    /** The stand-in keeps no application-wide state: there is nothing to set up here. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            swipeBackLayout = new SwipeBackLayout(activity);
            swipeBackLayout.attachToActivity(activity);
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        onlyTrackingLeftEdge = onlyLeftEdge;
        if (swipeBackLayout != null) {
            swipeBackLayout.dragHelper.setEdgeTrackingEnabled(onlyLeftEdge ? ViewDragHelper.EDGE_LEFT : 0);
        }
        return this;
    }

    /**
     * In WeChat style the previous activity slides along; the stand-in only slides the current one,
     * so the setting has no effect.
     */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        shadow = ContextCompat.getDrawable(activity, shadowResId);
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean show) {
        needShowShadow = show;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean gradient) {
        shadowAlphaGradient = gradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        swipeBackThreshold = threshold;
        return this;
    }

    /** The layout fills the window either way; whether it overlaps the navigation bar changes nothing here. */
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    /** Whether the user is dragging the content or it is settling. */
    public boolean isSliding() {
        return swipeBackLayout != null && swipeBackLayout.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    /** Closes the activity after a completed swipe: the content has already slid away. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /** Closes the activity as the back key does. */
    public void backward() {
        activity.finish();
    }

    private class SwipeBackLayout extends FrameLayout {
        final ViewDragHelper dragHelper;
        private View contentView;
        private float slideOffset;

        SwipeBackLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return child == contentView && swipeBackEnable && delegate.isSupportSwipeBack()
                            && (!onlyTrackingLeftEdge || dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId));
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    return Math.max(0, Math.min(getWidth(), left));
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    slideOffset = getWidth() == 0 ? 0 : left / (float) getWidth();
                    invalidate();
                    delegate.onSwipeBackLayoutSlide(slideOffset);
                    if (left >= getWidth()) {
                        delegate.onSwipeBackLayoutExecuted();
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    boolean close = xvel > 0 || (xvel == 0 && slideOffset > swipeBackThreshold);
                    dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                    if (!close) {
                        delegate.onSwipeBackLayoutCancel();
                    }
                    invalidate();
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        void attachToActivity(Activity activity) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            contentView = decorView.getChildAt(0);
            decorView.removeView(contentView);
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return dragHelper.shouldInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            if (child == contentView && needShowShadow && shadow != null && child.getLeft() > 0) {
                shadow.setBounds(child.getLeft() - shadow.getIntrinsicWidth(), child.getTop(), child.getLeft(),
                        child.getBottom());
                shadow.setAlpha(shadowAlphaGradient ? (int) (255 * (1 - slideOffset)) : 255);
                shadow.draw(canvas);
            }
            return result;
        }
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
