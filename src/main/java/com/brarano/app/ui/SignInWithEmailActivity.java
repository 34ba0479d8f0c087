/*
 * Runs a two-step email sign-in. The email fragment reports an address, the activity asks
 * AccountManager to send a code to it, and once that request succeeds the code fragment replaces
 * the email fragment on screen. Fragments report progress through BundleEvents, and results return
 * as AuthResultEvents handled in onEmailLogic; the email and code fields carry state between these
 * handlers. A successful sign-in opens registration when the returned user id is empty or "0" and
 * the main screen otherwise, finishing this activity either way.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppSettings;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.AccountManager.AuthResultEvent;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.signup.SignInEmailCodeFragment;
import com.brarano.app.ui.signup.SignInEmailFragment;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SignInWithEmailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;

    private SignInEmailFragment emailFragment;
    private SignInEmailCodeFragment codeFragment;


    /**
     * 0 while only the email step has been shown and 1 once the code step appears, so a repeated
     * send-code success does not add or switch fragments again.
     */
    private int step = 0;

    private String email;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.sign_in_email_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager already holds the fragments, so only the email
        // fragment reference is recovered; codeFragment stays null and step is back to 0.
        if (savedInstanceState == null) {
            emailFragment = new SignInEmailFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragment_container, emailFragment);
        } else {
            for (Object f : getSupportFragmentManager().getFragments()) {
                if (f instanceof SignInEmailFragment) {
                    emailFragment = (SignInEmailFragment) f;
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Code 0 comes from the email step and carries "email"; any other code carries "code". Events
     * without extras are ignored.
     */
    @Subscribe
    public void onStepChange(BundleEvent event) {
        if (event.code == 0) {
            if (event.extras != null) {
                email = event.extras.getString("email");
                sendEmailCode();
            }
        } else {
            if (event.extras != null) {
                code = event.extras.getString("code");
                verifyAndSignIn();
            }

        }
    }

    /**
     * Checks the stored email again, since the code step supplies only the code. The progress
     * dialog shown here is dismissed by the type-3 result.
     */
    private void verifyAndSignIn() {
        if (StringUtil.isNullString(email)
                || !StringUtil.isValidEmail(email)) {
            ToastUtil.showLongToast(getString(R.string.email_format_error));
            return;
        }
        if (StringUtil.isNullString(code)) {
            ToastUtil.showLongToast(getString(R.string.verify_code_error));
            return;
        }
        showProcessDialog();

        AccountManager.getInstance().requestSignInByUsername(email, code, true, true);
        EventTracker.getInstance().trackEventWithParams(this, "Click_Email_Sign", buildDeviceParams());
    }

    /**
     * An invalid address is dropped without any message, and no request is made.
     */
    private void sendEmailCode() {
        if (StringUtil.isNullString(email)
                || !StringUtil.isValidEmail(email)) {
            return;
        }

        AccountManager.getInstance().requestAccountReset(email, "1");
    }

    @Subscribe
    public void onEmailLogic(AuthResultEvent event) {
        // 3: sign-in response, 143: response to the email code request
        int kind = event.getType();
        switch (kind) {
            case 3: {
                dismissProcessDialog();
                // On failure the server message is shown, if there is one, and the activity stays
                // open for another try.
                if (event.getErrorCode() != 0) {

                    if (!StringUtil.isNullString(event.getMessage())) {
                        ToastUtil.showLongToast(event.getMessage());
                    }
                } else {
                    // The payload is cast to AnchorInfo; a null payload leaves the activity open
                    // with no message.
                    AnchorInfo anchorInfo = (AnchorInfo) event.getRawPayload();
                    if (anchorInfo != null) {
                        if (StringUtil.isNullString(anchorInfo.getUId()) || "0".equals(anchorInfo.getUId())) {
                            PageRouter.openRegisterWithAccount(email, code);
                            finish();
                        } else {
                            PageRouter.openMainMatchs();
                            finish();
                        }
                    }
                }
            }
            break;
            // Error responses show their message and keep the email step on screen; only success
            // moves to the code step.
            case 143:
                if (event.getErrorCode() != 0) {
                    if (!StringUtil.isNullString(event.getMessage())) {
                        ToastUtil.showLongToast(event.getMessage());
                    }
                } else {
                    showCodeStep();
                }
                break;
        }
    }

    /**
     * Adds the code fragment only the first time; after that the email fragment is hidden and the
     * code fragment shown.
     */
    private void showCodeStep() {
        if (step == 0) {
            step = 1;


            if (codeFragment == null) {
                codeFragment = SignInEmailCodeFragment.newInstance(email);
                FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragment_container, codeFragment);
            }
            FragmentUtils.hideFragment(getSupportFragmentManager(), emailFragment);
            FragmentUtils.showFragment(getSupportFragmentManager(), codeFragment);
        }
    }

    /**
     * Attaches the device id, under the key "device_Id", to the sign-in click event.
     */
    private Map<String, String> buildDeviceParams() {
        Map<String, String> params = new HashMap<>();
        String deviceId = AppSettings.getDeviceId();
        params.put("device_Id", deviceId);
        return params;
    }
}
