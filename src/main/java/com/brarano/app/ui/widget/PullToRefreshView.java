/*
 * Keeps a progress header hidden above a vertical LinearLayout by a negative top margin equal to
 * its height, with the scrolling content below it. onInterceptTouchEvent watches moves of more
 * than 10 px, reports their direction, and takes over the gesture once shouldStartPull finds the
 * content at its top (pull down) or bottom (pull up), recording which in refreshState.
 * onTouchEvent then moves the header margin by half of each finger step through applyHeaderMargin;
 * because the list is laid out after the header, it slides along with it. On release it either
 * starts refreshing, triggers the next page, or snaps the header back. onTouchEvent does nothing
 * until setOnRefreshListener has been called, and pulling up also needs canPull, which subclasses
 * set through finishLoading.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.LogicSoundPlayer;

/**
 * 通过绘制自己处理滚动来先实现listview刷新和滚动过程中的逻辑处理
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Protected so subclasses can inflate their own footer with it.
     */
    protected LayoutInflater inflater;
    private Context context;
    /**
     * 刷新相关
     */
    private ProgressBar refreshProgressBar; // 顶部的刷新进度条
    private View headerView;//用于下拉和上啦的头部
    /**
     * Holds STATE_PULL, STATE_RELEASE or STATE_REFRESHING once a pull or refresh has happened; its
     * initial 0 is none of these.
     */
    private int headerState;
    private int footerState;
    private static final int STATE_PULL = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;

    /**
     * 60 dp in pixels; for example, density 3 gives 180. It is the hidden offset of the header and
     * the distance a pull must cover.
     */
    private int headerHeight;//用于下拉和上拉的头的高
    /**
     * Added to the pull-up threshold and to the hide position; at 0 the header hides at exactly
     * -headerHeight.
     */
    private int refreshOffset = 0;//refresh后的额外偏移
    private boolean refreshEnabled = true;//是否可以下拉刷新
    /**
     * Screen Y of the previous event, shared by the intercept and touch handlers so deltas carry
     * on across the moment the gesture is taken over.
     */
    private int lastRawY;
    /*通用存储action_DOWN事件的y点坐标（相对布局）*/
    private int touchDownY;

    /**
     * 刷新/下一页监听
     */
    private boolean refreshListenerSet;
    private RefreshListener refreshListener;
    private NextPageListener nextPageListener;
    /**
     * Direction of the current pull, set by shouldStartPull to REFRESH_STATE_DOWN or
     * REFRESH_STATE_UP and read when moves and the release arrive.
     */
    private int refreshState;
    private final static int REFRESH_STATE_DOWN = 1;
    private final static int REFRESH_STATE_UP = 0;

	/**
	 * 内容主体
	 */
	private ScrollView scrollView;
	/**
	 * Set by the addView override; the last AdapterView added is the one shouldStartPull inspects.
	 */
	private AdapterView<?> contentView;
	/*下拉刷新时label控制*/
    private ProgressBar pullProgressBar;

    /*第一次用于控制开始移动，手指移动来源与刷新头时，使用与刷新头移动*/
    private int controlStartY = 0;

    /**
     * Stays false until a subclass calls finishLoading(false), so pull-up does nothing by default.
     */
    private boolean canPull;

    /**
     * Empty, so setImageStatus returns at once unless this array is filled.
     */
    int[] imageIds = {};//头部图片id，用于滑动变化
    int imageIndex = 0;//当前应该滚到那张镀图片
    int imageBaseY;//上次换图时的y坐标

	private int defaultTextId=0;
	private int releaseTextId=0;
	private int pullTextId=0;

	private boolean refreshing = false;

	/**
	 * setNextPageIsLoad(true) runs before the listener is notified, so the subclass shows its
	 * loading state before the next page is requested.
	 */
	protected class NextPageClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (refreshState == STATE_REFRESHING)
				return;
			setNextPageIsLoad(true);
			notifyNextPage();
		}
	}

    /**
     * 构造
     */
    public PullToRefreshView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

	public PullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initLayout();
	}

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(getContext());
        refreshListenerSet = false;
        // the header a pull moves, hidden above the content: the pull's and the refresh's progress
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        pullProgressBar = new ProgressBar(context);
        refreshProgressBar = new ProgressBar(context);
        refreshProgressBar.setVisibility(View.GONE);
        header.addView(pullProgressBar);
        header.addView(refreshProgressBar);
        headerView = header;
        // Converted by hand from 60 dp with the screen density, then truncated to whole pixels.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin of minus the header's height places the header fully above the layout's top
        // edge. Raising the margin toward 0 reveals it and pushes the content down.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    /** The list added below the header is the content whose ends start a pull. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof AdapterView) {
            contentView = (AdapterView<?>) child;
        }
    }

    /**
     * 下一页按钮显示状态
     *
     * */
	public void setNextPageIsLoad(boolean isLoad) {

	}

    /**
     * 结束加载：还有下一页时可以上拉，没有时关闭上拉
     */
    protected void finishLoading(boolean isRefreshState) {
        // true turns pulling up off; false turns it on.
        canPull = !isRefreshState;
    }

    public void setRefreshEanble(boolean enable) {
        refreshEnabled = enable;
    }

	/**
	 * Only positive ids replace the stored one; 0 or a negative id keeps the previous value.
	 */
	public void setPullRefreshReleaseViewTextID(int textID)
	{
		if (textID > 0)
		{
			this.releaseTextId = textID;
		}
	}

	public void setPullRefreshPullViewTextID(int textID)
	{
		if (textID > 0)
		{
			this.pullTextId = textID;
		}
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen Y is used so the content sliding with the header doesn't distort the deltas.
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controlStartY = getControlY();
                //通用
                lastRawY = y;
                // 0 tells setImageStatus to take touchDownY as its base on the next change.
                imageBaseY=0;
                touchDownY=(int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageBaseY=0;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastRawY is updated on every move, so the 10 px test applies to a single step.
                // For example, going from 500 to 515 gives 15, which reports downward motion and
                // asks shouldStartPull; a slow drag of 5 px per event never triggers it.
                int interceptDeltaY = y - lastRawY;
                lastRawY = y;

                if (abs(interceptDeltaY) > 10) {
                    //通知滑动方向
                    if (interceptDeltaY > 10) {
                        if (scrollDirectionListener != null) {
                            scrollDirectionListener.onScroll(true);
                        }
                    } else if (interceptDeltaY < -10) {
                        if (scrollDirectionListener != null) {
                            scrollDirectionListener.onScroll(false);
                        }
                    }
                    //判断是否开始拉伸
                    if (shouldStartPull(interceptDeltaY)) {
                        // Returning true routes the rest of the gesture to this view's
                        // onTouchEvent, and the list receives a cancel.
                        return true;
                    }
                }
        }
        return false;
    }


    /*通用获取控件左上角的坐标位置*/
    private int getControlY(){
        // Filled by getLocationOnScreen; the returned Y stays 0 when neither content field is set.
        int[] xy = new int[2];
        if (contentView!=null)
            contentView.getLocationOnScreen(xy);
        if (scrollView!=null)
            contentView.getLocationOnScreen(xy);
        return xy[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events arriving off the main thread are consumed without any effect.
        if (!Looper.getMainLooper().equals(Looper.myLooper()))
            return true;

        // Until a refresh listener is registered, every touch is consumed and ignored, pull-up
        // included, and the superclass handler is skipped.
        if (!refreshListenerSet)
            return true;

        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //通用
                touchDownY=(int) event.getY();
                imageBaseY=0;

                controlStartY = getControlY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageBaseY=0;
                int topMargin=getHeaderTopMargin();
                /*
                下拉刷新结束后，及时隐藏
                * */
                if (refreshState == REFRESH_STATE_DOWN) {
                    if (topMargin >= 0) {
                        if (refreshEnabled) {
                            // startRefreshing pins the header at margin 0 and swaps the progress
                            // bars first; only then is the listener told to refresh.
                            startRefreshing();
                            notifyRefresh();//刷新
                        }
                    } else {
                        setHeaderTopMargin(-headerHeight);//隐藏
                    }
                }
                /*
                上啦加载结束后，及时隐藏
                * */
                else if (refreshState == REFRESH_STATE_UP && canPull) {
                    // The margin only falls below -headerHeight on a pull up. For example,
                    // headerHeight 180 and a release at -200 give 200 ≥ 180, so the next page is
                    // requested and the header goes back to its hidden spot.
                    if (abs(topMargin) >= headerHeight
                            + refreshOffset) {
                        setNextPageIsLoad(true);
                        notifyNextPage();//下一页
                        hideHeader();
                    } else {
                        setHeaderTopMargin(-headerHeight);//隐藏
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastRawY was last set by the intercept handler or by the previous move, so the
                // first delta here continues from where interception happened.
                int deltaY = rawY - lastRawY;
                if (refreshState == REFRESH_STATE_DOWN) {
                    if (refreshEnabled) {
                        updateHeaderState(deltaY);//下拉刷新
                    }
                } else if (refreshState == REFRESH_STATE_UP && canPull) {
                    updateFooterState(deltaY);//上啦加载
                }
                lastRawY = rawY;
                /*
                *设置图像滚动状态
                * */
                setImageStatus(event.getY());
                break;
        }
        return super.onTouchEvent(event);
    }

	/*
     *设置图像滚动状态
	 * */
    private void setImageStatus(float eventY)
    {
        if (imageIds.length == 0) return;//没有图片可换
        int imageId=imageIds[abs(imageIndex)%imageIds.length];
        int tempY=(int)eventY;

        if (abs(tempY-imageBaseY)>5){//每移动5像素换一张镀图
            // Right after a down the base is 0, so almost any Y passes the check above; the
            // direction is then measured from touchDownY instead.
            if (imageBaseY==0) imageBaseY=touchDownY;

            if (tempY-imageBaseY>0){//下滑
                imageIndex++;
                if (imageIndex>=imageIds.length) imageIndex=0;
                imageId=imageIds[abs(imageIndex)%imageIds.length];
            }
            else {//上滑
                imageIndex--;
                // Stepping back from 1 or below sets the index to the array length, which abs(...)
                // % length maps to 0. For example, with 3 images, index 1 moving up becomes 0,
                // then 3, and selects image 0.
                if(imageIndex<=0) imageIndex=imageIds.length;
                imageId=imageIds[abs(imageIndex)%imageIds.length];
            }
            imageBaseY=tempY;
        }
    }

    /**
     * 判断是否可以进行拉伸，刷新状态，下拉/上拉
     *
     * @param interceptDeltaY
     * @return
     */
    private boolean shouldStartPull(int interceptDeltaY) {
        // 正在刷新时不拉伸
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING)
            return false;

        // 取第一个在屏幕上可以显示的Item的View， 加入该Item顶部在屏幕上的距离与列表距离顶部的距离相等，若大于
        // Math.abs(listView.getPaddingTop())，则以为屏幕可显示的不一定是真正显示的第一个Item而是其前面还有显示的Item
        if (contentView != null) {
            // A positive delta (finger moving down) can only start a pull-down, and a negative one
            // only a pull-up.
            if (interceptDeltaY > 0) {
                View view = contentView.getChildAt(0);
                if (view == null)
                    return false;
                // The first item must be at position 0 and flush with the list's top for a
                // pull-down.
                if (contentView.getFirstVisiblePosition() == 0
                        && view.getTop() == 0) {
                    refreshState = REFRESH_STATE_DOWN;
                    return true;
                }
                int top = view.getTop();
                int padding = contentView.getPaddingTop();
                // Allows up to 8 px around the top padding. For example, padding 16 and a child
                // top of 20 differ by 4, so the pull starts.
                if (contentView.getFirstVisiblePosition() == 0
                        && abs(top - padding) <= 8) {// 处理边界值的情况
                    refreshState = REFRESH_STATE_DOWN;

                    return true;
                }
            } else if (interceptDeltaY < 0) {
                // With no children the index is -1, and getChildAt returns null for an
                // out-of-range index, so an empty list never starts a pull-up.
                View lastView = contentView.getChildAt(contentView
                        .getChildCount() - 1);
                if (lastView == null)
                    return false;
                // 最后一个子View的Bottom小于父View的高度说明item的高度小于listView的高度
                if (lastView.getBottom() <= getHeight()
                        && contentView.getLastVisiblePosition() == (contentView
                        .getCount() - 1)) {
                    refreshState = REFRESH_STATE_UP;
                    return true;
                }
            }
        }

        /*
		 * 若是ScrollView且滑到了最顶部或最底部，进行拉伸。
		 */
        if (scrollView != null) {
            // 子scrollView
            View childView = scrollView.getChildAt(0);
            // A scroll offset of 0 means the ScrollView is at its top.
            if (interceptDeltaY > 0 && scrollView.getScrollY() == 0) {
                refreshState = REFRESH_STATE_DOWN;
                return true;
            } else if (interceptDeltaY<0 && childView.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
                refreshState = REFRESH_STATE_UP;
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the margin, then marks RELEASE once the header is fully shown (margin ≥ 0) or PULL
     * while it is partly shown. At margin -headerHeight or lower the state is left unchanged.
     */
    private void updateHeaderState(int interceptDeltaY) {
        int deltaY = applyHeaderMargin(interceptDeltaY);
        if (deltaY >= 0 && headerState != STATE_RELEASE)
            headerState = STATE_RELEASE;
        else if (deltaY < 0 && deltaY > -headerHeight)
            headerState = STATE_PULL;
    }

    /**
     * Marks RELEASE once the magnitude of the margin reaches headerHeight + refreshOffset, and
     * PULL below that.
     */
    private void updateFooterState(int interceptDeltaY) {
        int deltaY = applyHeaderMargin(interceptDeltaY);
        if (abs(deltaY) >= headerHeight + refreshOffset
                && footerState != STATE_RELEASE) {
            footerState = STATE_RELEASE;
        } else if (abs(deltaY) < headerHeight + refreshOffset) {
            footerState = STATE_PULL;
        }
    }

    /**
     * 更新Header高度
     *
     * @param interceptDeltaY
     * @return
     */
    private int applyHeaderMargin(int interceptDeltaY) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // This works out to margin + delta/2 with Java's truncation toward zero. For example,
        // margin -180 and delta 15 give (-1800 + 75) / 10 = -172.
        int margin = (lp.topMargin * 10 + interceptDeltaY * 5) / 10;
        // Caps the downward stretch at twice the header height (360 for a 180 px header); there is
        // no lower limit.
        if (margin > 2 * headerHeight) {
            margin = headerHeight * 2;
        }
        lp.topMargin = margin;
        headerView.setLayoutParams(lp);

        return lp.topMargin;
    }

    // 开始刷新
    public void startRefreshing() {
    	refreshing=true;
        // The sound plays only when the header was not already refreshing, so repeated calls
        // during a refresh stay silent.
        if (headerState != STATE_REFRESHING)
        {
            LogicSoundPlayer.playSoundById(R.raw.refresh1);
        }
        // With headerState at STATE_REFRESHING, shouldStartPull refuses any new pull.
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);
        refreshProgressBar.setVisibility(View.VISIBLE);
        pullProgressBar.setVisibility(View.GONE);
        onRefreshStarted();
    }

    private void onRefreshStarted()
	{

	}

    /**
     * 隐藏头部
     */
    private void hideHeader() {
        // With refreshOffset 0 this is the same spot where initLayout hid the header.
        setHeaderTopMargin(-(headerHeight + refreshOffset));
    }


    /**
     * setLayoutParams requests a new layout, so the new margin takes effect on the next layout
     * pass.
     */
    public void setHeaderTopMargin(int topMargin) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
    }

    private int getHeaderTopMargin() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.topMargin;
    }


    /**
     * Set listener
     */
    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
        // This flag is what lets onTouchEvent start processing touches.
        refreshListenerSet = true;
    }

    /**
     * 下一页监听
     */
    public void setOnNextPageListener(NextPageListener listener) {
        nextPageListener = listener;
    }

    private PullScrollDirectionListener scrollDirectionListener;

    public void setOnScrollUpOrDownListener(
            PullScrollDirectionListener scrollDirectionListener) {
        this.scrollDirectionListener = scrollDirectionListener;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
    }

    public interface RefreshListener {
        public void onRefresh();
    }

	public interface NextPageListener
	{
		public void onNextPage();
    }

    public interface PullScrollDirectionListener {
        public void onScroll(Boolean isScrollUp);
    }

    /**
     * 执行刷新操作回调
     */
    public void notifyRefresh() {
        // With no listener, neither the sound nor the refreshing flag is touched.
        if (refreshListener != null){
            LogicSoundPlayer.playSoundById(R.raw.refresh1);
            refreshing=true;
            refreshListener.onRefresh();
        }
    }

    /**
     * 执行下一页操作回调
     */
    public void notifyNextPage() {
        if (nextPageListener != null) {
            nextPageListener.onNextPage();
        }
    }

    private int abs(int value) {
        // Integer.MIN_VALUE has no positive counterpart, so it comes back unchanged and negative.
        return value < 0 ? -value : value;
    }

}
