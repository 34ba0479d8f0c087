package com.brarano.app.ui.video.purchase;

/**
 * The host of a {@link VipPurchaseFragment}: it takes the panel away when the user closes it.
 */
public interface VipPurchaseCallback {
    void hideVipPurchase();
}
