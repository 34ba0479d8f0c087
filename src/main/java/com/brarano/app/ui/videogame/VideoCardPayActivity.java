/*
 * Purchase screen for coin packages and VIP. It shows the user's card count, a grid of packages
 * and a list of pay channels, all filled from PurchaseManager and UserProfileCache through
 * EventBus events. A VipPackage posted on the bus becomes the selected package and opens the pay
 * dialog. The pay button then hands that package and the chosen channel to PurchaseManager. The
 * payment outcome comes back as a FlagEvent tagged CARD_PAY and is reported as a VIP or coin
 * success or failure. A VIP purchase fragment can be laid over the screen, and it is removed when
 * a VIP payment succeeds.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.VideoCardPayAdapter;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.FlagEvent;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.GridItemDecoration;
import com.brarano.app.util.FragmentUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardPayActivity extends BaseActivity implements VipPurchaseCallback {

  @BindView(R.id.recyclerView1)
  RecyclerView recyclerView1;
  @BindView(R.id.layoutPayDialog)
  RelativeLayout layoutPayDialog;
  @BindView(R.id.recyclerView)
  RecyclerView         recyclerView;
  @BindView(R.id.tvCardNum)
  TextView tvCardNum;
  @BindView(R.id.tvValue)
  TextView tvValue;
  @BindView(R.id.title_text)
  TextView         tvTitle;
  @BindView(R.id.right_text_button)
  TextView         tvRight;
  @BindView(R.id.btnRight)
  ImageButton      btnRight;
  @BindView(R.id.btn_back)
  ImageButton      btnBack;
  /**
   * The current user from the profile cache. It is reread on event 81 and on event 102 when that
   * event's result is 0.
   */
  AnchorInfo cardInfo;
  VideoCardPayAdapter payAdapter;
  @BindView(R.id.titleLine)
  View titleLine;
  @BindView(R.id.vip_autorenew)
  ImageView vip_autorenew;
  @BindView(R.id.vip_content)
  FrameLayout vip_content;
  VideoCardPayChannelAdapter channelAdapter;
  /**
   * Both of these are read from the intent in getExtra and passed to every report call.
   */
  private String           sceneType;
  private String           forUserId;
  private VipPurchaseFragment vipFragment;
  /**
   * If the cache has no current user, the previous text stays. Appending "" turns the count into a
   * String, because setText with an int would treat the value as a string resource id.
   */
  private void showCardNum() {
    AnchorInfo info = UserProfileCache.getInstance().getCurrentUser();
    if (info == null) return;
    tvCardNum.setText(info.getCardCount() + "");
  }
  /**
   * The last package posted on the bus; it stays null until the first VipPackage event.
   */
  private VipPackage selectedPackage;

  @OnClick
  public void buttonPayOnClick() {
    // The dialog is hidden first. If no channel is selected, nothing starts and the dialog stays
    // closed.
    layoutPayDialog.setVisibility(View.GONE);
    PayChannelProtocol.PayChannel payChannel = channelAdapter.getSelectedChannel();
    if (payChannel != null) {
      PurchaseManager.getInstance().startPay(selectedPackage, payChannel.getType(), payChannel.geteType(), VideoCardPayActivity.this);
    }

  }

  @OnClick
  public void vipOnClick() {
    showVipPurchase();
  }

  @OnClick
  public void layoutPayDialogOnClick() {
    layoutPayDialog.setVisibility(View.GONE);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnVgCardPackageEvent(VipPackage event) {
    if(event == null) return;
    selectedPackage = event;
    // The package's iOS id is stored in PurchaseManager before the dialog opens, so it is already
    // in place when the pay button starts the payment.
    PurchaseManager.getInstance().setIosId(selectedPackage.getIosId());
    layoutPayDialog.setVisibility(View.VISIBLE);
    tvValue.setText(event.getAmount());
    tvValue.setText(event.getAmount());
    // 挂点
    VipCardReporter.getInstance().reportBuyCard(forUserId,sceneType,event.getName(),event.getAmount());
  }


  @Subscribe
  public void onRecvGooglePayResult(FlagEvent event) {
    // FlagEvents whose text is not CARD_PAY are ignored here.
    if (!"CARD_PAY".equals(event.text))
      return;
    // The choice between VIP and coin is made from PurchaseManager's selected package. A package
    // with days counts as VIP. Anything else, including null, counts as a coin purchase, and those
    // reports use this screen's own selectedPackage instead.
    VipPackage vipPackage = PurchaseManager.getInstance().getSelectedPackage();
    if (event.flag) {
      //付款成功

      if (vipPackage != null && vipPackage.hasDays())
      {
        // vip
        hideVipPurchase();

        //挂点
        VipCardReporter.getInstance().reportBuyVipSuccess(forUserId,sceneType,
                vipPackage != null ? vipPackage.getName() : null,
                vipPackage !=null ? vipPackage.getAmount() : null);
      } else
      {
        //修币的挂点
        VipCardReporter.getInstance().reportBuyCardSuccess(forUserId,sceneType,
                selectedPackage != null ? selectedPackage.getName() : null,
                selectedPackage != null ? selectedPackage.getAmount() : null);
        // Only a successful coin purchase asks the cache to reload the current user. The card
        // count on screen changes when a type 81 profile event arrives.
        UserProfileCache.getInstance().refreshCurrentUser();
      }
    } else {
      //付款失败
      if (vipPackage != null && vipPackage.hasDays())
      {
        //vip失败挂点
        VipCardReporter.getInstance().reportBuyVipFailed(forUserId,sceneType,
                vipPackage != null ? vipPackage.getName() : null,
                vipPackage !=null ? vipPackage.getAmount() : null);
      } else
      {
        //修币的失败挂点
        VipCardReporter.getInstance().reportBuyCardFailed(forUserId,sceneType,
                selectedPackage != null ? selectedPackage.getName() : null,
                selectedPackage != null ? selectedPackage.getAmount() : null);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChargeCoreEvent(PurchaseManager.PurchaseEvent pe) {
    // Negative types are ignored, and non-negative types that match no case fall through the
    // switch with no effect.
    if (null == pe || pe.getType() < 0) {
      return;
    }
    switch (pe.getType()) {
      // 103 means packages are available: the grid is filled and, if no channels are cached yet,
      // channels are requested for the first package's id.
      case 103: {
        VipPackage[] vipPackages = PurchaseManager.getInstance().getPackages();
        payAdapter.setCards(vipPackages);
        vipPackages = PurchaseManager.getInstance().getPackages();
        if(vipPackages != null && vipPackages.length > 0) {
          if (PurchaseManager.getInstance().getChannels() == null)
            PurchaseManager.getInstance().requestChannels(vipPackages[0].getId() + "");
        }
      }
      break;
      // 104 means channels are available, and the channel list is refilled from PurchaseManager.
      case 104: {
        channelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
      }
      break;
      case 157: {
        refreshPayState();
      }
      break;
    }
  }
  private void refreshPayState() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserProfileMgrEvent(UserProfileCache.UserResultEvent e) {
    // Type 81 from the profile cache redraws the card count from the current user.
    if (e != null && e.getType() == 81) {
      showCardNum();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
   public void onVideoGameMgrEvent(VideoCallManager.CallResultEvent e) {
    AppLogger.logMessage("onVideoGameMgrEvent");
    if (null == e || e.getType() < 0) {
      return;
    }
    // Case 81 always rereads the current user and redraws the count; case 102 does so only when
    // its result is 0.
    switch (e.getType()) {
      case 81:
        cardInfo = UserProfileCache.getInstance().getCurrentUser();
        showCardNum();
        break;
      case 102: {
        if(e.getResult() == 0 ) {
          cardInfo = UserProfileCache.getInstance().getCurrentUser();
          showCardNum();
        }
      }
      break;
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Only PurchaseManager's request code goes to its pay helper. With no helper, the result is
    // dropped. super receives the result only when the helper reports that it handled it.
    if (requestCode == PurchaseManager.PAY_REQUEST_CODE) {
      if (PurchaseManager.getInstance().getPayHelper() == null) {
        return;
      }
      if (PurchaseManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
        return;
      }
      return;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick
  public void onBack() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tvTitle.setText(R.string.sm_my_cion);
    tvRight.setVisibility(View.GONE);
    btnRight.setVisibility(View.VISIBLE);
    btnRight.setImageResource(R.drawable.sm_icon_bill);
    cardInfo = UserProfileCache.getInstance().getCurrentUser();
    // Packages are shown three per row with grid spacing; channels are listed below in a single
    // column.
    recyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3));
    recyclerView.addItemDecoration(new GridItemDecoration(this));
    payAdapter = new VideoCardPayAdapter();
    recyclerView.setAdapter(payAdapter);

    recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));
    channelAdapter = new VideoCardPayChannelAdapter();
    recyclerView1.setAdapter(channelAdapter);

    VideoCallManager.getInstance().requestMatchHistory();
    VideoCallManager.getInstance().requestRoomStatus();
    if (cardInfo != null) {
      showCardNum();
    }

    // Packages and channels already cached in PurchaseManager are shown at once, while
    // requestPackages fetches fresh ones for the 103 handler. Channels are requested only when
    // none are cached and at least one package is known, the same rule the 103 handler follows.
    PurchaseManager.getInstance().requestPackages();
    if (PurchaseManager.getInstance().getPackages() != null) {
      payAdapter.setCards(PurchaseManager.getInstance().getPackages());
    }
    if (PurchaseManager.getInstance().getChannels() != null) {
      channelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
    }
    else {
      VipPackage[] vipPackages = PurchaseManager.getInstance().getPackages();
      if(vipPackages != null && vipPackages.length > 0) {
        PurchaseManager.getInstance().requestChannels(vipPackages[0].getId() + "");
      }
    }
    refreshPayState();
  }



  public int getPayType() {
    return 0;
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Points info is requested on every resume, not only when the screen is first created.
    VideoCallManager.getInstance().requestPointsInfo();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_game_card;
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @Override
  protected void getExtra() {
    // Whenever extras exist, sceneType is passed through getSceneName, with null if the key is
    // missing. With no extras, both fields stay null.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("sceneType")) {
        sceneType = extras.getString("sceneType");
      }
      if (extras.containsKey("forUserId")) {
        forUserId = extras.getString("forUserId");
      }
      sceneType = VipCardReporter.getSceneName(sceneType);
    }
  }

  @OnClick
  public void btnRightOnClick() {
    PageRouter.openCardTransaction();
  }
  public void showVipPurchase() {
    // The fragment is created on first use with forUserId, the fixed argument "3" and this
    // activity as its callback; later calls reuse the same instance.
    if (vipFragment == null) {
      vipFragment = VipPurchaseFragment.newInstance(forUserId, "3");
      vipFragment.setCallback(this);
    }
    FragmentUtils.addFragment(getSupportFragmentManager(), R.id.vip_content, vipFragment);
    vip_content.setVisibility(View.VISIBLE);
  }
  @Override
  public void hideVipPurchase() {
    // This returns early when the container is not shown, so a removal is only tried after
    // showVipPurchase has added the fragment.
    if (vip_content.getVisibility() != View.VISIBLE) {
      return;
    }
    FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
    vip_content.setVisibility(View.GONE);

  }
}
