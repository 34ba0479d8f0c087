/*
 * Shows the current user's VIP state and the VIP packages on offer, lets the user pick a package
 * and a payment channel, and starts the payment. onCreate draws the cached user and requests
 * packages and balances. Replies arrive as EventBus events: code 157 rebuilds the package row and
 * requests channels for the first package, and code 104 fills the channel list. selectedProduct is
 * shared state; it is set while the row is built or when a row is tapped, and read by buy, pay and
 * result reporting. Buying takes two steps: btn_buy opens the pay overlay, and buttonPay hides it
 * and starts the payment.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.FlagEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DisplayUtils;

import org.greenrobot.eventbus.Subscribe;

public class VIPCenterActivity extends BaseActivity {
	@BindView(R.id.btn_back)
	ImageButton btnBack;
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.right_text_button)
	TextView rightTextButton;
	@BindView(R.id.btnRight)
	ImageButton btnRight;
	@BindView(R.id.titleLine)
	View titleLine;
	@BindView(R.id.ivHeader)
	CCCircleImageView ivHeader;
	@BindView(R.id.tv_nickname)
	TextView tvNickname;
	@BindView(R.id.iv_vip_status)
	ImageView ivVipStatus;
	@BindView(R.id.tv_vip_status)
	TextView tvVipStatus;
	@BindView(R.id.tvValue)
	TextView tvValue;
	@BindView(R.id.recyclerView1)
	RecyclerView recyclerView1;
	@BindView(R.id.buttonPay)
	Button buttonPay;
	@BindView(R.id.layoutPayDialog)
	RelativeLayout layoutPayDialog;
	@BindView(R.id.tv_vip_expiration)
	TextView tv_vip_expiration;
	@BindView(R.id.btn_buy)
	TextView btn_buy;

	@BindView(R.id.vip_list)
	LinearLayout vipList;
	/**
	 * Null until a package is chosen. While the row is built, each auto-renew package is assigned
	 * in turn, so if several are auto-renew the last one wins.
	 */
	private VipPackage selectedProduct;
    VideoCardPayChannelAdapter payChannelAdapter;
	/**
	 * After getExtra runs, this holds the result of VipCardReporter.getSceneName, not the raw
	 * extra, and it is passed to every report call.
	 */
	private String sceneType = ""; //场景
	private String forUserId = ""; // 目标用户id

	@Override
	protected void getExtra() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The containsKey checks keep the "" default when a key is absent. A key that is
			// present with a null value stores null.
			if (extras.containsKey("sceneType")) {
				this.sceneType = extras.getString("sceneType");
			}

			if (extras.containsKey("forUserId")) {
				this.forUserId = extras.getString("forUserId");
			}

			// Runs whenever any extras exist, so if "sceneType" was absent the lookup is given "".
			sceneType = VipCardReporter.getSceneName(sceneType);
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// titleText and the other bound views are used right after this call, so they must be set
		// by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		titleText.setText(R.string.vip_center);
		// The package row is built only in onRecvVIP on code 157, so it stays empty until that
		// event arrives.
		PurchaseManager.getInstance().requestVipPackages();
		VideoCallManager.getInstance().requestBalanceList();
		refreshVipInfo();
		recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));
		payChannelAdapter = new VideoCardPayChannelAdapter();
		// The adapter starts with no channels; code 104 in onRecvVIP fills it.
		recyclerView1.setAdapter(payChannelAdapter);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected int getLayoutId() {
		return R.layout.vip_center_activity;
	}

	@Override
	protected boolean registerEventBus() {
		// Returning true is what lets the @Subscribe methods below receive events.
		return true;
	}

	/**
	 * Does nothing when no current user is cached. vipType 0 means not a member: status hidden,
	 * package list and buy button shown. Type 1 shows the status, expiry, list and buy button. Any
	 * other non-zero type shows the status but hides the list and buy button; for example, type 2
	 * hides both.
	 */
	private void refreshVipInfo() {
		AnchorInfo anchorInfo = UserProfileCache.getInstance().getCurrentUser();
		if (anchorInfo != null) {
			tvNickname.setText(anchorInfo.getNickName());
			ImageLoader.getInstance().loadAvatar(ivHeader, anchorInfo.getHeadImg());
          if (PurchaseManager.getInstance().getVipType() != 0) { //是会员
				ivVipStatus.setVisibility(View.VISIBLE);
				tvVipStatus.setText(R.string.is_vip);
				tvVipStatus.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
				tv_vip_expiration.setText(anchorInfo.getVipDesc());
				tv_vip_expiration.setVisibility(View.VISIBLE);
				if (PurchaseManager.getInstance().getVipType() == 1) {
					vipList.setVisibility(View.VISIBLE);
					btn_buy.setVisibility(View.VISIBLE);
				} else {
					vipList.setVisibility(View.GONE);
					btn_buy.setVisibility(View.GONE);
				}
				setVipViewsVisible(true);
			} else {
				tvVipStatus.setText(R.string.is_not_vip);
				ivVipStatus.setVisibility(View.GONE);
				tvVipStatus.setTextColor(ContextCompat.getColor(this, R.color.font_color_5));
				tv_vip_expiration.setVisibility(View.GONE);
				vipList.setVisibility(View.VISIBLE);
				btn_buy.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setVipViewsVisible(boolean visible) {
	}

	@Subscribe
	public void onRecvVIP(PurchaseManager.PurchaseEvent event) {
		if (event.getCode() == 157) {
			refreshVipInfo();
            // Clearing first keeps a repeated 157 event from adding the packages twice.
            vipList.removeAllViews();
			final VipPackage[] vip = PurchaseManager.getInstance().getVipPackages();
			if(vip != null && vip.length > 0){
				final int vipCount = vip.length;

                for(int i = 0; i < vip.length; i ++){
                    final VipPackage vipPackage = vip[i];
                    View vip_item;
					// A single package uses the vip_item layout; two or more use vip_muti_item.
					if(vipCount == 1){
						vip_item = getLayoutInflater().inflate(R.layout.vip_item, null);
					}else{
						vip_item = getLayoutInflater().inflate(R.layout.vip_muti_item, null);
					}
					TextView vipName = (TextView) vip_item.findViewById(R.id.vip_name);
					TextView vipAmount = (TextView) vip_item.findViewById(R.id.tv_buy);
					TextView autoRenew = (TextView) vip_item.findViewById(R.id.tv_auto_renew);
					// INVISIBLE rather than GONE keeps the label's space, so the cards stay
					// aligned.
					autoRenew.setVisibility(vipPackage.isAutoRenew() ? View.VISIBLE : View.INVISIBLE);

					vipName.setText(vipPackage.getName());
					vipAmount.setText(vipPackage.getAmount());
					// The default card is full width and 100dp high. With exactly three packages
					// each card gets a third of the screen less 46dp and is 164dp high; for
					// example, on a 1080px screen at density 3, 46dp is 138px and each card is
					// (1080-138)/3 = 314px wide.
					int width = RelativeLayout.LayoutParams.MATCH_PARENT;
					int height = DisplayUtils.dpToPx(100.0F);
					if(vipCount == 3){
						width = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(46.0F)) / 3;
						height = DisplayUtils.dpToPx(164.0F);
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
					// Only the second and third of three cards get an 8dp left gap, so the first
					// sits flush.
					if(vipCount == 3 && i > 0){
						layoutParams.leftMargin = DisplayUtils.dpToPx(8.0F);
					}

					// An auto-renew package starts highlighted and becomes the selection; with
					// three cards its name and amount also take the chosen colors.
					if(vipPackage.isAutoRenew()){
						vip_item.setBackgroundResource(R.drawable.vip_item_choosed_bg);
						if(vipCount == 3){
                            vipName.setTextColor(ContextCompat.getColor(this, R.color.font_color_0));
                            vipName.setBackgroundResource(R.drawable.vip_muti_item_bg_choosed);
                            vipAmount.setTextColor(ContextCompat.getColor(this, R.color.font_color_6));
						}
						this.selectedProduct = vipPackage;
					}else{
						vip_item.setBackgroundResource(R.drawable.vip_item_bg);
						if(vipCount == 3){
							vipName.setTextColor(ContextCompat.getColor(this, R.color.font_color_3));
							vipName.setBackgroundResource(R.drawable.vip_muti_item_bg_normal);
							vipAmount.setTextColor(ContextCompat.getColor(this, R.color.font_color_1));
						}

					}
					// On a tap, every card is reset to the normal look, then the tapped one is
					// highlighted and selected. The inner vipCount is the current child count,
					// which is what decides whether the text colors are restyled.
					vip_item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							final int vipCount = vipList.getChildCount();

							for(int i = 0; i < vipList.getChildCount(); i ++){
								View child = vipList.getChildAt(i);
								child.setBackgroundResource(R.drawable.vip_item_bg);
								if(vipCount == 3){
									TextView vipName = (TextView) child.findViewById(R.id.vip_name);
									TextView vipAmount = (TextView) child.findViewById(R.id.tv_buy);
                                    vipName.setTextColor(ContextCompat.getColor(VIPCenterActivity.this, R.color.font_color_3));
                                    vipName.setBackgroundResource(R.drawable.vip_muti_item_bg_normal);
                                    vipAmount.setTextColor(ContextCompat.getColor(VIPCenterActivity.this, R.color.font_color_1));
								}
							}
							view.setBackgroundResource(R.drawable.vip_item_choosed_bg);
							if(vipCount == 3){
								TextView vipName = (TextView) view.findViewById(R.id.vip_name);
								TextView vipAmount = (TextView) view.findViewById(R.id.tv_buy);
								vipName.setTextColor(ContextCompat.getColor(VIPCenterActivity.this, R.color.font_color_0));
								vipName.setBackgroundResource(R.drawable.vip_muti_item_bg_choosed);
								vipAmount.setTextColor(ContextCompat.getColor(VIPCenterActivity.this, R.color.font_color_6));
							}
							selectedProduct = vipPackage;
						}
					});
					vipList.addView(vip_item, layoutParams);
				}
			}

			// Channels are requested only for the first package's id, turned into a String by
			// concatenation, regardless of which package is selected.
			if (vip != null && vip.length > 0) {
				PurchaseManager.getInstance().requestChannels("" + vip[0].getId());
			}
		} else if(event.getCode() == 104){
            payChannelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
		} else if(event.getCode() == 80){
			// The updated user comes back through onRecvUserInfo, which redraws on code 81.
			UserProfileCache.getInstance().refreshCurrentUser();
		} else {
			event.getCode();
		}

	}

	@Subscribe
	public void onRecvUserInfo(UserProfileCache.UserResultEvent event) {
		// Only code 81 redraws the VIP info; other codes are ignored.
		if(event.getCode() == 81) {
			refreshVipInfo();
		}
	}

	@Subscribe
	public void onRecvStatus(VideoCallManager.CallResultEvent event) {
		// Only code 106 redraws the VIP info.
		if(event.getCode() == 106) {
			refreshVipInfo();
		}
	}

	@Subscribe
	public void onRecvGooglePayResult(FlagEvent flagEvent) {
		// Ignores FlagEvents meant for other screens; flag true reports success and false reports
		// failure, using the selected package's name and amount.
		if (!"VIP_CENTER".equals(flagEvent.text)) {
			return;
		}
		if (flagEvent.flag) {
			VipCardReporter.getInstance().reportBuyVipSuccess(forUserId, sceneType, selectedProduct.getName(), selectedProduct.getAmount());
		} else {
			VipCardReporter.getInstance().reportBuyVipFailed(forUserId, sceneType, selectedProduct.getName(), selectedProduct.getAmount());
		}
	}

	@OnClick(R.id.btn_back)
	public void onBackClicked() {
		finish();
	}

    @OnClick(R.id.btn_buy)
    public void onBuyClicked() {
		// With no package selected the button does nothing. Otherwise the package's iOS id is
		// handed to PurchaseManager before the overlay shows its amount, and the attempt is
		// reported.
		if (selectedProduct == null) {
			return;
		}
		PurchaseManager.getInstance().setIosId(selectedProduct.getIosId());
        layoutPayDialog.setVisibility(View.VISIBLE);
        tvValue.setText(selectedProduct.getAmount());

		VipCardReporter.getInstance().reportBuyVip(forUserId, sceneType, selectedProduct.getName(), selectedProduct.getAmount());
    }

	@OnClick(R.id.layoutPayDialog)
	public void layoutPayDialogOnClick() {
		// Tapping the overlay itself dismisses it without paying.
		layoutPayDialog.setVisibility(View.GONE);
	}

	@OnClick(R.id.buttonPay)
	public void buttonPayOnClick() {
		// The overlay is hidden before the channel check, so with no channel selected it simply
		// closes and no payment starts.
		layoutPayDialog.setVisibility(View.GONE);

		PayChannelProtocol.PayChannel channel = payChannelAdapter.getSelectedChannel();
		if(channel != null) {
			PurchaseManager.getInstance().startPay(selectedProduct, channel.getType(), channel.geteType(), this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		// For the pay request code, super runs only when a pay helper exists and reports that it
		// handled the result; every other request code goes straight to super.
		if (requestCode == PurchaseManager.PAY_REQUEST_CODE) {
			if (PurchaseManager.getInstance().getPayHelper() != null
					&& PurchaseManager.getInstance().getPayHelper().handleActivityResult(requestCode, result, data)) {
				super.onActivityResult(requestCode, result, data);
			}
		} else {
			super.onActivityResult(requestCode, result, data);
		}
	}

}
