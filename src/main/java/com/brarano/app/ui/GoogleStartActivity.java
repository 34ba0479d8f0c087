/*
 * Runs the start screen where a user signs in with Google, Facebook or an email and code, and then
 * goes to either the main page or a registration page. Social buttons ask ShareManager to log in,
 * and the result comes back as a ShareResult to onSocialLogin. That method keeps the returned
 * credentials and asks AccountManager to sign in, whose AuthResultEvent reaches onLogicCallBack.
 * There, the credentials still set (Google, then Facebook, then the email fields) choose which
 * registration page opens. Text watchers keep validity flags that drive the get-code buttons, and
 * CountdownEvent ticks relabel whichever code button is visible.
 */
package com.brarano.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorlalin.ssosdk.Platform;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppSettings;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.DataManager;
import com.brarano.app.logic.PushManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.request.AccountApi;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DataCallback;
import com.brarano.app.ui.dialog.DialogHelper2;
import com.brarano.app.util.SoftInputHelper;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleStartActivity extends BaseActivity {

    @BindView(R.id.btn_forget_passwrod)
    TextView btnForgetPasswrod;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_login_back)
    TextView btnLoginBack;
    @BindView(R.id.btn_sign_up)
    TextView btnSignUp;
    @BindView(R.id.btn_signup_back)
    TextView btnSignupBack;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_login_email)
    EditText etLoginEmail;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.signup_layout)
    LinearLayout signupLayout;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.layoutContainer)
    View layoutContainer;
    @BindView(R.id.tvLogupGc)
    TextView tvLogupGc;
    @BindView(R.id.tvLoginGc)
    TextView tvLoginGc;

    /**
     * Email and code captured on the last btn_login or btn_sign_up click; onLogicCallBack passes
     * them to email registration when neither social credential pair is set.
     */
    String email;
    String verifyCode;
    private boolean signupEmailValid;
    private boolean passwordValid;
    private boolean codeValid;

    /**
     * Only the login email watcher writes this flag, and it is the only input updateLoginButton
     * reads.
     */
    private boolean loginEmailValid = false;
    /**
     * Credentials from the last successful social result, cleared when a new attempt starts;
     * onLogicCallBack tests them in order Google then Facebook to pick the registration page.
     */
    private String googleEmail;
    private String googleToken;
    private String facebookToken;
    private String facebookId;

    SoftInputHelper loginHelper;
    @BindView(R.id.rlEmailLogin)
    RelativeLayout rlEmailLogin;
    @BindView(R.id.tvSigninEmail)
    TextView tvSigninEmail;
    /**
     * Profile values from the last social result, passed to the Google or Facebook registration
     * page.
     */
    private String nickName, picture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_google_start;
    }

    /**
     * The activity is finished so Back from the main page does not return here; the anchorInfo
     * argument is not read, which is why case 4 can pass null.
     */
    private void enterMainPage(AnchorInfo anchorInfo) {
        PageRouter.openMainMatchs();
        finish();
    }


    /**
     * Delivered on the main thread. Only result code 0 is acted on; a null result, another code or
     * missing credentials fall through to dismissProcessDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLogin(final ShareEvent.ShareResult result) {
        if (result !=null && result.getResultCode() == 0) {
            switch (result.getPlatform()) {
                case GOOGLE:
                    if (result.getUserInfo() != null) {
                        // The user info values are cast to String, so a value of another type
                        // would throw ClassCastException here.
                        String email = (String) result.getUserInfo().get("email");
                        String token = (String) result.getUserInfo().get("token");
                        nickName= (String) result.getUserInfo().get("nick_name");
                        picture = (String) result.getUserInfo().get("picture");

                        if (!StringUtil.isEmpty(email)
                                && !StringUtil.isEmpty(token)) {

                            // Stored before the request so that the login reply in onLogicCallBack
                            // can route a first-time user to Google registration.
                            googleEmail = email;
                            googleToken = token;

                            AccountManager.getInstance().requestSignInByAccessToken(email,
                                    token, true, true);
                            // the progress dialog stays until the login result arrives
                            return;
                        }
                    }
                    break;
                case FACEBOOK:
                    if (result.getUserInfo() != null) {
                        String userId = (String) result.getUserInfo().get("param_val");
                        String token = (String) result.getUserInfo().get("param_val_extend");
                        nickName= (String) result.getUserInfo().get("nick_name");
                        picture = (String) result.getUserInfo().get("picture");
                        if(!StringUtil.isEmpty(userId)
                                && !StringUtil.isEmpty(token) ){

                            facebookToken = token;
                            facebookId = userId;
                            // This branch does not return, so the dismissProcessDialog call below
                            // runs as soon as the request is sent.
                            AccountManager.getInstance().requestSignInByAuthId(token,
                                    userId, true, true);
                        }
                    }
                    break;
            }
        }
        dismissProcessDialog();
    }

    @OnClick(R.id.signInButton)
    public void onGooleLogin(){
        // Clearing first keeps credentials from an earlier Google attempt from steering
        // onLogicCallBack if this attempt fails.
        googleEmail = null;
        googleToken = null;
        showProcessDialogNoMsg();
        ShareManager.getInstance().login(GoogleStartActivity.this, Platform.GOOGLE);

        EventTracker.getInstance().onEvent(GoogleStartActivity.this,"Click_Google_Button",deviceParams());
    }
    @OnClick(R.id.tvSigninEmail)
    public void onSigninEmail(){
        PageRouter.openSignInEmail();

        EventTracker.getInstance().onEvent(GoogleStartActivity.this,"Click_Email_Button",deviceParams());
    }

    /**
     * Returns true only when the email panel was visible and its slide-out started; the panel is
     * hidden and loginLayout shown only when the animation ends.
     */
    private boolean hideEmailLogin(){
        if(rlEmailLogin.getVisibility()==View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.push_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlEmailLogin.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlEmailLogin.startAnimation(animation);
            return true;
        }
        return false;

    }

    @Override
    public void onBackPressed() {
        if(!hideEmailLogin()){
            super.onBackPressed();
        }
    }

    @OnClick(R.id.signInFacebook)
    public void onFacebookLogin(){
        facebookId = null;
        facebookToken = null;
        showProcessDialogNoMsg();
        ShareManager.getInstance().login(GoogleStartActivity.this, Platform.FACEBOOK);
        EventTracker.getInstance().onEvent(GoogleStartActivity.this,"Click_Facebook_Button",deviceParams());
    }

    /**
     * A new map is built on each call, holding just the device id sent with each tracked click.
     */
    private Map<String,String> deviceParams(){
        Map<String,String> params = new HashMap<>();
        params.put("device_Id", AppSettings.getDeviceId());
        return params;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginHelper!=null){
            loginHelper.release();
        }
    }

    /**
     * There is no threadMode here, so under EventBus's default mode the handler runs on the
     * posting thread while it changes views. Events are ignored unless this activity is the one in
     * front.
     */
    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent e) {
        if (PageRouter.getInstance().getCurrentActivity() != this) {
            return;
        }
        switch (e.getProcId()) {
            // login result
            case 3: {
                dismissProcessDialog();
                int retCode = e.getRetCode();
                if (retCode != 0) {
                    break;
                }
                // The raw payload is cast to AnchorInfo. A null payload leaves the screen as it
                // is, with the dialog already dismissed.
                AnchorInfo anchorInfo = (AnchorInfo) e.getRawPayload();
                if (anchorInfo != null) {
                    // A user id that is not empty and not "0" counts as an existing account; for
                    // example "0" or an empty id leads to the registration branches.
                    if(!StringUtil.isNullString(anchorInfo.getUserId()) && !"0".equals(anchorInfo.getUserId())){
                        //老用户直接进入首页
                        enterMainPage(anchorInfo);
                    }else{
                        //首次登录
                        if(!StringUtil.isEmpty(googleEmail) && !StringUtil.isEmpty(googleToken)){
                            //第一次使用Google注册
                            PageRouter.openRegisterWithToken(googleEmail,googleToken,nickName,picture);
                        }else if(!StringUtil.isEmpty(facebookToken) && !StringUtil.isEmpty(facebookId)){
                            //第一次使用Facebook注册
                            PageRouter.openRegisterWithAuthId(facebookToken,facebookId,nickName,picture);
                        }else{
                            //第一次使用邮箱注册
                            PageRouter.openRegisterWithAccount(email,verifyCode);
                        }
                    }
                }
            }
            break;
            // login session check
            case 4: {
                int retCode = e.getRetCode();
                if (retCode != 0) {
                    break;
                }
                // A success goes straight to the main page with no user data.
                enterMainPage(null);
            }
            break;
            case 8: {
                int retCode = e.getRetCode();
                if (retCode != 0) {
                    if (!StringUtil.isNullString(e.getErrorMsg()))
                        ToastUtil.showLongToast(e.getErrorMsg());
                } else {
                    // The payload is read only when the raw payload exists; for example a null or
                    // empty string sets fieldEmpty to true.
                    String s = e.getRawPayload() != null ? (String) e.getPayload() : null;
                    if (StringUtil.isNullString(s)) {
                        fieldEmpty = true;
                    } else {
                        fieldEmpty = false;
                    }
                }
            }
            break;
            case 9:
            {
                int retCode = e.getRetCode();
                if (retCode != 0) {
                    if (!StringUtil.isNullString(e.getErrorMsg()))
                        ToastUtil.showLongToast(e.getErrorMsg());
                    break;
                }
                boolean isLoginResponse = e.getData() instanceof AccountApi.LoginResponse;
            }
            break;
            // email pin check; payload tells whether the email is already registered
            case 141: {
                int retCode = e.getRetCode();
                if (retCode == 0) {
                    // Unboxing the Boolean requires a non-null payload whenever retCode is 0; a
                    // non-zero code shows nothing.
                    Boolean emailIsRegistered = (Boolean) e.getRawPayload();
                    if(!emailIsRegistered){
                        signupLayout.setVisibility(View.GONE);
                        PageRouter.openRegisterWithAccount(email,verifyCode);
                    }else{
                        ToastUtil.showLongToast(getString(R.string.email_error));
                    }

                }
            }
            break;
            case 142: {
                int retCode = e.getRetCode();
                if (retCode == 0) {
                    PageRouter.openRegisterWithAccount(email,verifyCode);
                } else {
                    if (!StringUtil.isNullString(e.getErrorMsg()))
                        ToastUtil.showLongToast(e.getErrorMsg());
                }
            }
                break;

            // verification code request
            case 143: {
                int retCode = e.getRetCode();
                if (retCode != 0) {
                    if (!StringUtil.isNullString(e.getErrorMsg()))
                        ToastUtil.showLongToast(e.getErrorMsg());
                }
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushManager.PushEvent event) {
        // Any other message type leaves content empty, and the dialog is still shown with no text.
        String content = "";

        switch (event.getMsgType()) {
            case "hwms_forbid":
                content = getString(R.string.push_hw_hms_need_open);
                break;
            case "hwms_upload":
                content = getString(R.string.push_hw_hms_need_update);
                break;
        }
        // The callback fills in no data, so the dialog shows only the message.
        DialogHelper2.showMessageDialog(this, content, new DataCallback() {
            @Override
            public void fillData(int id, DataCallback.DataBundle out) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or outdated Play Services shows the library's dialog, but setup continues and
        // the other sign-in paths stay usable.
        checkPlayServices();
        // Attached to the bound layoutContainer and released in onDestroy.
        loginHelper = new SoftInputHelper(this, layoutContainer);
        loginHelper.attach();

        etLoginEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String email = etLoginEmail.getText().toString();
                if (!StringUtil.isNullString(email) && email.length() > 6) {
                    if (!StringUtil.isValidEmail(email)) {
                        tvErrorInfo.setText(R.string.email_format_error);
                        loginEmailValid = false;
                    } else {
                        tvErrorInfo.setText("");
                        loginEmailValid = true;

                    }
                }
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String email = etEmail.getText().toString();
                if (!StringUtil.isNullString(email) && email.length() > 6) {
                    if (!StringUtil.isValidEmail(email)) {
                        tvErrorInfo.setText(R.string.email_format_error);
                        signupEmailValid = false;
                    } else {
                        tvErrorInfo.setText("");
                        signupEmailValid = true;

                    }
                }
                updateSignupButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String password = etPassword.getText().toString();
                // For example "abc12" (5 characters) shows password_error and clears the flag;
                // "abc123" passes.
                if(!StringUtil.isNullString(password) && password.length() >=6 ){
                    tvErrorInfo.setText("");
                    passwordValid = true;
                }else{
                    tvErrorInfo.setText(R.string.password_error);
                    passwordValid = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRepeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String code = etRepeatPassword.getText().toString();
                // This watcher writes the same passwordValid flag as the password field, so the
                // field edited last decides it; here two characters are enough.
                if(!StringUtil.isNullString(code) && code.length() >=2 ){
                    passwordValid = true;
                }else{
                    passwordValid = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setFlags replaces the paint's whole flag set, so underline is the only flag left on.
        tvSigninEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * The error dialog uses request code 0, and its result is not handled in this class.
     */
    private void checkPlayServices() {
        int hasGoogleService = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (hasGoogleService != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, hasGoogleService, 0).show();
        }
    }
    @Subscribe
    public void onRecvUserOprate(DataManager.DataEvent e) {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }



    /**
     * Written only by case 8 of onLogicCallBack.
     */
    boolean fieldEmpty = false;

    /**
     * The code button is enabled with font_color_0 when the login email is valid, and disabled
     * with font_color_4 otherwise.
     */
    private void updateLoginButton(){
        if (loginEmailValid) {
            tvLoginGc.setEnabled(true);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else{
            tvLoginGc.setEnabled(false);
            tvLoginGc.setTextColor(getResources().getColor(R.color.font_color_4));

        }
    }

    private void updateSignupButton() {
        if (signupEmailValid) {
            tvLogupGc.setEnabled(true);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_0));
        } else {
            tvLogupGc.setEnabled(false);
            tvLogupGc.setTextColor(getResources().getColor(R.color.font_color_4));
        }
    }

    /**
     * The flags are reset before the fields are cleared, because each setText fires its watcher.
     * For example, clearing etEmail then calls updateSignupButton with a false flag and disables
     * tvLogupGc. Clearing etPassword sets password_error, which callers overwrite afterwards.
     * loginEmailValid is not reset here.
     */
    private void resetForm() {
        signupEmailValid = false;
        passwordValid = false;
        codeValid = false;

        etEmail.setText("");
        etPassword.setText("");
        etRepeatPassword.setText("");
        etLoginEmail.setText("");
        etLoginPassword.setText("");
    }

    @OnClick({R.id.btn_forget_passwrod, R.id.btn_login, R.id.btn_login_back, R.id.btn_sign_up, R.id.btn_signup_back,
                    R.id.tvLoginGc, R.id.tvLogupGc})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_passwrod:
                PageRouter.openFindPasswordByEmail();
                break;
            case R.id.btn_login:
                // The login password field is sent as the verification code. Both values are kept
                // in fields so that a first-time login can open email registration with them.
                email = etLoginEmail.getText().toString();
                verifyCode = etLoginPassword.getText().toString();
                if (StringUtil.isNullString(email) && StringUtil.isEmpty(email)) {
                    ToastUtil.showLongToast(getString(R.string.email_format_error));
                    return;
                }
                if (StringUtil.isNullString(verifyCode)) {
                    ToastUtil.showLongToast(getString(R.string.verify_code_error));
                    return;
                }

                // The progress dialog is dismissed when the login reply arrives in case 3 of
                // onLogicCallBack.
                showProcessDialog();
                AccountManager.getInstance().requestSignInByUsername(email, verifyCode, true, true);

                EventTracker.getInstance().onEvent(GoogleStartActivity.this,"Click_Email_Sign",deviceParams());

                break;
            case R.id.btn_login_back:
                // Both forms are hidden. resetForm runs before tvErrorInfo is cleared because the
                // watchers it fires write error text.
                signupLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                resetForm();
                // Stops the countdown so no further ticks relabel the button, then restores the
                // get_code label.
                AccountManager.getInstance().cancelCountdown();
                tvLoginGc.setText(R.string.get_code);
                tvErrorInfo.setText("");
                break;
            case R.id.btn_sign_up:
                email = etEmail.getText().toString();
                // The repeat-password field's text is taken as the verification code for the pin
                // check. Unlike login, no progress dialog is shown.
                verifyCode = etRepeatPassword.getText().toString();

                if (StringUtil.isNullString(email)){
                    ToastUtil.showLongToast(getString(R.string.email_format_error));
                    return;
                }

                if (StringUtil.isNullString(verifyCode)){
                    ToastUtil.showLongToast(getString(R.string.verify_code_error));
                    return;
                }

                AccountManager.getInstance().requestEmailPinCheck(email, verifyCode, "0");

                break;
            case R.id.btn_signup_back:
                signupLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                tvErrorInfo.setText("");
                AccountManager.getInstance().cancelCountdown();
                tvLogupGc.setText(R.string.get_code);
                break;
            case R.id.tvLogupGc:
                requestSignupCode();

                break;
            case R.id.tvLoginGc:
               requestLoginCode();
                break;
        }
    }

    /**
     * The email is trimmed, and an empty or badly formed one is ignored without any message. The
     * request passes "0", and unlike the login path it starts no countdown.
     */
    private void requestSignupCode() {
        String email = etEmail.getText().toString().trim();

        if(StringUtil.isNullString(email) || !StringUtil.isValidEmail(email)){
            //邮箱格式错误，不做处理
        }else{
            AccountManager.getInstance().requestAccountReset(email,"0");
        }

    }

    /**
     * Same as the signup path, but passes "1" and starts the AccountManager countdown, whose ticks
     * come back through onRecvTick.
     */
    private void requestLoginCode() {
        String email = etLoginEmail.getText().toString().trim();

        if(StringUtil.isNullString(email) || !StringUtil.isValidEmail(email)){
            //邮箱格式错误，不做处理
        }else{
            AccountManager.getInstance().requestAccountReset(email,"1");
            AccountManager.getInstance().startCountdown();
        }
    }

    /**
     * Uses the default delivery mode, so the view updates in updateCountdown run on the thread
     * that posts the tick.
     */
    @Subscribe
    public void onRecvTick(AccountManager.CountdownEvent e) {
        updateCountdown(e.getLeftSecond(), e.getErrorMessage());
    }

    /**
     * The signup layout is checked before the email panel; if neither is visible the tick is
     * dropped. For example, leftSecond 42 shows "42" grey and disabled, while 0 or less restores
     * get_code, enabled and in font_color_0. errorMessage is not used.
     */
    private void updateCountdown(int leftSecond, String errorMessage) {
        TextView counter = null;
        if(signupLayout!=null && signupLayout.getVisibility() == View.VISIBLE){
            counter = tvLogupGc;
        }else if(rlEmailLogin!=null && rlEmailLogin.getVisibility() == View.VISIBLE){
            counter = tvLoginGc;
        }

        if (counter !=null) {
            if (leftSecond > 0) {
                counter.setEnabled(false);
                counter.setVisibility(View.VISIBLE);
                counter.setText(leftSecond + "");
                counter.setTextColor(getResources().getColor(R.color.font_color_4));

            } else {
                counter.setVisibility(View.VISIBLE);
                counter.setText(R.string.get_code);
                counter.setEnabled(true);
                counter.setTextColor(getResources().getColor(R.color.font_color_0));
            }
        }
    }
}
