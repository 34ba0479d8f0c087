/*
 * Collects registration data from the launching intent, hosts a sign-up form fragment, and sends
 * the form's fields as a sign-up request whose route depends on the login type. onCreate reads the
 * extras, adds the form and closes the screen if required values are missing. The form's
 * BundleEvent arrives over the event bus at onStepChange, which shows a progress dialog and calls
 * registerAccount. The AccountManager result comes back as an AuthResultEvent to onAuthMgrEvent,
 * which on success signs in with the same identity and opens the photo step. Every later step
 * branches on the loginType string set in onCreate.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.signup.SignUpFirstFragment;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.progress_1) View progress1;
    @BindView(R.id.progress_2) View progress2;
    @BindView(R.id.progress_3) View progress3;

    private SignUpFirstFragment signUpFragment;
    private int step = 1;
    String[] tempStrings = new String[2];
    String pendingValue = null;

    String countryCode;
    String phoneNumber;
    String password;
    String avatar;
    String nickName;

    String openId;
    String accessToken;
    String loginType;
    String accountName;
    String authId;

    /**
     * Picks the sign-up call by loginType. "7" sends accountName with the password argument, "8"
     * sends accountName with accessToken, and "3" sends authId with accessToken. Any other type,
     * including a null one, makes no request here.
     */
    protected void registerAccount(String nickname, String pwdmd5, String avatar,
                                   String gender, String wantGender, String birthday){
        if ("7".equals(loginType)) {
            AccountManager.getInstance().requestSignUpByType7(accountName, pwdmd5,
                    nickname, avatar, gender, birthday, wantGender);
        }else if("8".equals(loginType)){
            AccountManager.getInstance().requestSignUpByType8(accountName,accessToken,
                    nickname, avatar, gender, birthday, wantGender);
        }else if("3".equals(loginType)){
            AccountManager.getInstance().requestSignUpByType3(authId, accessToken,
                    nickname, avatar, gender, birthday, wantGender);
        }
    }

    /**
     * Shows the second progress marker and routes to the photo sign-up page. It then finishes this
     * activity, so going back does not return to the form.
     */
    private void onRegisterSuccess(){
        progress2.setVisibility(View.VISIBLE);
        PageRouter.openSignUpPhoto();
        finish();
    }

    /**
     * Only result code 4 is handled; results with any other code pass through without effect.
     */
    @Subscribe
    public void onAuthMgrEvent(AccountManager.AuthResultEvent event) {
        if (event.getCode() == 4) {
            // A non-zero error code ends the wait: the dialog is closed and the event's message is
            // shown as a long toast when its info text is not empty.
            if (event.getErrorCode() != 0){
                dismissProcessDialog();
                if(!StringUtil.isNullString(event.getInfo()))
                    ToastUtil.showLongToast(event.getMessage());
            }else{
                // On success, signs in with the identity that was just registered, chosen by the
                // same loginType values as registerAccount. The dialog is then dismissed and the
                // next page opened right after the request is issued, without waiting here for a
                // sign-in result.
                if ("7".equals(loginType)) {
                    AccountManager.getInstance().requestSignInByUsername(accountName, password, false, false);
                }else if("8".equals(loginType)){
                    AccountManager.getInstance().requestSignInByAccessToken(accountName, accessToken, true, true);
                }else if("3".equals(loginType)){
                    AccountManager.getInstance().requestSignInByAuthId(authId, accessToken,true,true);
                }
                dismissProcessDialog();
                onRegisterSuccess();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets the helper held by the ShareManager singleton when this screen goes away, because
        // the singleton outlives the activity.
        ShareManager.getInstance().getShareHelper().reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loginType falls back to "7" when its key is absent. If the intent has no extras, b is
        // null and the first getString throws. The empty catch then leaves every field null,
        // including loginType, so none of the type checks below match.
        Bundle b = getIntent().getExtras();
        try{
            loginType = b.getString("loginType", "7");
            countryCode = b.getString("countryCode");
            phoneNumber = b.getString("phoneNumber");
            password = b.getString("password");
            openId = b.getString("openId");
            accessToken = b.getString("accessToken");
            accountName = b.getString("accountName");
            authId = b.getString("authId");
            nickName = b.getString("nickName");
            avatar = b.getString("avatarUrl");
        }catch (Exception e){}

        // The form gets the passed nickname and avatar, and it is added before the checks below,
        // so it is added even when the activity is about to finish.
        signUpFragment = SignUpFirstFragment.newInstance(nickName,avatar);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.replace, signUpFragment);

        //手机号 + 密码注册
        if ("1".equals(loginType)) {
            // Type "1" needs a non-empty countryCode, phoneNumber and password. Type "7" needs
            // only password. Other types are not checked here.
            if (StringUtil.isNullString(countryCode) || StringUtil.isNullString(phoneNumber) || StringUtil.isNullString(password)) {
                finish();
                return;
            }
        }else if ("7".equals(loginType)) {
            if (StringUtil.isNullString(password)) {
                finish();
                return;
            }
        }
    }

    @Subscribe
    public void onStepChange(BundleEvent event) {
        // Events with null extras are ignored. The password sent comes from the intent, not from
        // the form's bundle.
        if( event.extras != null ) {
            showProcessDialog();

            Bundle b = event.extras;
            String nickname = b.getString("nickname");
            String gender = b.getString("gender");
            String wantGender = b.getString("wantGender");
            String avatar = b.getString("avatar");
            String birthday = b.getString("birthday");

            registerAccount(nickname, password, avatar, gender, wantGender, birthday);
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
