/*
 * Collects a PayPal account typed twice. On a matching, non-empty pair it finishes and posts the
 * account on the default EventBus as a PaypalEvent; the close button finishes without posting.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BindPaypalActivity extends BaseActivity {

    @BindView(R.id.etPaypal)
    EditText etPaypal;
    @BindView(R.id.etPaypal1)
    EditText etPaypal1;

    /**
     * 触发事件
     */
    public static class PaypalEvent {

        private String paypalAccount;

        public String getPaypalAccount() {
            return paypalAccount;
        }

        public PaypalEvent(String paypalAccount) {
            this.paypalAccount = paypalAccount;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_paypal;
    }

    @OnClick
    void onIvCloseClick() {
        finish();
    }

    @OnClick
    void onBtnOkClick() {
        String paypal = etPaypal.getText().toString();
        String paypal1 = etPaypal1.getText().toString();
        if (StringUtil.isEmpty(paypal) || StringUtil.isEmpty(paypal1) || !paypal.equals(paypal1)) {
            ToastUtil.showShortToast(R.string.bind_paypal_tip);
            return;
        }

        finish();
        EventBus.getDefault().post(new PaypalEvent(paypal));
    }
}
