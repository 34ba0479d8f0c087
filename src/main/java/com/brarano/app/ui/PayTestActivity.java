/*
 * Exercises Google Play in-app billing setup from a screen that uses the start layout. onCreate
 * builds a BillingHelper from publicKey. A tap on the icon view starts its setup and logs any
 * failure. onDestroy disposes the helper and drops it, after which taps do nothing.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.payment.billing.BillingHelper;
import com.brarano.app.logic.payment.billing.BillingResult;

public class PayTestActivity extends com.brarano.app.ui.base.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        //google pay
        billingHelper = new BillingHelper(this, publicKey);

        findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconOnClick(v);
            }
        });
    }

    public void iconOnClick(View view) {
        // Guards against taps arriving after onDestroy has nulled the helper.
        if (null == billingHelper) {
            return;
        }

        // Any exception thrown while starting setup is only logged, so the screen keeps running.
        try {
            //启动GooglePay服务
            billingHelper.startSetup(new BillingHelper.BillingListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    // A setup failure arrives through the result rather than as an exception, so
                    // it is logged here.
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        AppLogger.logMessage("Problem setting up In-app Billing: " + result);
                    }
                }
            });
        } catch(Exception e) {
            AppLogger.logMessage("" + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != billingHelper) {
            billingHelper.dispose();
        }
        // Nulled after dispose so that iconOnClick returns early from then on.
        billingHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean registerEventBus() {
        // Returns false; this activity declares no subscriber methods.
        return false;
    }

    @OnClick
    public void etVerifyCodeOnClick(View view) {

    }


    BillingHelper billingHelper              = null;
    String        publicKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
