/*
 * Builds and drives the profile tab, a RecyclerView whose rows are MeItem objects assembled by
 * buildItems from the current user's AnchorInfo, purchase state and daily stats. The rows are
 * created lazily once and kept in fields, so each refreshList call updates their values and
 * re-adds them in an order chosen by host status and user type. onCreateView binds the views and
 * calls initList. Until then refreshList does nothing, since it skips while the adapter is null.
 * Rebuilds come from onVisibleToUser and from event bus handlers. Clicks come back through the
 * four listener interfaces, and onItemClick dispatches on the row's type.
 */
package com.brarano.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.request2.TaskData;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.DailyLogStats;
import com.brarano.app.service.PingService;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.base.OnItemClickListener;
import com.brarano.app.ui.adapter.me.MeAdapter;
import com.brarano.app.ui.adapter.me.MeCandyItem;
import com.brarano.app.ui.adapter.me.MeDiamondItem;
import com.brarano.app.ui.adapter.me.MeDiamondListener;
import com.brarano.app.ui.adapter.me.MeHeaderItem;
import com.brarano.app.ui.adapter.me.MeHeaderListener;
import com.brarano.app.ui.adapter.me.MeItem;
import com.brarano.app.ui.adapter.me.MeOptionItem;
import com.brarano.app.ui.adapter.me.MeSectionDecoration;
import com.brarano.app.ui.adapter.me.MeTaskItem;
import com.brarano.app.ui.adapter.me.MeTaskListener;
import com.brarano.app.ui.adapter.me.MeTitleItem;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.event.ResetEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.media.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Fragment "我的"</p>
 */
public class MeFragment extends BaseFragment implements OnItemClickListener, MeDiamondListener,
    MeHeaderListener, MeTaskListener {
  private LinearLayoutManager layoutManager;
  private MeAdapter adapter;

  /**
   * Row items are built on the first buildItems call and reused on every later one; flags such as
   * setGroupEnd(true) are never reset, so they stay on once set.
   */
  private MeHeaderItem profileItem;
  private MeDiamondItem dailyEarnItem;
  private MeTitleItem masterApplyItem;
  private MeTaskItem guideItem;
  private MeTaskItem applyHostItem;
  private MeTaskItem cooperationItem;
  private MeTaskItem videoItem;
  private MeTaskItem coverItem;
  private MeOptionItem onlineItem;
  private MeTaskItem priceItem;
  private MeTaskItem privateVideosItem;
  private MeCandyItem spacerItem;
  private MeTaskItem vipItem;
  private MeTaskItem meowCardItem;
  private MeTaskItem followerItem;
  private MeTaskItem chatRecordItem;
  private MeTaskItem networkItem;
  private MeTaskItem micCameraItem;
  private MeTaskItem notifyItem;
  private MeTaskItem locationItem;
  private MeTitleItem toolsItem;
  private MeTitleItem taskItem;
  private MeTitleItem helpItem;

  /**
   * Assigned by the ButterKnife binding in onCreateView; initList reads it, so it must run after
   * bind.
   */
  @BindView(R.id.rvList) RecyclerView rvList;

  @Override protected boolean shouldRegisterEventBus() {
    return true;
  }

  @Override
  public void onAvatarClick() {
    PageRouter.openProfile(MeowApp.getInstance().getUid());
  }

  @Override
  public void onSettingClick() {
    PageRouter.openPageSafely("other_setting");
  }

  @Override
  public void onRecordClick() {
    PageRouter.openCallHistory(2);
  }

  /**
   * False when the service has no current user yet, which makes the price and private video rows
   * show the apply tips instead.
   */
  private boolean isHost() {
    AnchorInfo anchorInfo = VideoCallManager.getInstance()
        .getCurrentUserFromService();
    return anchorInfo != null ? anchorInfo.isHost() : false;
  }

  private void showApplyMasterTips() {
    ToastUtil.showShortToast(R.string.apply_master_tips);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Asks for fresh profile, task and daily data, then rebuilds at once from what is cached; the
   * event handlers below rebuild again when matching events arrive. It also starts PingService
   * each time the page becomes visible.
   */
  @Override
  protected void onVisibleToUser() {
    super.onVisibleToUser();
    UserProfileCache.getInstance()
        .refreshCurrentUser();
    VideoCallManager.getInstance()
        .requestUserTasks();
    GameRecordManager.getInstance()
        .requestDailyInfo();
    refreshList();
    startPingService();
  }

  private void startPingService() {
    // getActivity is null once the fragment is detached, so the service start is skipped then.
    if (getActivity() != null) {
      Intent intent = new Intent(getActivity(), PingService.class);
      getActivity().startService(intent);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_my, container, false);
    // Binding must come before initList, which sets up rvList.
    ButterKnife.bind(this, rootView);
    initList();
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * A result of -1 marks the network as bad; any other value, including other negatives, marks it
   * good. The row only changes on screen through the refreshList call that follows.
   */
  @Subscribe
  public void onCheckNetWork(ResetEvent e) {
    // 网络检测结果显示在网络检测项上
    if (e.getResult() == -1) {
      networkItem.setValue(getString(R.string.net_work_bad));
    } else {
      networkItem.setValue(getString(R.string.net_work_good));
    }
    refreshList();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent event) {
    // Null events and negative codes are ignored; each case below rebuilds only under its own
    // conditions.
    if (event == null || event.getCode() < 0) return;

    switch (event.getCode()) {
      case 117: {

        // Code 117 rebuilds only on result 0 and only if the service already holds a current user.
        if (event.getResult() == 0) {
          if (VideoCallManager.getInstance()
              .getCurrentUserFromService() == null) {
            return;
          }

          refreshList();
        }
      }
      break;
      case 119:
      case 120: {

        if (event.getResult() == 0) {
          TaskData.TaskInfo[] tasks = VideoCallManager.getInstance()
              .getTaskList();
          // Codes 119 and 120 rebuild on result 0 only when the task list is non-empty; an empty
          // or null list leaves the rows as they are.
          if (tasks != null && tasks.length > 0) {
            refreshList();
          }
        }
      }
      break;
      case 182:

        if (event.getResult() == 0) {
          refreshList();
        }
        break;
      case 94:

        // Code 94 rebuilds regardless of the event's result.
        refreshList();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent event) {
    if (event == null || event.getCode() < 0) return;

    switch (event.getCode()) {
      case 81:
      case 164:

        // Rebuilds only for events about the signed-in uid, and only while this fragment's
        // activity is the current one, so updates for other users or a backgrounded screen are
        // skipped.
        if (MeowApp.getInstance()
            .getUid()
            .equals(event.uid) && PageRouter.getInstance()
            .isCurrentActivity(getActivity())) {
          refreshList();
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVgHistoryEnvet(GameRecordManager.RecordResultEvent event) {
    if (event == null || event.getCode() < 0) return;

    switch (event.getCode()) {
      case 171: {
        // Code 171 rebuilds with no check on the result.
        refreshList();
      }
      break;
    }
  }

  /**
   * Returns a new list on each call, but it holds the same cached item objects. With no current
   * user, every text and count keeps its default and the non-host layout is used. Title items get
   * no type, and dailyEarnItem gets a category rather than a type, which matters to onItemClick.
   */
  private List<MeItem> buildItems() {
    if (profileItem == null) {
      profileItem = new MeHeaderItem();
      profileItem.setType(100);
    }

    if (dailyEarnItem == null) {
      dailyEarnItem = new MeDiamondItem();
      dailyEarnItem.setIcon(R.drawable.uc_icon_dialy_earn);
      dailyEarnItem.setTitle(getString(R.string.daily));
      dailyEarnItem.setCategory(100);
    }

    if (masterApplyItem == null) {
      masterApplyItem = new MeTitleItem();
      masterApplyItem.setTitle(getString(R.string.master_apply));
      masterApplyItem.setIcon(R.drawable.uc_icon_host);
    }

    if (priceItem == null) {
      priceItem = new MeTaskItem();
      priceItem.setType(202);
      priceItem.setShowArrow(true);
      priceItem.setShowDot(true);
      priceItem.setIcon(R.drawable.uc_icon_price);
      priceItem.setTitle(getString(R.string.price_per_call));
      priceItem.setShowValue(true);
    }

    if (privateVideosItem == null) {
      privateVideosItem = new MeTaskItem();
      privateVideosItem.setType(203);
      privateVideosItem.setIcon(R.drawable.uc_icon_video_p);
      privateVideosItem.setTitle(getString(R.string.private_videos));
    }

    if (videoItem == null) {
      videoItem = new MeTaskItem();
      videoItem.setType(206);
      videoItem.setIcon(R.drawable.uc_icon_video);
      videoItem.setTitle(getString(R.string.video));
    }

    if (coverItem == null) {
      coverItem = new MeTaskItem();
      coverItem.setType(207);
      coverItem.setIcon(R.drawable.uc_icon_cover);
      coverItem.setTitle(getString(R.string.personal_cover));
    }

    if (onlineItem == null) {
      onlineItem = new MeOptionItem();
      onlineItem.setType(208);
      onlineItem.setIcon(R.drawable.uc_icon_online);
      onlineItem.setTitle(getString(R.string.video_call_online));
    }

    if (guideItem == null) {
      guideItem = new MeTaskItem();
      guideItem.setType(204);
      guideItem.setIcon(R.drawable.uc_icon_guide);
      guideItem.setTitle(getString(R.string.me_guide));
    }

    if (applyHostItem == null) {
      applyHostItem = new MeTaskItem();
      applyHostItem.setType(205);
      applyHostItem.setIcon(R.drawable.uc_icon_mc);
      applyHostItem.setTitle(getString(R.string.apply_host_desc));
    }

    if (chatRecordItem == null) {
      chatRecordItem = new MeTaskItem();
      chatRecordItem.setType(300);
      chatRecordItem.setIcon(R.drawable.uc_icon_cl);
      chatRecordItem.setTitle(getString(R.string.chat_record));
    }

    if (spacerItem == null) {
      spacerItem = new MeCandyItem();
      spacerItem.setType(400);
    }

    if (vipItem == null) {
      vipItem = new MeTaskItem();
      vipItem.setType(500);
      vipItem.setIcon(R.drawable.uc_icon_vip);
      vipItem.setTitle(getString(R.string.vip_center));
    }

    if (meowCardItem == null) {
      meowCardItem = new MeTaskItem();
      meowCardItem.setType(501);
      meowCardItem.setIcon(R.drawable.uc_icon_meo);
      meowCardItem.setTitle(getString(R.string.meowchat_card));
    }

    if (cooperationItem == null) {
      cooperationItem = new MeTaskItem();
      cooperationItem.setType(600);
      cooperationItem.setIcon(R.drawable.uc_icon_cooperation);
      cooperationItem.setTitle(getString(R.string.host_cooperation));
    }

    if (followerItem == null) {
      followerItem = new MeTaskItem();
      followerItem.setType(502);
      followerItem.setIcon(R.drawable.uc_icon_myfollow);
      followerItem.setTitle(getString(R.string.my_follower));
    }

    if (networkItem == null) {
      networkItem = new MeTaskItem();
      networkItem.setType(700);
      networkItem.setIcon(R.drawable.uc_icon_network);
      networkItem.setTitle(getString(R.string.network_checking));
    }

    if (micCameraItem == null) {
      micCameraItem = new MeTaskItem();
      micCameraItem.setType(701);
      micCameraItem.setIcon(R.drawable.uc_icon_mic_camera);
      micCameraItem.setTitle(getString(R.string.mic_and_camera));
    }

    if (notifyItem == null) {
      notifyItem = new MeTaskItem();
      notifyItem.setType(702);
      notifyItem.setIcon(R.drawable.uc_icon_notify);
      notifyItem.setTitle(getString(R.string.notification));
    }

    if (locationItem == null) {
      locationItem = new MeTaskItem();
      locationItem.setType(703);
      locationItem.setIcon(R.drawable.uc_icon_local);
      locationItem.setTitle(getString(R.string.location));
    }

    if (toolsItem == null) {
      toolsItem = new MeTitleItem();
      toolsItem.setTitle(getString(R.string.tools));
      toolsItem.setIcon(R.drawable.uc_icon_tool);
    }

    if (taskItem == null) {
      taskItem = new MeTitleItem();
      taskItem.setTitle(getString(R.string.task));
      taskItem.setIcon(R.drawable.uc_icon_new_task);
    }

    if (helpItem == null) {
      helpItem = new MeTitleItem();
      helpItem.setTitle(getString(R.string.help));
      helpItem.setIcon(R.drawable.uc_icon_help);
    }

    // 设置item的ui
    String heandImg = null;
    // Defaults shown when the service has no current user: null avatar, blank name and ID, zero
    // counts, socoNum "0.0" and check count "0".
    String nickName = "";
    String meowId = "";
    String price = "";

    int videoCount = 0;
    int privateVideoCount = 0;
    int giftCount = 0;
    int followCount = 0;
    int dailyEarn = 0;
    int latestDailyEarn = 0;
    int isMaster = 0;
    boolean bMasterOnline = false;
    String applyState = "";
    String socoNum = "0.0";
    String checkCount = "0";
    AnchorInfo anchorInfo = VideoCallManager.getInstance()
        .getCurrentUserFromService();

    if (anchorInfo != null) {
      heandImg = anchorInfo.getHeadImg();
      isMaster = anchorInfo.getUserType();
      if (!StringUtil.isEmpty(anchorInfo.getNickName())) {
        nickName = anchorInfo.getNickName();
      }
      if (!StringUtil.isEmpty(anchorInfo.getUId())) {
        // The ID text gets an "ID:" prefix, so uid 123 shows as "ID:123".
        meowId = "ID:" + anchorInfo.getUId();
      }

      videoCount = anchorInfo.getVideoCount();
      privateVideoCount = anchorInfo.getPrivateVideoCount();
      giftCount = anchorInfo.getGiftCount();
      followCount = anchorInfo.getFollowCount();
      dailyEarn = anchorInfo.getDailyEarn();
      // Host status decides both the price text and which layout is built further down.
      bMasterOnline = anchorInfo.isHost();
      if (bMasterOnline && !StringUtil.isEmpty(anchorInfo.getPrice())) {
        // With the price switch on, the row shows two lines: the price with unit, a newline, then
        // the first price with unit. Otherwise it shows only the price with unit.
        price = anchorInfo.isPriceSwitchOn() ? anchorInfo.getPriceWithUnit() + "\n" + anchorInfo.getFirstPriceWithUnit() : anchorInfo.getPriceWithUnit();
      }
      applyState = anchorInfo.getAuthStateText();
      if (!StringUtil.isEmpty(anchorInfo.getSocoNum())) {
        socoNum = anchorInfo.getSocoNum();
      }
      checkCount = KeyboardUtils.formatCount(anchorInfo.getCheckCount());
      anchorInfo.getLiveState();
    }

    profileItem.setAvatar(heandImg);
    profileItem.setUserType(isMaster);
    profileItem.setNickname(nickName);
    profileItem.setMeowId(meowId);
    profileItem.setGiftCount(giftCount);
    profileItem.setFollowCount(followCount);
    dailyEarnItem.setDailyEarn(dailyEarn);
    // latestDailyEarn is still 0 here; each branch that adds dailyEarnItem sets today's earnings
    // again from GameRecordManager's daily stats, or 0 when those are null.
    dailyEarnItem.setTodayEarn(latestDailyEarn);
    priceItem.setValue(price);
    applyHostItem.setValue(applyState);
    spacerItem.setSocoNum(socoNum);
    meowCardItem.setValue(checkCount);
    videoItem.setValue(videoCount + "");
    privateVideosItem.setValue(privateVideoCount + "");
    String mCardTip;
    // VIP type 2 shows the got-a-free-card text without a dot once checked in, or the free-card
    // text with a dot before that. Any other VIP type shows the get-free-cards text with a dot.
    if (PurchaseManager.getInstance()
        .getVipType() == 2) {
      if (PurchaseManager.getInstance()
          .isCheckedIn()) {
        mCardTip = getString(R.string.got_a_free_card);
        vipItem.setShowDot(false);
      } else {
        mCardTip = getString(R.string.me_free_card);
        vipItem.setShowDot(true);
      }
    } else {
      mCardTip = getString(R.string.get_free_cards);
      vipItem.setShowDot(true);
    }
    vipItem.setValue(mCardTip);

    // 按顺序填充数据
    List<MeItem> meItemList = new ArrayList<MeItem>();
    meItemList.add(profileItem);
    // Three layouts are built here. Hosts get daily earnings, a tools section and a help section.
    // Non-hosts of user type 1 get cards, VIP, chat record and device checks before the guide
    // rows. Other non-hosts get daily earnings and the master-apply section first.
    if (bMasterOnline) {
      DailyLogStats stats = GameRecordManager.getInstance()
          .getDailyInfo();
      latestDailyEarn = stats != null ? stats.getTodayEarn() : 0;

      dailyEarnItem.setTodayEarn(latestDailyEarn);
      meItemList.add(dailyEarnItem);

      chatRecordItem.setGroupEnd(true);
      meItemList.add(toolsItem);
      meItemList.add(priceItem);
      meItemList.add(privateVideosItem);
      meItemList.add(videoItem);
      meItemList.add(coverItem);
      meItemList.add(followerItem);
      meItemList.add(chatRecordItem);
      meItemList.add(helpItem);
      meItemList.add(guideItem);
      meItemList.add(applyHostItem);
      meItemList.add(cooperationItem);
      meItemList.add(meowCardItem);
      meItemList.add(vipItem);
    } else {
      // Permission rows only appear in non-host layouts, so their enabled or not-enabled text is
      // refreshed only here; the camera row needs both camera and audio permissions to show
      // enabled.
      if (PermissionUtils.hasPermissions(getActivity(), "android.permission.CAMERA",
          "android.permission.RECORD_AUDIO")) {
        micCameraItem.setValue(getString(R.string.enabled));
      } else {
        micCameraItem.setValue(getString(R.string.not_enabled));
      }

      if (PermissionUtils.isNotificationEnabled()) {
        notifyItem.setValue(getString(R.string.enabled));
      } else {
        notifyItem.setValue(getString(R.string.not_enabled));
      }

      if (PermissionUtils.hasPermission(getActivity(), PermissionUtils.PermissionType.LOCATION)) {
        locationItem.setValue(getString(R.string.enabled));
      } else {
        locationItem.setValue(getString(R.string.not_enabled));
      }

      // User type 1 skips the daily earnings row and lists the device check rows before the guide,
      // apply-host and cooperation rows.
      if (isMaster == 1) {
        chatRecordItem.setGroupEnd(true);
        meItemList.add(meowCardItem);
        meItemList.add(vipItem);
        meItemList.add(chatRecordItem);
        locationItem.setGroupEnd(true);
        meItemList.add(networkItem);
        meItemList.add(micCameraItem);
        meItemList.add(notifyItem);
        meItemList.add(locationItem);
        meItemList.add(guideItem);
        meItemList.add(applyHostItem);
        meItemList.add(cooperationItem);
      } else {
        DailyLogStats stats = GameRecordManager.getInstance()
            .getDailyInfo();
        latestDailyEarn = stats != null ? stats.getTodayEarn() : 0;
        dailyEarnItem.setTodayEarn(latestDailyEarn);
        meItemList.add(dailyEarnItem);
        guideItem.setGroupEnd(true);

        meItemList.add(masterApplyItem);
        meItemList.add(applyHostItem);
        meItemList.add(cooperationItem);
        meItemList.add(guideItem);
        chatRecordItem.setGroupEnd(true);
        meItemList.add(meowCardItem);
        meItemList.add(vipItem);
        meItemList.add(followerItem);
        meItemList.add(chatRecordItem);
        meItemList.add(networkItem);
        meItemList.add(micCameraItem);
        meItemList.add(notifyItem);
        meItemList.add(locationItem);
      }
    }
    return meItemList;
  }

  private void initList() {
    // The fragment serves as the row click listener and as the header, diamond and task listener;
    // MeSectionDecoration is given the same adapter.
    adapter = new MeAdapter();
    adapter.setOnItemClickListener(this);
    adapter.setHeaderListener((MeHeaderListener) this);
    adapter.setDiamondListener((MeDiamondListener) this);
    adapter.setTaskListener((MeTaskListener) this);
    layoutManager = new CustomLinearLayoutManager(getActivity());
    rvList.setAdapter(adapter);
    rvList.setLayoutManager(layoutManager);
    rvList.addItemDecoration(new MeSectionDecoration(adapter));
  }

  /**
   * Does nothing before initList has created the adapter; otherwise it replaces all rows and
   * redraws the whole list rather than diffing.
   */
  private void refreshList() {
    if (adapter != null) {
      adapter.setItems(buildItems());
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Dispatches on the type given in buildItems. Rows without a type, such as dailyEarnItem, fall
   * to default, where dailyEarnItem is matched by identity and opens the diamond page. Cases
   * written after default still match by value.
   */
  @Override
  public void onItemClick(int position) {
    if (this.adapter == null) return;
    MeItem item = this.adapter.getItem(position);
    if (item == null) return;

    switch (item.getType()) {
      case 100:
        // 个人信息页面
        AnchorInfo anchorInfo = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        // Opens profile editing only when a current user with a non-empty uid exists.
        if (anchorInfo != null && !StringUtil.isNullString(anchorInfo.getUId())) {
          PageRouter.openEditProfile();
        }
        break;
      // The price and private video rows are gated on host status; non-hosts only see the apply
      // tips toast.
      case 202:
        // 价格设置
        if (!isHost()) {
          showApplyMasterTips();
          break;
        }
        AnchorInfo mc = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        if (mc != null) {
          // The callback ignores the dialog's result; the row text changes only on a later
          // rebuild.
          DialogHelper2.showPriceDialog(getActivity(), mc, new DataCallback() {
            @Override
            public void fillData(int responseCode, DataCallback.DataBundle data) {
            }
          });
        }
        break;
      case 203:
        // 私密视频
        if (!isHost()) {
          showApplyMasterTips();
          break;
        }
        AnchorInfo privateMc = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        if (privateMc != null) {
          PageRouter.openUploadCover(privateMc.getUId());
        }
        break;
      case 206:
        // 公开视频
        AnchorInfo pubMc = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        if (pubMc != null) {
          PageRouter.openUploadCover(pubMc.getUId());
        }
        break;
      case 207:
        // 编辑封面
        break;
      case 204:
        // 新手引导
        PageRouter.openWeb(ApiUrls.guideUrl);
        break;
      case 502:
        PageRouter.openMyFollower();
        break;
      case 205:
        // 申请主播
        applyHost();
        break;
      case 208:
        //主播上下线
        AnchorInfo mMc = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        // Toggles online state: a non-zero live state requests 0, and a live state of 0 requests
        // 1.
        VideoCallManager.getInstance()
            .requestBalance(mMc.getLiveState() != 0 ? 0 : 1);
        break;
      case 400:
        PageRouter.openWebWithNavigation(ApiUrls.socoShareUrl, false);
        break;
      case 300:
        // 聊天记录
        AnchorInfo splitMc = VideoCallManager.getInstance()
            .getCurrentUserFromService();
        // Call history mode 1 is used for hosts and 0 otherwise; the header's record button uses
        // 2.
        if (splitMc != null) {
          if (splitMc.isHost()) {
            PageRouter.openCallHistory(1);
          } else {
            PageRouter.openCallHistory(0);
          }
        }
        break;
      case 600:
        PageRouter.openChatWithUid("50203259");
        break;
      case 500:
        PageRouter.openVipBuy(null, "Me_Acitviy");
        break;
      case 501:
        PageRouter.openCardBuy(null, "Me_Acitviy");
        break;
      default:
        if (item == dailyEarnItem) {
          onDiamondClick();
        }
        break;

      // Codes 701 to 703 all open the app settings screen.
      case 701:
        PermissionUtils.openAppSettings(getActivity());
        break;
      case 702:
        PermissionUtils.openAppSettings(getActivity());
        break;
      case 703:
        PermissionUtils.openAppSettings(getActivity());
        break;
    }
  }

  /**
   * Does nothing without a current user; auth state 1 opens the approved page and any other state
   * opens the host application page.
   */
  private void applyHost() {
    AnchorInfo mc = VideoCallManager.getInstance()
        .getCurrentUserFromService();
    if (mc == null) return;
    if (mc.getAuthState() == 1) {
      PageRouter.openAuthApproved();
    } else {
      PageRouter.openAuthHost();
    }
  }

  @Override
  public void onWithdrawClick() {
    // Non-hosts must confirm first, and response code 0 from the dialog continues to applyHost.
    // Hosts go straight to web page 2.
    if (!isHost()) {
      DialogHelper2.showConfirmDialog(getActivity(), getString(R.string.withdraw_apply_master_tips),
          getString(R.string.withdraw_apply), new DataCallback() {
            @Override
            public void fillData(int responseCode, DataCallback.DataBundle data) {
              if (responseCode == 0) {
                applyHost();
              }
            }
          });
    } else {
      PageRouter.openDefaultWeb(2);
    }
  }

  @Override
  public void onDiamondClick() {
    PageRouter.openDiamondTransaction();
  }

  @Override
  public void onTaskJump(String taskIid) {
    // Unknown ids and tasks without a button do nothing; otherwise the button's jumpui target is
    // opened.
    TaskData.TaskInfo task = findTaskById(taskIid);
    if (task != null) {
      if (task.getButton() != null) {
        PageRouter.openPageSafely(task.getButton().jumpui);
      }
    }
  }

  @Override
  public void onTaskReward(String taskId) {
    // The request uses the matched task's own id, so an id not in the current task list sends
    // nothing.
    TaskData.TaskInfo task = findTaskById(taskId);
    if (task != null) {
      VideoCallManager.getInstance()
          .requestTaskDetail(task.getTaskId());
    }
  }

  /**
   * Linear search over the cached task list that returns the first match; it returns null for an
   * empty id or a null or empty list.
   */
  private TaskData.TaskInfo findTaskById(String id) {
    if (StringUtil.isEmpty(id)) {
      return null;
    }

    TaskData.TaskInfo[] tasks = VideoCallManager.getInstance()
        .getTaskList();
    if (tasks != null && tasks.length > 0) {
      for (TaskData.TaskInfo t : tasks) {
        if (id.equals(t.getTaskId())) {
          return t;
        }
      }
    }
    return null;
  }
}
