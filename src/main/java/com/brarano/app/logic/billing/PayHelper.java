package com.brarano.app.logic.billing;

import android.app.Activity;
import android.content.Intent;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.PurchaseManager;
import com.brarano.app.logic.payment.billing.BillingHelper;
import com.brarano.app.logic.payment.billing.BillingResult;
import com.brarano.app.logic.request.order.OrderPayProtocols;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.event.FlagEvent;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays a server order through Google Play billing and reports the outcome of the order to the server.
 */
public class PayHelper {
    private static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    private BillingHelper billingHelper;

    /** Connects to the billing service before an order is paid. */
    public void prepare(Activity activity) {
        if (billingHelper != null) {
            return;
        }
        billingHelper = new BillingHelper(activity, PUBLIC_KEY);
        billingHelper.startSetup(new BillingHelper.BillingListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    AppLogger.logMessage("Problem setting up In-app Billing: " + result);
                    billingHelper = null;
                }
            }
        });
    }

    /** Buys the order's product and reports the order paid or not. */
    public void pay(final Activity activity, OrderPayProtocols.OrderResponse order) {
        final String orderNo = order.getOrder_no();
        if (billingHelper == null || activity == null) {
            PurchaseManager.getInstance().reportPayResult(orderNo, "0", PurchaseManager.GOOGLEPAY_TYPE, "billing unavailable");
            return;
        }
        billingHelper.launchPurchaseFlow(activity, order.getIos_id(), PurchaseManager.PAY_REQUEST_CODE,
                new BillingHelper.PurchaseListener() {
                    @Override
                    public void onPurchaseFinished(BillingResult result, String purchaseData) {
                        FlagEvent event = new FlagEvent();
                        event.text = screenName(activity);
                        event.flag = result.isSuccess();
                        EventBus.getDefault().post(event);
                        if (result.isSuccess()) {
                            PurchaseManager.getInstance().reportPayResult(orderNo, "1",
                                    PurchaseManager.GOOGLEPAY_TYPE, purchaseData);
                        } else {
                            PurchaseManager.getInstance().reportPayResult(orderNo, "0",
                                    PurchaseManager.GOOGLEPAY_TYPE, result.getMessage());
                            ToastUtil.showShortToast(R.string.purchase_not_made);
                        }
                    }
                });
    }

    /** The name by which the screen that started the purchase knows its result. */
    private static String screenName(Activity activity) {
        if (activity instanceof VIPCenterActivity) {
            return "VIP_CENTER";
        }
        return activity instanceof VideoCardPayActivity ? "CARD_PAY" : "MAIN_TAB";
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
