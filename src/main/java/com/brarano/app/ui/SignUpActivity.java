/*
 * Runs a six-step sign-up wizard inside one activity, showing one fragment at a time in
 * contentPanel: user name, password, birthday, nickname, mobile number and verification code, in
 * that order. The integer field step records the visible step. goToStep hides every fragment
 * already created, then either creates the step's fragment on its first visit or shows the kept
 * instance. Fragments advance the wizard by posting a BundleEvent carrying their step and go back
 * with a CountEvent, while the back key steps down through the same goToStep path. Setters let the
 * fragments hand in the values they collect, and an auth result with code 4 and result 0 opens the
 * tab page and closes the wizard.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class SignUpActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Step numbers run consecutively from 0 to 5, because onContinueClick and onBackClick move by
     * adding or subtracting one; reordering the steps means renumbering all of these constants.
     */
    private final int stepUserName = 0;// 用户名 step
    private final int stepSetPassword = 1;// 密码 step
    private final int stepBirthday = 2;// 生日 step
    private final int stepNickName = 3;// 昵称 step
    private final int stepMobileNum = 4;// 手机号 step
    private final int stepVerifyCode = 5; // 验证码 step
    /**
     * Starts at the user name step; onCreate shows whichever step this holds.
     */
    private int step = stepUserName;

    private String userName;
    private String password;
    private String nickName;
    /**
     * Default value until onActivityResult stores the code the picker returns; goToStep passes it,
     * together with phoneNumber, to the verification fragment.
     */
    private String countryCode = "86";
    private String phoneNumber;

    private String verifyCode;
    /**
     * Each fragment is created once on its first visit and then hidden or shown, never replaced,
     * so the same instance comes back when the user returns to a step.
     */
    private UserNameFragment userNameFragment;
    private SetPasswordFragment setPasswordFragment;
    private MobileNumFragment mobileNumFragment;
    private VerifyCodeFragment verifyCodeFragment;
    private BirthdayFragment birthdayFragment;
    private NickNameFragment nickNameFragment;



    public SignUpActivity() {
        super();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setCountryCode(String country_code) {
        countryCode = country_code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // Must be set before goToStep, which begins both of its transactions from this manager.
        fragmentManager = getSupportFragmentManager();
        goToStep(step);

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Each call commits two transactions: hideAllFragments commits one that hides every existing
     * fragment, then this method commits one that adds or shows the target. Example: the first
     * move from password (1) to birthday (2) hides the password fragment and adds a new
     * BirthdayFragment; a later return to 2 only shows the kept instance.
     */
    private void goToStep(int step) {
        this.step = step;
        hideAllFragments();

        fragmentTransaction = fragmentManager.beginTransaction();
        switch (step) {
            case stepUserName:
                if (userNameFragment == null) {
                    userNameFragment = UserNameFragment.newInstance(stepUserName);
                    fragmentTransaction.add(R.id.contentPanel, userNameFragment);
                    fragmentTransaction.addToBackStack(null);
                }else
                    fragmentTransaction.show(userNameFragment);
                break;
            case stepSetPassword:
                if (setPasswordFragment == null) {
                    setPasswordFragment = SetPasswordFragment.newInstance("signup", stepSetPassword);
                    fragmentTransaction.add(R.id.contentPanel, setPasswordFragment);

                    fragmentTransaction.addToBackStack(null);
                }else
                    fragmentTransaction.show(setPasswordFragment);
                break;
            case stepBirthday:
                // The birthday and nickname fragments are added without addToBackStack, unlike the
                // other four steps.
                if (birthdayFragment == null) {
                    birthdayFragment = BirthdayFragment.newInstance(stepBirthday);
                    fragmentTransaction.add(R.id.contentPanel, birthdayFragment);
                }else
                    fragmentTransaction.show(birthdayFragment);
                break;
            case stepNickName:
                if (nickNameFragment == null) {
                    nickNameFragment = NickNameFragment.newInstance(stepNickName);
                    fragmentTransaction.add(R.id.contentPanel, nickNameFragment);
                }else
                    fragmentTransaction.show(nickNameFragment);
                break;
            case stepMobileNum:
                if (mobileNumFragment == null) {
                    mobileNumFragment = MobileNumFragment.newInstance("signup", stepMobileNum);
                    fragmentTransaction.add(R.id.contentPanel, mobileNumFragment);

                    fragmentTransaction.addToBackStack(null);
                }else
                    fragmentTransaction.show(mobileNumFragment);
                break;
            case stepVerifyCode://verifycode
                if (verifyCodeFragment == null) {
                    verifyCodeFragment = VerifyCodeFragment.newInstance("signup", stepVerifyCode, countryCode, phoneNumber);

                    fragmentTransaction.add(R.id.contentPanel, verifyCodeFragment);
                    fragmentTransaction.addToBackStack(null);
                }else {
                    // On a repeat visit the arguments are refreshed, so a phone number or country
                    // code changed on the mobile step reaches the kept fragment.
                    verifyCodeFragment.setArgs("signup", stepVerifyCode, countryCode, phoneNumber);
                    fragmentTransaction.show(verifyCodeFragment);
                }
                break;
            // A step outside 0 to 5 adds nothing, so after hideAllFragments no fragment is
            // visible, while step still holds that value.
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides every fragment created so far in one committed transaction; fragments not yet created
     * are still null and are skipped.
     */
    private void hideAllFragments() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (nickNameFragment != null) fragmentTransaction.hide(nickNameFragment);
        if (userNameFragment != null) fragmentTransaction.hide(userNameFragment);
        if (setPasswordFragment != null) fragmentTransaction.hide(setPasswordFragment);
        if (mobileNumFragment != null) fragmentTransaction.hide(mobileNumFragment);
        if (verifyCodeFragment != null) fragmentTransaction.hide(verifyCodeFragment);
        if (birthdayFragment != null) fragmentTransaction.hide(birthdayFragment);
        fragmentTransaction.commit();
    }

    @Subscribe
    public void onContinueClick(BundleEvent event) {

        // Moves to the step after the sender's. Code 5 is the verification step, the last one, so
        // that event does not move the wizard. Example: code 3 from the nickname fragment opens
        // step 4, the mobile number.
        if (event.code != 5) {
            goToStep(++event.code);
        }

    }

    /**
     * Only auth code 4 is handled here. With result 0 the tab page opens and the wizard finishes;
     * any other result leaves the current step on screen.
     */
    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent authEvent) {
        switch (authEvent.getCode()) {
            case 4:
                if (authEvent.getResult() == 0) {
                        PageRouter.openTab();
                        finish();
                }
                break;
        }
    }

    @Subscribe
    public void onBackClick(CountEvent event) {

        // count3 is matched against the step constants: at step 0 the wizard closes into the login
        // page, and at steps 1 to 5 it shows the step before, e.g. 5 goes to 4.
        switch (event.count3) {
            case stepUserName:
                PageRouter.openLoginPage();
                finish();
                break;
            case stepSetPassword:
            case stepBirthday:
            case stepNickName:
            case stepMobileNum:
            case stepVerifyCode:
                goToStep(--event.count3);
                break;
            default:
                break;
        }
    }



    /**
     * super.onBackPressed is never called, so the fragment back stack is not popped; instead back
     * moves one step down through goToStep, e.g. from 4 to 3, and at step 0 it returns to the
     * login page.
     */
    @Override
    public void onBackPressed() {

        switch (step) {
            case stepUserName:
                PageRouter.openLoginPage();
                finish();
                break;
            case stepSetPassword:
            case stepBirthday:
            case stepNickName:
            case stepMobileNum:
            case stepVerifyCode:
                goToStep(--step);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results with request code 10001 are read. The returned code goes to the mobile
            // fragment together with short_name, if that fragment exists yet, and always into
            // countryCode for the verification step.
            if (requestCode == 10001) {
                Bundle bundle = data.getExtras();
                String country = bundle.getString("country");
                String short_name = bundle.getString("short_name");
                String code = bundle.getString("code");
                if (mobileNumFragment != null) {
                    mobileNumFragment.setCountryCode(code, short_name);
                }
                setCountryCode(code);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back key press at the user name step is consumed here by opening the login page
        // and finishing. Other steps and repeated key events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (step) {
                case stepUserName:
                    PageRouter.openLoginPage();
                    finish();
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
