/*
 * Shows a phone sign-in screen over a background video and moves the user on to registration,
 * profile setup or the main screen, depending on what the account logic reports back. Input from
 * the number, code and password fields goes to AccountManager requests. Results come back as
 * EventBus events, handled in onLogicCallBack. That handler decides which input rows are visible
 * and which PageRouter screen opens next, after which the activity finishes. Countdown events
 * relabel btnOK0, which the username watcher also drives. countryCode is shared by every request
 * and is set from the locale in onCreate or from the picker result.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.request.AccountApi;
import com.brarano.app.logic.request.UserData;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.ui.video.PureVideoFragment;
import com.brarano.app.ui.video.VideoResource;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.SoftInputHelper;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.util.callback.TaskCallback;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import reactive.core.Disposable;

public class StartActivity extends BaseActivity {

    @BindView(R.id.layoutContainer)
    View layoutContainer;

    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;

    @BindView(R.id.etUsername)
    EditText etUsername;

    @BindView(R.id.etPassword)
    EditText etPassword;

    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;

    @BindView(R.id.layoutPhone)
    LinearLayout layoutPhone;

    @BindView(R.id.layoutVerifyCode)
    View layoutVerifyCode;

    @BindView(R.id.layoutPassword)
    View layoutPassword;

    @BindView(R.id.btnFindPassword)
    Button btnFindPassword;

    @BindView(R.id.layoutWeixin)
    View layoutWeixin;

    @BindView(R.id.btnOK1)
    Button btnOK1;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.btnOK0)
    Button btnOK0;

    @BindView(R.id.line0)
    View line0;

    @BindView(R.id.replace)
    RelativeLayout replaceLayout;

    Disposable<Integer> countdownDisposable;

    /**
     * Runs after every edit of the number field, including the setText in onCreate. For example, 7
     * or more characters show btnOK0 labelled confirm, and 6 hide it along with line0.
     */
    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            final String s = editable.toString();
            if (s.length() >= 7) {
                btnOK0.setVisibility(View.VISIBLE);
                line0.setVisibility(View.VISIBLE);
                btnOK0.setText(R.string.confirm);
                btnOK0.setEnabled(true);
            } else {
                btnOK0.setVisibility(View.GONE);
                line0.setVisibility(View.GONE);
                btnOK0.setEnabled(false);
            }
        }
    };

    PureVideoFragment videoFragment;

    boolean needSignUp = false;
    int countdownSeconds = 0;
    SoftInputHelper softInputHelper;
    /**
     * The "86" default is overwritten in onCreate by detectCountryCode, which yields an empty
     * string when no entry matches the locale. A picker result replaces it again later.
     */
    String countryCode = "86";

    @OnClick(R.id.tvCountryCode)
    public void tvCountryCodeOnClick(View view) {
        PageRouter.openCountryCode();
    }

    @OnClick(R.id.btnOK0)
    public void btnOK0OnClick(View view) {
        AppLogger.log("btnOK0OnClick");
        // Ignores the tap when the number field is empty. Otherwise the reply to
        // requestPhoneStatus arrives later as an AuthResultEvent and is handled in
        // onLogicCallBack.
        if (etUsername.getText() == null || StringUtil.isNullString(etUsername.getText().toString())) {
            return;
        }
        AccountManager.getInstance().requestPhoneStatus(countryCode, etUsername.getText().toString());
    }

    @OnClick(R.id.layoutWeixin)
    public void layoutWeixinOnClick(View view) {
        showProcessDialog();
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
    protected void onDestroy() {
        super.onDestroy();
        // softInputHelper is created in onCreate, so the check only matters if the activity is
        // destroyed before onCreate finishes.
        if (null != softInputHelper) {
            softInputHelper.release();
        }
        if (null != countdownDisposable) {
            countdownDisposable = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10001 is used; the "code" extra becomes
        // countryCode and is shown as "+code".
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            Bundle bundle = data.getExtras();
            String country = bundle.getString("country");
            String shortName = bundle.getString("short_name");
            countryCode = bundle.getString("code");
            tvCountryCode.setText("+" + countryCode);
        }
    }

    @OnClick(R.id.btnOK1)
    public void verifyCode() {
        submitVerifyCode();
    }

    @OnClick(R.id.btnOK2)
    public void btnOK2OnClick() {
        // A visible code row means the code path is active, so the button submits the code.
        // Otherwise it shows the process dialog and signs in with number and password.
        if (layoutVerifyCode.getVisibility() == View.VISIBLE) {
            verifyCode();
        } else {
            showProcessDialog();
            String n = etUsername.getText().toString();
            String p = etPassword.getText().toString();
            AccountManager.getInstance().requestSignInByPassword(countryCode, n, p, true, true);
        }
    }


    private void submitVerifyCode() {
        if (etUsername.getText() == null || StringUtil.isNullString(etUsername.getText().toString())) {
            return;
        }
        if (etVerifyCode.getText() == null || StringUtil.isNullString(etVerifyCode.getText().toString())) {
            return;
        }
        // Only the first four characters are sent as the code
        String code = etVerifyCode.getText().toString();
        // Codes shorter than four characters are sent as typed, so "12" goes out as "12".
        if (code.length() >= 4) {
            code = code.substring(0, 4);
        }
        AccountManager.getInstance().requestPhoneVerifyCode(countryCode, etUsername.getText().toString(), code);
    }

    @OnClick(R.id.btnFindPassword)
    public void btnFindPasswordOnClick() {
        PageRouter.openFindPassword();
    }

    private void updateCountdown(int count2) {
        // The label is only touched while the entered code is empty or shorter than 6 characters.
        // For example, a count of 42 shows a disabled "42", and a count of 0 shows an enabled
        // resend button.
        if (TextUtils.isEmpty(getVerifyCodeText()) || getVerifyCodeText() != null && getVerifyCodeText().length() < 6) {
            if (count2 > 0) {
                btnOK0.setEnabled(false);
                btnOK0.setVisibility(View.VISIBLE);
                line0.setVisibility(View.VISIBLE);
                btnOK0.setText("" + count2);
            } else {
                btnOK0.setVisibility(View.VISIBLE);
                line0.setVisibility(View.VISIBLE);
                btnOK0.setText(R.string.resend);
                btnOK0.setEnabled(true);
            }
        }
    }

    private String getVerifyCodeText() {
        return etVerifyCode.getText().toString();
    }


    private void handleAccountResult(AnchorInfo anchorInfo) {

        // A payload with a non-empty uid that reports an unverified phone opens profile editing,
        // passing gender 0 as the boolean flag. A null payload or anything else opens the main
        // screen, and both paths finish this activity.
        if (anchorInfo != null
                && !StringUtil.isNullOrEmpty(anchorInfo.getUId())
                && anchorInfo.isPhoneUnverified()) {

            boolean isGirl = anchorInfo.getGender() == 0;
            PageRouter.openModifyVideoProfileWithGender("mobile_num", isGirl, false);
        } else {
            PageRouter.openMainMatchs();
        }
        finish();
    }

    public void handleSignUpResponse(AccountApi.LoginResponse data) {
        String n = etUsername.getText().toString();
        String p = etPassword.getText().toString();

        UserData userData = data.getData();
        // A real uid (non-empty and not "0") triggers a fresh sign-in request under the process
        // dialog. Any other reply sends the number and password to phone registration and closes
        // this screen.
        if (userData != null && !StringUtil.isNullString(userData.getuId()) && !"0".equals(userData.getuId())) {
            showProcessDialog();
            AccountManager.getInstance().requestSignIn(countryCode, n, true, true, "1");
        } else {
            AppLogger.log("signUp!!!!!");
            PageRouter.openRegisterWithPhone(countryCode, n, p);
            finish();
        }
    }

    @Subscribe
    public void onRecvUserOprate(DataManager.DataEvent event) {
    }


    @Subscribe
    public void onRecvTick(AccountManager.CountdownEvent accountEvent) {
        // Stores the latest count and relabels btnOK0 with it on every tick.
        countdownSeconds = accountEvent.getCount2();
        updateCountdown(accountEvent.getCount2());
    }


    // Handles account request results by event code; status 0 means success
    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent accountEvent) {
        // Each case shows a long toast on a non-zero status, but only when the event's info text
        // is non-empty.
        int nCode = accountEvent.getCode();
        switch (nCode) {
            case 3: {
                // The dialog is dismissed before the branches because every outcome of this case
                // either leaves the screen or shows an error.
                dismissProcessDialog();
                if (accountEvent.getStatus() == 0) {

                    AnchorInfo anchorInfo = (AnchorInfo) accountEvent.getRawPayload();
                    // A payload with a real uid is routed at once. Without one, sign type 6 goes
                    // to open-id registration, and anything else falls back to
                    // handleAccountResult's own checks.
                    if (anchorInfo != null && !StringUtil.isNullOrEmpty(anchorInfo.getUId()) && !"0".equals(anchorInfo.getUId())) {
                        handleAccountResult(anchorInfo);
                        break;
                    }
                    if (AppSettings.getSignType() == 6) {
                        PageRouter.openRegisterWithOpenId(AppSettings.getAuthId(), AppSettings.getSnsToken());
                        finish();
                        break;
                    }

                    handleAccountResult(anchorInfo);
                } else {
                    if (!StringUtil.isNullString(accountEvent.getInfo())) {
                        ToastUtil.showLongToast(accountEvent.getMessage());
                    }
                }
                break;
            }
            case 4: {
                if (accountEvent.getStatus() == 0) {
                    handleAccountResult(null);
                } else {
                    if (!StringUtil.isNullString(accountEvent.getInfo())) {
                        ToastUtil.showLongToast(accountEvent.getMessage());
                    }
                }
                break;
            }
            case 8: {
                if (accountEvent.getStatus() == 0) {
                    // An empty or missing payload string shows both the code and password rows and
                    // sets needSignUp. A present one shows only the code row for countryCode "86",
                    // or the password row with find-password for any other country.
                    String wxAppId = accountEvent.getRawPayload() != null ? (String) accountEvent.getPayload() : null;
                    if (StringUtil.isNullString(wxAppId)) {
                        needSignUp = true;
                        layoutVerifyCode.setVisibility(View.VISIBLE);
                        layoutPassword.setVisibility(View.VISIBLE);

                        btnFindPassword.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        btnOK1.setVisibility(View.GONE);

                        AccountManager.getInstance().requestCodeCheckDefault(countryCode, etUsername.getText().toString());
                    } else {
                        needSignUp = false;
                        if ("86".equals(countryCode)) {
                            layoutVerifyCode.setVisibility(View.VISIBLE);
                            layoutPassword.setVisibility(View.GONE);

                            btnFindPassword.setVisibility(View.GONE);
                            line1.setVisibility(View.VISIBLE);
                            btnOK1.setVisibility(View.VISIBLE);
                            btnOK1.setText(R.string.log_in);
                            AccountManager.getInstance().requestCodeCheckDefault(countryCode, etUsername.getText().toString());
                        } else {
                            layoutVerifyCode.setVisibility(View.GONE);
                            layoutPassword.setVisibility(View.VISIBLE);
                            btnFindPassword.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.GONE);
                            btnOK1.setVisibility(View.GONE);

                            layoutWeixin.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (!StringUtil.isNullString(accountEvent.getInfo())) {
                        ToastUtil.showLongToast(accountEvent.getInfo());
                    }
                }
                break;
            }
            case 7: {
                // Success in this case changes nothing on screen.
                if (accountEvent.getStatus() == 0) {
                } else {
                    if (!StringUtil.isNullString(accountEvent.getInfo())) {
                        ToastUtil.showLongToast(accountEvent.getInfo());
                    }
                }
                break;
            }
            case 9: {
                if (accountEvent.getStatus() == 0) {
                    // A successful event whose data is not a LoginResponse is ignored.
                    if (accountEvent.getData() instanceof AccountApi.LoginResponse) {
                        AccountApi.LoginResponse data = (AccountApi.LoginResponse) accountEvent.getData();

                        handleSignUpResponse(data);
                    }
                } else {
                    if (!StringUtil.isNullString(accountEvent.getInfo())) {
                        ToastUtil.showLongToast(accountEvent.getInfo());
                    }
                }
                break;
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushManager.PushEvent event) {
        String key = event.getKey();
        // The message stays empty for any key other than the two listed.
        String message = "";
        switch (key) {
            case "hwms_forbid":
                message = getString(R.string.push_hw_hms_need_open);
                break;

            case "hwms_upload":
                message = getString(R.string.push_hw_hms_need_update);
                break;
        }
        DialogHelper2.show(this, message, new DataCallback() {
            @Override
            public void fillData(int position, DataCallback.DataBundle dataBundle) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is attached to the root container and released in onDestroy.
        softInputHelper = new SoftInputHelper(this, layoutContainer);
        softInputHelper.attach();

        // The watcher is added before the stored number is filled in, so a saved number of 7 or
        // more characters shows btnOK0 immediately.
        etUsername.addTextChangedListener(usernameWatcher);
        etUsername.setText(AppSettings.getPhoneNum() != null ? AppSettings.getPhoneNum() : "");

        loadBackgroundVideo();

        countryCode = detectCountryCode(this);

        tvCountryCode.setText("+" + countryCode);
        AppLogger.logMessage(" this.countryCode  + =" + countryCode);
        // Exactly one of layoutWeixin and layoutPhone is shown, depending on AppHelper.isEnabled.
        if (AppHelper.isEnabled()) {
            layoutWeixin.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.VISIBLE);
        } else {
            layoutWeixin.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.GONE);
        }


    }

    private void loadBackgroundVideo() {
        // The video fragment is built and swapped into the replace container after a 10 ms delay,
        // using the local home_bg.mp4 resource and the default_bg drawable.
        ThreadUtil.runDelayed(10L, new TaskCallback() {
            @Override
            public void run(Object... params) {
                VideoResource local = new VideoResource();
                local.setLocalResName("home_bg.mp4");
                local.setNDrawableId(R.drawable.default_bg);
                videoFragment = PureVideoFragment.newInstance(local);
                replaceLayout.setVisibility(View.VISIBLE);
                FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.replace, videoFragment);
            }
        });

    }

    /**
     * Looks up the dialing code for the default locale's country in R.array.CountryCodes.
     *
     * @param context context used to read the resources
     * @return the dialing code, or an empty string when none matches
     */
    public String detectCountryCode(Context context) {

        String ss = "";
        String ssCountryID = Locale.getDefault().getCountry();
        AppLogger.logMessage("ssCountryID--->>>" + ssCountryID);

        String[] locale = context.getResources().getStringArray(R.array.CountryCodes);
        // Each entry is split on commas; the second field is compared with the locale country
        // ignoring case, and the first is returned on a match. For example, an entry "86,CN" with
        // locale country "CN" returns "86".
        for (int i = 0; i < locale.length; i++) {
            String[] temp;
            temp = locale[i].split(",");
            if (temp[1].equalsIgnoreCase(ssCountryID)) {
                ss = temp[0];
                break;
            }
        }
        return ss;
    }

}
