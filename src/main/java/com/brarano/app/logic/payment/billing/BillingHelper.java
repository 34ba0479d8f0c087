package com.brarano.app.logic.payment.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app billing through Google Play. Google Play's billing service is not on this host, so this helper
 * stands in for it: setup works, and a purchase flow answers unpaid (user canceled) unless a test has set a
 * purchase for the product with {@link #setPurchase}; then it answers with that purchase.
 */
public class BillingHelper {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_ERROR = 6;

    private static final Map<String, String> purchases = new HashMap<String, String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean setupDone = false;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    /** Sets the purchase that the store gives for the product: its purchase data (JSON). */
    public static synchronized void setPurchase(String productId, String purchaseData) {
        purchases.put(productId, purchaseData);
    }

    private static synchronized String findPurchase(String productId) {
        return purchases.get(productId);
    }

    public void startSetup(final BillingListener listener) {
        if (context == null) {
            answer(listener, new BillingResult(RESPONSE_ERROR, "Billing helper disposed."));
            return;
        }
        setupDone = true;
        answer(listener, new BillingResult(RESPONSE_OK, "Setup successful."));
    }

    /** Starts buying the product; the listener hears the result. */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode,
                                   final PurchaseListener listener) {
        if (!setupDone) {
            answerPurchase(listener, new BillingResult(RESPONSE_ERROR, "Billing not set up."), null);
            return;
        }
        String purchase = findPurchase(productId);
        if (purchase == null) {
            answerPurchase(listener, new BillingResult(RESPONSE_USER_CANCELED, "Purchase not made."), null);
        } else {
            answerPurchase(listener, new BillingResult(RESPONSE_OK, "Purchase successful."), purchase);
        }
    }

    /** True when the activity result belongs to a purchase screen of this helper; it opens none. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
        context = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(final BillingListener listener, final BillingResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    private void answerPurchase(final PurchaseListener listener, final BillingResult result,
                                final String purchaseData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(result, purchaseData);
            }
        });
    }

    public interface BillingListener {
        void onSetupFinished(BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, String purchaseData);
    }
}
