/*
 * Handles actions raised from video item views: page routing, follow, like, share, chat and call
 * requests, and a more menu per video with head video, delete, report, block and help entries.
 * attach stores the Context and registers with EventBus, and detach unregisters, so the @Subscribe
 * handlers fire only between the two calls. Those handlers turn profile, relation, comment and
 * share events into calls to the empty hooks onSearchKeyword and onClearKeyword, which subclasses
 * override to update their views. onResume, onPause and three click handlers are also empty here.
 */
package com.brarano.app.ui.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.UserRelationManager;
import com.brarano.app.logic.VideoInfoManager;
import com.brarano.app.logic.request.NearbyUsers;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.ChatContact;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.dialog.DialogHelper;
import com.brarano.app.ui.dialog.ResultCallback;
import com.brarano.app.ui.video.view.VideoActionListener;
import com.brarano.app.ui.widget.ActionItem;
import com.brarano.app.ui.widget.ActionMenuPopup;
import com.brarano.app.util.DisplayUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoBasePresenter implements VideoActionListener {

    private Context context;

    public Context getContext() {
        return context;
    }

    public void attach(Context context) {
        this.context = context;

        // The isRegistered check makes repeated attach calls harmless; EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The stored context is kept after detach; only the subscription ends.
     */
    public void detach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackClick() {
        // Back is forwarded only when the context is an Activity; any other context ignores it.
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    @Override
    public void onIntroClick() {

    }

    @Override
    public void onPriceClick() {

    }

    @Override
    public void onUnlockClick() {

    }

    @Override
    public void showMoreMenu(View itemView, boolean me, final String uid, final String videoId, final String headVideoId) {

        // The switch below acts on menu item ids, not positions, so the order of addAction calls
        // only changes what is displayed. The user's own posts get help, head video and delete;
        // other users' posts get report, block and help.
        ActionMenuPopup popup = new ActionMenuPopup(getContext(), 1);
        if (me) {
            popup.addAction(createMenuItem(3, R.string.help, R.drawable.host_more_icon_help), R.layout.action_video_game_item_vertical);
            popup.addAction(createMenuItem(0, R.string.video_index, R.drawable.video_icon_fm), R.layout.action_video_game_item_vertical);
            popup.addAction(createMenuItem(1, R.string.delete, R.drawable.video_icon_delete), R.layout.action_video_game_item_vertical);
        } else {
            popup.addAction(createMenuItem(2, R.string.report, R.drawable.host_more_icon_jb), R.layout.action_video_game_item_vertical);
            popup.addAction(createMenuItem(4, R.string.block, R.drawable.host_more_icon_block), R.layout.action_video_game_item_vertical);
            popup.addAction(createMenuItem(3, R.string.help, R.drawable.host_more_icon_help), R.layout.action_video_game_item_vertical);
        }
        popup.setShowArrow(false);
        popup.setCheckable(false);
        popup.setTrackWidth(DisplayUtils.dpToPx(140.0F));
        popup.setContentBackground(R.drawable.host_choose_pop_bg);

        popup.setOnItemClickListener(new ActionMenuPopup.ItemClickListener() {
            @Override
            public void onItemClick(ActionMenuPopup sender, int position, int id) {
                switch (id) {
                    case 0: {
                        // Sets the head video with a VideoPost that carries only its id.
                        if (!StringUtil.isEmpty(videoId)) {
                            VideoPost headVideo = new VideoPost();
                            headVideo.id = videoId;
                            VideoManager.getInstance().requestSetHeadVideo(headVideo);
                        }
                    }
                    break;
                    case 1: {
                        if (!StringUtil.isEmpty(videoId)) {
                            ArrayList<VideoPost> deleteArray = new ArrayList<>();
                            VideoPost video = new VideoPost();
                            video.id = videoId;
                            deleteArray.add(video);

                            // The delete request is a one-item list, sent together with the head
                            // video id that was passed to showMoreMenu.
                            VideoManager.getInstance().requestVideoIds(headVideoId, deleteArray);
                        }
                    }
                    break;
                    case 2: {
                        if (!StringUtil.isEmpty(uid)) {
                            // The report call type switches to callPaypalRecharge when the context
                            // is a MainTabActivity.
                            String callType = VideoCallManager.callTypeFour;
                            if (getContext() instanceof MainTabActivity) {
                                callType = VideoCallManager.callPaypalRecharge;
                            }
                            PageRouter.openReport(uid, callType, null, videoId);
                        }
                    }
                    break;
                    case 3: {
                        PageRouter.openWeb(ApiUrls.explanationUrl);
                    }
                    break;
                    case 4: {
                        // Blocking asks for confirmation first; see blockUser.
                        blockUser(uid);
                    }
                    break;
                }
            }
        });

        popup.show(itemView);
    }

    private void blockUser(final String uid) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int which, int extra) {
                // Only a result with which equal to 0 adds the user; any other choice leaves the
                // block list unchanged.
                if (which == 0) {

                    BlockListManager.getInstance().addToBlockList(uid);
                }
            }

            @Override
            public void onResult(int which, int extra, int index) {

            }
        };

        // Uses the context field directly, so attach must have run before a block is requested.
        String title = context.getString(R.string.block_dialog_content);
        String positive = context.getString(R.string.block);
        String negative = context.getString(R.string.not_now);

        DialogHelper.showMessageDialog(context, callback, title, positive, negative, 0);
    }

    @Override
    public void onAddVideoClick() {
        String id = MeowApp.getInstance().getUid();
        // Opens the upload page only when a current uid is available.
        if (!StringUtil.isNullString(id)) {
            PageRouter.openUploadCover(id);
        }
    }

    private ActionItem createMenuItem(int id, int nameResId, int drawableId) {
        ActionItem item = new ActionItem(id, ResourceUtil.getStringById(nameResId), null);
        // An id of 0 or less leaves the item without an icon.
        if (drawableId > 0) {
            item.setIcon(ResourceUtil.getDrawable2(drawableId));
        }
        return item;
    }

    @Override
    public void onAvatarClick(String uid) {
        if (!StringUtil.isEmpty(uid)) {
            PageRouter.openNewProfile(uid);
        }
    }

    @Override
    public void onFollowClick(String uid) {
        if (!StringUtil.isEmpty(uid)) {
            // Toggles the relation: a liked user is unliked. Otherwise a NearbyUser is built from
            // the cached profile when there is one, or from the uid alone.
            if (UserRelationManager.getInstance().isLiked(uid)) {
                UserRelationManager.getInstance().unlikeUser(uid);
            } else {
                AnchorInfo anchor = UserProfileCache.getInstance().findUser(uid);
                NearbyUsers.NearbyUser user = new NearbyUsers.NearbyUser();
                if (anchor != null) {
                    user.uid = anchor.getUId();
                    user.nickName = anchor.getNickName();
                    user.headerUrl = anchor.getHeadImg();
                } else {
                    user.uid = uid;
                }
                UserRelationManager.getInstance().likeUser(user);
            }
        }
    }

    @Override
    public void onPurchaseClick(String uid) {
        PageRouter.openVipBuy(uid, "Private_Video");
    }

    @Override
    public void onChatClick(String uid) {
        if (!StringUtil.isEmpty(uid)) {
            AnchorInfo anchor = UserProfileCache.getInstance().findUser(uid);
            // Chat opens only for users found in the profile cache; unknown uids do nothing.
            if (anchor != null) {
                PageRouter.openChat(ChatContact.fromGameUser(anchor));
            }
        }
    }

    @Override
    public void onShareClick(String uid, String headVideoId, String nickName, int age, String countryName, String videoOriginPath, String videoThumbPath) {
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(headVideoId)) {
            AnchorInfo anchor = UserProfileCache.getInstance().findUser(uid);
            // When the user is not cached, a profile is assembled from the values passed in, so
            // the share still has a name, age and country.
            if (anchor == null) {
                anchor = new AnchorInfo();
                anchor.setUId(uid);
                anchor.setNickName(nickName);
                anchor.setAge(age);
                anchor.setCountryName(countryName);
            }

            VideoPost video = new VideoPost();
            video.id = headVideoId;
            video.originUrl = videoOriginPath;
            video.thumbUrl = videoThumbPath;

            ShareManager.getInstance().shareVideo(getContext(), anchor, video);
        }
    }

    @Override
    public void onCommentClick(String uid, String headVideoId) {
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(headVideoId)) {
            PageRouter.openVideoComment(uid, headVideoId);
        }
    }

    @Override
    public void onLikeClick(String uid, boolean allowUnlike) {
        // A null uid is ignored, but an empty string is not. Tapping an already liked item unlikes
        // it only when allowUnlike is true; otherwise the like stays.
        if (uid != null) {
            if (!VideoInfoManager.getInstance().isLiked(uid)) {
                VideoInfoManager.getInstance().requestLike(uid);
            } else {
                if (allowUnlike) {
                    VideoInfoManager.getInstance().requestUnlike(uid);
                }
            }
        }
    }

    @Override
    public void onCallClick(String uid) {
        if (!StringUtil.isEmpty(uid)) {
            PageRouter.openCallChatUserWithType("scan", uid, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(VideoInfoManager.VideoEvent result) {
        if (result != null) {
            switch (result.getEventType()) {
                // Event types 160, 161 and 163 pass the event's vid to onClearKeyword.
                case 160:
                case 161:
                case 163: {
                    String userId = result.vid;
                    onClearKeyword(userId);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onRecvRelation(UserRelationManager.UserRelationEvent result) {
        if (result.uid != null) {
            // Runs on the posting thread, because no threadMode is given; types 136 and 137
            // forward the uid to onSearchKeyword.
            if (result.getEventType() == 137 || result.getEventType() == 136) {
                String userId = result.uid;
                onSearchKeyword(userId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareManager.ShareEvent result) {
        if (result != null) {
            // Type 166 calls onClearKeyword with a null uid, so overrides must accept null.
            if (result.getEventType() == 166) {
                String userId = null;
                onClearKeyword(userId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent result) {
        if (result != null) {
            if (result.getEventType() >= 0) {
                // Type 81 forwards the event's uid to onSearchKeyword, the same hook that relation
                // changes use.
                if (result.getEventType() == 81) {
                    String userId = result.uid;
                    onSearchKeyword(userId);
                }
            }
        }
    }

    /**
     * Does nothing here; VideoListController overrides both keyword hooks to update its adapter.
     */
    public void onSearchKeyword(String uid) {

    }

    public void onClearKeyword(String uid) {

    }

    /**
     * The base class gives these lifecycle hooks no behavior; subclasses add their own.
     */
    public void onResume() {

    }

    public void onPause() {

    }
}
