package com.brarano.app.ui.video.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;

/**
 * Covers a private video that is not bought yet: its thumbnail, and either "unlock with a card" (when a card
 * can buy it) or "buy VIP".
 */
public class VGVideoUnpurchasedView extends FrameLayout implements View.OnClickListener {
    private ImageView thumbView;
    private View backView;
    private TextView cardDescView;
    private TextView unlockButton;
    private TextView purchaseButton;
    private UnpurchasedViewListener listener;

    public VGVideoUnpurchasedView(Context context) {
        this(context, null);
    }

    public VGVideoUnpurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_vg_video_unpurchased, this, true);
        thumbView = (ImageView) findViewById(R.id.iv_unpurchased_thumb);
        backView = findViewById(R.id.iv_unpurchased_back);
        cardDescView = (TextView) findViewById(R.id.tv_unpurchased_card_desc);
        unlockButton = (TextView) findViewById(R.id.btn_unpurchased_unlock);
        purchaseButton = (TextView) findViewById(R.id.btn_unpurchased_purchase);
        unlockButton.setText(R.string.buy_now);
        purchaseButton.setText(R.string.buy_vip);
        backView.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
    }

    public void setUnpurchasedViewListener(UnpurchasedViewListener listener) {
        this.listener = listener;
    }

    public void setThumbUrl(String thumbUrl) {
        ImageLoader.getInstance().loadWithDefaults(thumbView, thumbUrl);
    }

    public void setBackHidden(boolean hidden) {
        backView.setVisibility(hidden ? GONE : VISIBLE);
    }

    /** Shows the card unlock when a card can buy the video, the VIP purchase otherwise. */
    public void bindPurchase(boolean purchasedByCard) {
        unlockButton.setVisibility(purchasedByCard ? VISIBLE : GONE);
        cardDescView.setVisibility(purchasedByCard ? VISIBLE : GONE);
        purchaseButton.setVisibility(purchasedByCard ? GONE : VISIBLE);
    }

    public void setPurchaseByCardDesc(String desc) {
        cardDescView.setText(desc);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == backView) {
            listener.onBackClick();
        } else if (v == unlockButton) {
            listener.onUnlockClick();
        } else if (v == purchaseButton) {
            listener.onPurchaseClick();
        }
    }

    public interface UnpurchasedViewListener {
        void onBackClick();

        void onUnlockClick();

        void onPurchaseClick();
    }
}
