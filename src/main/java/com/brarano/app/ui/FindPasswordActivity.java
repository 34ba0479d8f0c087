/*
 * Resets a password by phone: the user picks a country code, requests a verification code, then
 * submits the phone, the code and the new password twice. Requests go to the AccountManager
 * singleton, and results come back as event-bus events. Countdown ticks drive the send button, and
 * an AuthResultEvent with code 5 and result 0 closes the screen. The country code starts from
 * AccountManager, can be replaced by a picker result with request code 10001, and is passed with
 * every request. Separate toggles show or hide each password field.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class FindPasswordActivity extends BaseActivity
{

  @BindView(R.id.tvCountryCode) TextView tvCountryCode;
  @BindView(R.id.etModifyMobileNumber) EditText etModifyMobileNumber;
  @BindView(R.id.etModifyMobileNumberVerifyCode) EditText etModifyMobileNumberVerifyCode;
  @BindView(R.id.btnVerifyCode) Button btnVerifyCode;
  @BindView(R.id.etNewPassword) EditText etNewPassword;
  @BindView(R.id.etRepeatPassword) EditText etRepeatPassword;
  @BindView(R.id.btnPasswordShow) ImageButton btnPasswordShow;
  @BindView(R.id.btnRepeatPasswordShow) ImageButton btnRepeatPasswordShow;
  @BindView(R.id.btnEmailFindPwd) TextView btnEmailFindPwd;

  private final int stepPhone = 0;
  private final int stepCode = 1;
  private final int stepPassword = 2;
  private final int stepDone = 3;
  /**
   * Track whether each password field currently shows plain text; each is flipped by its own
   * button.
   */
  private boolean passwordVisible = false;
  private boolean repeatPasswordVisible = false;
  /**
   * Gates onRecvTick so countdown events only touch the button after a code was requested here. It
   * is cleared when the countdown reaches zero.
   */
  private boolean codeRequested = false;

  private String tempToken;
  private String tempCredential;
  /**
   * Last tick value; reset to 60 once a tick below zero arrives.
   */
  private int countdownSeconds = 60;

  /**
   * Default until onCreate overwrites it with AccountManager's value.
   */
  private String countryCode = "86";
  private String mobileNumber;

  public String getCountryCode() {
    return countryCode;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setMobileNumber(String mobile) {
    mobileNumber = mobile;
  }

  public void setTempToken(String token) {
    tempToken = token;
  }

  public void setTempCredential(String credential) {
    tempCredential = credential;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_find_password;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    countryCode = AccountManager.getInstance().getCountryCode(this);
    // Shown with a leading plus while the stored value stays bare, so "86" appears as "+86".
    tvCountryCode.setText("+" + countryCode);
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Deliberately saves no state.
  }

  /**
   * A positive count disables the button and shows the number, so 42 shows "42". Zero or below
   * re-enables the button with the send text and clears codeRequested, so later ticks are ignored.
   */
  private void updateCountdown(int countdown) {
    if (countdown > 0) {
      btnVerifyCode.setEnabled(false);
      btnVerifyCode.setText("" + countdown);
    } else {
      codeRequested = false;
      btnVerifyCode.setEnabled(true);
      btnVerifyCode.setText(R.string.send);
    }
  }

  @OnClick(R.id.tvCountryCode)
  public void tvCountryCodeOnClick()
  {
    PageRouter.openCountryCode();
  }

  @OnClick(R.id.btnVerifyCode)
  public void btnVerifyCodeOnClick() {
    codeRequested = true;
    // Sends the code request with REASON_1 and the current country code; an empty number only
    // shows a toast.
    String phone = etModifyMobileNumber.getText().toString();
    if (StringUtil.isNullString(phone)) {
      ToastUtil.showShortToast(R.string.phone_number_error);
    } else {
      AccountManager.getInstance().requestCodeCheck(countryCode, phone, AccountManager.REASON_1);
    }
  }

  @OnClick(R.id.btnPasswordShow)
  public void btnPasswordShowOnClick() {
    passwordVisible = !passwordVisible;

    // Switches between the visible-password and password variations of plain text input, and swaps
    // the icon to match.
    if (passwordVisible)  {
      btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      btnPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
  }

  @OnClick(R.id.btnComfire)
  public void btnComfireOnClick() {
    String phone = etModifyMobileNumber.getText().toString();
    String password = etNewPassword.getText().toString();
    String repeatPwd = etRepeatPassword.getText().toString();
    String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();

    // Checks run in order and stop at the first failure: phone, code, then a password of at least
    // 6 characters, then a matching repeat. For example, "abc12" fails the length check before the
    // repeat is compared.
    if (StringUtil.isNullString(phone)) {
      ToastUtil.showShortToast(R.string.phone_number_error);
    } else if (StringUtil.isNullString(verifyCode)) {
      ToastUtil.showShortToast(R.string.verify_code_error);
    } else if (StringUtil.isNullString(password) || password.length() < 6) {
      ToastUtil.showShortToast(R.string.password_error);
    } else if (!password.equals(repeatPwd)) {
      ToastUtil.showShortToast(R.string.passwords_do_mot_match);
    } else {
      // Sends the country code, phone, typed code and new password. The screen closes only when
      // the matching result event arrives.
      AccountManager.getInstance().requestPhoneRegistration(countryCode, phone,
          etModifyMobileNumberVerifyCode.getText().toString(), password);
    }
  }

  @OnClick(R.id.btnBack)
  public void onBack() {
    finish();
  }

  @Subscribe
  public void onLogicCallBack(AccountManager.AuthResultEvent authResultEvent) {
    // Only code 5 with result 0 closes the screen; other codes and failures are ignored here,
    // leaving the fields filled for another try.
    if (authResultEvent.getCode() == 5) {
      if (authResultEvent.getResult() == 0) {
        finish();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Picker results with request code 10001 carry the new code under "code". The label changes
    // only when that value is non-null, while setCountryCode stores the returned value either way.
    if (resultCode == RESULT_OK && requestCode == 10001) {
      Bundle b = data.getExtras();
      String code = b.getString("code");
      if (code != null) {
        tvCountryCode.setText("+" + code);
      }

      setCountryCode(code);
    }
  }

  @Subscribe
  public void onRecvTick(AccountManager.CountdownEvent event) {
    // Ticks are ignored until a code has been requested from this screen.
    if (codeRequested) {
      countdownSeconds = event.getCount2();
      updateCountdown(countdownSeconds);

      // A negative tick resets the stored count to 60; updateCountdown has already re-enabled the
      // button for that tick.
      if (countdownSeconds < 0) {
        countdownSeconds = 60;
      }
    }
  }

  @OnClick({R.id.btnEmailFindPwd, R.id.btnRepeatPasswordShow}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnEmailFindPwd:
        // The email flow replaces this screen, so Back from it does not return here.
        PageRouter.openFindPasswordByEmail();
        finish();
        break;

      case R.id.btnRepeatPasswordShow:
        repeatPasswordVisible = !repeatPasswordVisible;

        if (repeatPasswordVisible)  {
          btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
          etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
          etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        break;
    }
  }
}
