/*
 * Adapter for a paged feed of video posts that also reacts to pager events. Each new holder's
 * player view receives the adapter's display flags and action listener once, at creation. When a
 * page is selected or setup completes, the first attached child becomes the current holder and is
 * refreshed. It then either shows the purchase prompt or has onDestroy called on it. Releasing a
 * page calls onPause on one child, and the public helpers forward to the current holder.
 */
package com.brarano.app.ui.video.apdater;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.video.fragment.VideoItemCallback;
import com.brarano.app.ui.video.view.VideoActionListener;
import com.brarano.app.ui.widget.viewpager.OnViewPagerListener;

public class VGVideoAdapter extends BaseRecyclerAdapter  implements OnViewPagerListener {

    /**
     * These display flags are copied into each new holder's player view by createHolder; changing
     * them later leaves existing holders unchanged.
     */
    private boolean canChangeMyInfo = false;
    private boolean hideTop = true;
    private boolean hideBack = false;
    private boolean hideMore = false;
    private boolean hideAddVideo = true;
    private boolean showChat;

    private RecyclerView recyclerView;
    /**
     * Current holder, set by the page callbacks through getItem or by setHolder; the forwarding
     * methods do nothing while it is null.
     */
    private VGVideoHolder holder;

    /**
     * Action listener handed to every player view; it is separate from the base class's row click
     * listener.
     */
    private VideoActionListener listener2;
    private VideoItemCallback<VideoPost> callback;


    public VGVideoAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public VGVideoHolder getHolder() {
        return holder;
    }

    public void setHolder(VGVideoHolder holder) {
        this.holder = holder;
    }

    public VideoActionListener getListener2() {
        return listener2;
    }
    public void setListener(VideoActionListener listener2) {
        this.listener2 = listener2;
    }

    public VideoItemCallback<VideoPost> getCallback() {
        return callback;
    }

    public void setCallback(VideoItemCallback<VideoPost> callback) {
        this.callback = callback;
    }
    public boolean isCanChangeMyInfo() {
        return canChangeMyInfo;
    }

    public void setCanChangeMyInfo(boolean canChangeMyInfo) {
        this.canChangeMyInfo = canChangeMyInfo;
    }

    public boolean isHideTop() {
        return hideTop;
    }

    public void setHideTop2(boolean hideTop) {
        this.hideTop = hideTop;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public void setHideBack2(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public boolean isHideMore() {
        return hideMore;
    }

    public void setHideMore2(boolean hideMore) {
        this.hideMore = hideMore;
    }

    public boolean isHideAddVideo() {
        return hideAddVideo;
    }

    public void setHideAddVideo2(boolean hideAddVideo) {
        this.hideAddVideo = hideAddVideo;
    }

    public boolean isShowChat() {
        return showChat;
    }

    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
    }

    @Override
    protected BaseViewHolder createViewHolder(View rootView) {
        return createHolder(rootView);
    }

    protected  VGVideoHolder createHolder(View rootView) {

        // VGVideoHolder's constructor has already bound vpView through ButterKnife, so
        // getPlayerView is usable here.
        VGVideoHolder holder=new VGVideoHolder(rootView);
        holder.getPlayerView().setVGPhotoListener(getListener2());
        holder.getPlayerView().setIsCanChangeMyInfo(isCanChangeMyInfo());
        holder.getPlayerView().setHideTop(isHideTop());
        holder.getPlayerView().setIsShowChat(isShowChat());
        holder.getPlayerView().setHideBack(isHideBack());
        holder.getPlayerView().setHideMore(isHideMore());
        holder.getPlayerView().setHideAddVideo(isHideAddVideo());
        return holder;

    }

    @Override
    protected int getLayoutId() {
        return  R.layout.item_vg_video;
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // onPause calls releasePlayback on the current holder's view; the holder reference itself
        // is kept.
        if (getHolder() != null) {
            getHolder().onPause();
        }
    }

    @Override
    public void onPageSelected(View view, int position, boolean isBottom) {
        // Inspects child 0, the first view currently attached to the RecyclerView, not the item at
        // adapter position 0.
        getItem(0);
    }

    @Override
    public void onPageRelease(View view, boolean isBottom, int direction) {
        // isBottom false picks child 1 and true picks child 0; for example, a release with
        // isBottom false calls onPause on the second attached child.
        pauseItemAt(!isBottom ? 1 : 0);
    }
    @Override
    public void onInitComplete(View view) {
        getItem(0);
    }




    /**
     * Makes the child at this index the current holder and refreshes all of its user info and
     * counts, since null matches any id. It then chooses between the purchase prompt and
     * onDestroy.
     */
    private void getItem(int position) {
        View itemView = recyclerView.getChildAt(position);
        if (itemView != null) {
            holder = (VGVideoHolder) recyclerView.getChildViewHolder(itemView);

            if (holder != null) {
                holder.updateInfo(null);
                holder.updateCounts(null);

                // A null callback skips the playability check and always takes the else branch.
                if (callback != null && !callback.isPlayable(holder.getItem())) {
                    // With one item or none, hasMultipleItems is false, so setUserVisible gets
                    // true; with two or more items it gets false.
                    holder.setUserVisible(!hasMultipleItems());
                    holder.updatePurchaseDesc(callback.getBuyHint());

                } else {
                    holder.stopPlayback();
                    holder.onDestroy();
                }
            }
        }
    }

    private boolean hasMultipleItems() {
        return  getRootView() != null && getRootView().size() > 1;
    }

    private void pauseItemAt(int position) {
        View itemView = recyclerView.getChildAt(position);
        if (itemView != null) {
            VGVideoHolder previousHolder = (VGVideoHolder) recyclerView.getChildViewHolder(itemView);
            if (previousHolder != null) {
                previousHolder.onPause();
            }
        }
    }

    public void recycleHolder() {
        if (holder != null) {
            holder.recycle();
        }
    }

    public void resumeHolder() {
        if (holder != null) {
            holder.onResume();
        }
    }

    /**
     * A null uid refreshes the current holder regardless of user; a uid refreshes it only when it
     * matches the post's user, or when that user has no uid.
     */
    public void updateInfo(String uid) {
        if (holder != null) {
            holder.updateInfo(uid);
        }
    }

    public void updateCounts(String videoId) {
        if (holder != null) {
            holder.updateCounts(videoId);
        }
    }



}
