package com.brarano.app.ui.video.purchase;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.request2.PayChannelProtocol;
import com.brarano.app.logic.videogame.VipCardReporter;
import com.brarano.app.logic.videogame.model.VipPackage;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A panel that sells VIP: the VIP packages, then the payment channels of the chosen one.
 */
public class VipPurchaseFragment extends BaseFragment {
    private static final String ARG_USER_ID = "forUserId";
    private static final String ARG_SCENE = "sceneType";

    private VipPurchaseCallback callback;
    private LinearLayout vipList;
    private View payDialog;
    private TextView valueText;
    private VideoCardPayChannelAdapter channelAdapter;
    private VipPackage selectedPackage;

    public static VipPurchaseFragment newInstance(String forUserId, String sceneType) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, forUserId);
        args.putString(ARG_SCENE, sceneType);
        VipPurchaseFragment fragment = new VipPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(VipPurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip_purchase, container, false);
        vipList = (LinearLayout) root.findViewById(R.id.vip_list);
        payDialog = root.findViewById(R.id.layoutPayDialog);
        payDialog.setVisibility(View.GONE);
        valueText = (TextView) root.findViewById(R.id.tvValue);
        RecyclerView channelList = (RecyclerView) root.findViewById(R.id.recyclerView1);
        channelList.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        channelAdapter = new VideoCardPayChannelAdapter();
        channelList.setAdapter(channelAdapter);

        root.findViewById(R.id.btn_vip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.hideVipPurchase();
                }
            }
        });
        payDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.setVisibility(View.GONE);
            }
        });
        TextView payButton = (TextView) root.findViewById(R.id.buttonPay);
        payButton.setText(R.string.confirm);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });

        VipPackage[] packages = PurchaseManager.getInstance().getVipPackages();
        if (packages == null || packages.length == 0) {
            PurchaseManager.getInstance().requestVipPackages();
        } else {
            showPackages(packages);
        }
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseManager.PurchaseEvent event) {
        if (event == null || vipList == null) {
            return;
        }
        if (event.getEventCode() == 157) {
            showPackages(PurchaseManager.getInstance().getVipPackages());
        } else if (event.getEventCode() == 104) {
            channelAdapter.setChannels(PurchaseManager.getInstance().getChannels());
        }
    }

    private void showPackages(VipPackage[] packages) {
        vipList.removeAllViews();
        if (packages == null || packages.length == 0) {
            return;
        }
        for (final VipPackage vipPackage : packages) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.vip_item, vipList, false);
            ((TextView) item.findViewById(R.id.vip_name)).setText(vipPackage.getName());
            ((TextView) item.findViewById(R.id.tv_buy)).setText(vipPackage.getAmount());
            item.findViewById(R.id.tv_auto_renew).setVisibility(vipPackage.isAutoRenew() ? View.VISIBLE : View.INVISIBLE);
            item.setBackgroundResource(R.drawable.vip_item_bg);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPackageClicked(v, vipPackage);
                }
            });
            vipList.addView(item);
        }
        PurchaseManager.getInstance().requestChannels("" + packages[0].getId());
    }

    private void onPackageClicked(View item, VipPackage vipPackage) {
        selectedPackage = vipPackage;
        for (int i = 0; i < vipList.getChildCount(); i++) {
            vipList.getChildAt(i).setBackgroundResource(R.drawable.vip_item_bg);
        }
        item.setBackgroundResource(R.drawable.vip_item_choosed_bg);
        PurchaseManager.getInstance().setIosId(vipPackage.getIosId());
        valueText.setText(vipPackage.getAmount());
        payDialog.setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        String forUserId = args != null ? args.getString(ARG_USER_ID) : null;
        String scene = args != null ? args.getString(ARG_SCENE) : null;
        VipCardReporter.getInstance().reportBuyVip(forUserId, VipCardReporter.getSceneName(scene),
                vipPackage.getName(), vipPackage.getAmount());
    }

    private void onPayClicked() {
        payDialog.setVisibility(View.GONE);
        PayChannelProtocol.PayChannel channel = channelAdapter.getSelectedChannel();
        if (selectedPackage != null && channel != null) {
            PurchaseManager.getInstance().startPay(selectedPackage, channel.getType(), channel.geteType(), getActivity());
        }
    }
}
