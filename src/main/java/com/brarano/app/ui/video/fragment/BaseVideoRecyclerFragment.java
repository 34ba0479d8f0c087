/*
 * Abstract fragment that shows a paged, snapping list of video posts and holds back paid posts
 * behind gift card or VIP purchase panels. It builds a VideoListController in onCreateView and
 * serves as that controller's data source and item callback. Subclasses supply loadFirstPage,
 * loadNextPage, getVideos and isNoMoreData, and refreshComplete pushes newly loaded data to the
 * list. Pager hints, hide and show changes, and pause and resume all lead to onVisibleToUser and
 * onInvisibleToUser, which resume or pause playback through the controller. Unlock and purchase
 * actions store the chosen post in currentVideo, and EventBus results then refresh the list or
 * open and close the card and VIP overlay panels.
 */
package com.brarano.app.ui.video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.FlagEvent;
import com.brarano.app.ui.giftcard.GiftCardPayFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public abstract class BaseVideoRecyclerFragment extends BaseFragment implements VideoItemCallback, VideoListDataSource<VideoPost>, VipPurchaseCallback, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.card_content)
    FrameLayout cardContent;

    @BindView(R.id.flVip)
    FrameLayout flVip;

    /**
     * Created in initList and nulled in onDestroyView; the other methods check it for null, so
     * callbacks that arrive after the view is gone do nothing.
     */
    VideoListController videoListController;

    private Unbinder unbinder;

    /**
     * Playback resumes only when both flags are true; viewCreated blocks hint callbacks that
     * arrive before onCreateView or after onDestroyView.
     */
    private boolean userVisible = false;
    private boolean viewCreated = false;
    /**
     * Post last passed to unlockVideo or showVipForVideo; its sender uid is used by the payment
     * result handler and when the card and VIP fragments are first built.
     */
    VideoPost currentVideo = null;
    /**
     * Each panel fragment is created once and then reused, so its user id comes from currentVideo
     * at the first showing only.
     */
    GiftCardPayFragment cardFragment;
    VipPurchaseFragment vipFragment;

    protected int getLayoutId() {
        return R.layout.fragment_video_match;
    }

    @Override
    public boolean isLoopEnabled() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Tapping the card overlay container closes the gift card panel.
     */
    @OnClick(R.id.card_content)
    public void onClickCardContent() {

        hideCardPanel();

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so onDestroyView can clear the bound views; initList must run after
        // binding because it uses recyclerView and refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        initList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second onDestroyView skips unbind, which would throw because the
            // bindings are already cleared.
            unbinder = null;
        }

        userVisible = false;
        viewCreated = false;

        if (videoListController != null) {
            // detach unregisters the controller from EventBus and clears the adapter items.
            videoListController.detach();
            videoListController = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isHidden()) {
            return;
        }

        // Runs the hint path again so the page the user is on resumes playback when the activity
        // comes back; a hidden fragment stays paused.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses every time, even if the fragment was already invisible.
        onInvisibleToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the stored hint back from the superclass; both branches match those in
        // onHiddenChanged.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
    }

    @Override
    protected void onVisibleToUser() {
        // Example: a true hint that arrives before onCreateView sets userVisible but finds
        // viewCreated false, so nothing plays; onResume, which runs after the view exists, sends
        // the hint again.
        if (viewCreated && userVisible) {
            resumePlayback();
        }
    }

    @Override
    protected void onInvisibleToUser() {
        pausePlayback();
    }

    /**
     * These settings are read once, by VideoListController.setupRecyclerView, when the list is
     * built.
     */
    @Override
    public boolean isAutoScrollEnabled() {
        return false;
    }

    @Override
    public boolean isSnapEnabled() {
        return true;
    }

    @Override
    public boolean showsHeader() {
        return false;
    }

    @Override
    public boolean showsFooter() {
        return false;
    }

    @Override
    public boolean showsEmptyView() {
        return false;
    }

    /**
     * First item to scroll to; 0 keeps the list at its first post.
     */
    @Override
    public int getScrollPosition() {
        return 0;
    }

    public int getBottomMargin() {
        return DisplayUtils.dpToPx(54.0F);
    }

    /**
     * The three item callbacks receive untyped items and cast them to VideoPost, so an item of any
     * other type throws ClassCastException.
     */
    @Override
    public void onVipRequired(Object vo) {
        showVipForVideo((VideoPost) vo);
    }

    @Override
    public void onUnlockVideo(Object vo) {
        unlockVideo((VideoPost) vo);
    }

    @Override
    public boolean isPlayable(Object vo) {
        return canWatch((VideoPost) vo);
    }

    /**
     * The data source and listener are set before setupRecyclerView because setup reads the
     * settings above and hands the listener to the adapter. autoRefresh starts a refresh that
     * reaches onRefresh and loadFirstPage; load more stays off until refreshComplete finds more
     * data.
     */
    protected void initList() {
        videoListController = new VideoListController();
        videoListController.attach(getActivity());
        videoListController.setDataSource(this);
        videoListController.setListener(this);
        videoListController.setupRecyclerView(recyclerView);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * Stops both the refresh and load-more indicators and enables load more only while
     * isNoMoreData is false. It then pushes getVideos into the adapter; an empty list leaves the
     * shown items unchanged.
     */
    public void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(!isNoMoreData());
        }

        if (videoListController != null) {
            videoListController.refreshList();
        }
    }

    protected void resumePlayback() {
        if (videoListController != null) {
            videoListController.onResume();
        }
    }

    protected void pausePlayback() {
        if (videoListController != null) {
            videoListController.onPause();
        }
    }

    /**
     * Returns false only when all of these hold: the post has type "1", it is not bought,
     * VideoManager's page list for the same sender has no bought entry with its id, the user is
     * not VIP, and the user is not the sender. Example: the post has type "1" and isBuyed false,
     * but the cached list holds the same id with isBuyed true, so the loop returns true. Null
     * posts and posts of any other type are always watchable.
     */
    public boolean canWatch(VideoPost item) {

        if (item != null && item.getType() != null && item.getType().equals("1")) {
            if (item.isBuyed()) {
                return true;
            }
            String senderId = null;
            if (item.getSender() != null) {
                senderId = item.getSender().getUid();
            }
            // The sender uid may be null here when the post has no sender.
            ArrayList<VideoPost> videoList = VideoManager.getInstance().getPageVideos(senderId, item.type, "1");
            if (videoList != null) {
                for (VideoPost video : videoList) {
                    if (item.getId() != null && item.getId().equals(video.getId())) {
                        if (video.isBuyed()) {
                            return true;
                        }
                    }
                }
            }
            if (!isVipUser()) {
                if (!MeowApp.getInstance().isCurrentUid(senderId)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reports false when no current user is cached.
     */
    private boolean isVipUser() {
        boolean vip = false;

        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        if (user != null) {
            vip = user.isVip();
            if (vip) {
                return vip;
            }
        }

        return vip;
    }

    /**
     * Returns null when the service has no current user or no price, so callers must handle a
     * missing hint.
     */
    @Override
    public String getBuyHint() {
        AnchorInfo anchorInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        if (anchorInfo != null && anchorInfo.getChatVideoPrice() != null) {
            return StringUtil.format2(getString(R.string.buy_private_video_with_card), new Object[]{anchorInfo.getChatVideoPrice()});
        }
        return null;
    }

    /**
     * Does nothing for a null post or a post without a sender. The result arrives as a
     * VideoManager.VideoEvent of type 175, handled in onRecvList.
     */
    public void unlockVideo(VideoPost videoPost) {
        if (videoPost != null && videoPost.getSender() != null) {
            currentVideo = videoPost;
            String type = videoPost.getType();
            String videoID = videoPost.getId();
            String headId = videoPost.getSender().getUid();
            String thumbPath = videoPost.getThumbUrl();
            String videoPath = videoPost.getOriginUrl();
            VideoManager.getInstance().requestPublishVideo(type, videoID, headId, thumbPath, videoPath, null);
        }
    }

    @Subscribe
    public void onRecvGooglePayResult(FlagEvent event) {
        // Only payment results tagged "MAIN_TAB" are handled; all others are ignored.
        if (!"MAIN_TAB".equals(event.text)) {
            return;
        }

        dismissProcessDialog();

        // Without a current post that has a sender uid, nothing more happens, but the progress
        // dialog has already been dismissed.
        if (currentVideo != null && currentVideo.getSender() != null && !StringUtil.isEmpty(currentVideo.getSender().getUid())) {
            String userId = currentVideo.getSender().getUid();
            VipPackage packageInfo = PurchaseManager.getInstance().getSelectedPackage();
            // A null package counts as having no days. On success, a package with days closes the
            // VIP panel and any other package closes the card panel.
            boolean hasDays = packageInfo != null ? packageInfo.hasDays() : false;

            if (event.flag) {
                if (hasDays) {
                    hideVipPurchase();
                    VipCardReporter.getInstance().reportBuyVipSuccess(userId, VipCardReporter.getSceneName("2"),
                            packageInfo != null ? packageInfo.getName() : null, packageInfo != null ? packageInfo.getAmount() : null);
                } else {
                    hideCardPanel();
                    VipCardReporter.getInstance().reportBuyVipSuccess(userId, VipCardReporter.getSceneName("2"),
                            packageInfo != null ? packageInfo.getName() : null, packageInfo != null ? packageInfo.getAmount() : null);
                }
            } else {
                if (hasDays) {
                    VipCardReporter.getInstance().reportBuyVipFailed(userId, VipCardReporter.getSceneName("2"),
                            packageInfo != null ? packageInfo.getName() : null, packageInfo != null ? packageInfo.getAmount() : null);
                } else {
                    VipCardReporter.getInstance().reportBuyVipFailed(userId, VipCardReporter.getSceneName("2"),
                            packageInfo != null ? packageInfo.getName() : null, packageInfo != null ? packageInfo.getAmount() : null);
                }
            }
        }
    }

    public void showVipForVideo(VideoPost videoPost) {
        currentVideo = videoPost;
        showVipPanel();
    }

    @Subscribe
    public void onRecvUserInfo(UserProfileCache.UserResultEvent event) {
        if (event.getEventType() == 81) {
            if (videoListController != null) {
                videoListController.refreshList();
            }
        }
    }

    @Subscribe
    public void onRecvList(VideoManager.VideoEvent event) {
        if (event != null) {
            if (event.getEventType() == 175) {

                dismissProcessDialog();

                // A result code of 0 redraws the list. Error code "200136" opens the gift card
                // panel instead, and any other error only closes the dialog.
                if (event.getResultCode() == 0) {
                    if (videoListController != null) {
                        videoListController.refreshList();
                    }
                } else {
                    if ("200136".equals(event.errorCode)) {
                        showCardPanel();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onBlock(BlockListManager.BlockListResultEvent event) {
        if (event != null) {
            if (event.getEventType() == 194) {
                if (event.getResultCode() == 0) {
                    if (videoListController != null) {
                        videoListController.refreshList();
                    }
                }
            }
        }
    }

    /**
     * Adds the panel fragment into card_content and shows the container; the container's
     * visibility is the only record of whether the panel is open.
     */
    private void showCardPanel() {

        if (cardFragment == null) {
            String userId = null;
            if (currentVideo != null && currentVideo.getSender() != null) {
                userId = currentVideo.getSender().getUid();
            }
            cardFragment = GiftCardPayFragment.newInstance(userId, "2");
        }

        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);

    }

    private void hideCardPanel() {

        // A visible container means showCardPanel has run and cardFragment exists, so this early
        // return also keeps a null fragment away from hideFragment.
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }

        FragmentUtils.hideFragment(getActivity().getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);

    }

    public void showVipPanel() {
        if (vipFragment == null) {
            String userId = null;
            if (currentVideo != null && currentVideo.getSender() != null) {
                userId = currentVideo.getSender().getUid();
            }
            vipFragment = VipPurchaseFragment.newInstance(userId, "2");
            // Registers this fragment as the VipPurchaseCallback, whose hideVipPurchase closes the
            // panel.
            vipFragment.setCallback(this);
        }

        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.flVip, vipFragment);
        flVip.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVipPurchase() {

        // Same guard as hideCardPanel; the payment result handler also calls this method.
        if (flVip.getVisibility() != View.VISIBLE) {
            return;
        }

        FragmentUtils.hideFragment(getActivity().getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);

    }
}
