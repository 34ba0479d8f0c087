/*
 * Resets an account password using an email address and a verification code. The send button
 * checks the email and asks the AccountManager singleton for a code, and the confirm button checks
 * the email, code, password length and repeat match before requesting the reset. Results come back
 * asynchronously as event-bus events. onLogicCallBack closes the screen on success or toasts the
 * returned message on failure, while onRecvTick drives the send button's countdown label as long
 * as counting is set. The activity opts into event delivery through registerEventBus.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class FindPasswordByEmailActivity extends BaseActivity {

  @BindView(R.id.etNewPassword)
  EditText etNewPassword;
  @BindView(R.id.etRepeatPassword)
  EditText etRepeatPassword;
  @BindView(R.id.btnPasswordShow)
  ImageButton btnPasswordShow;
  @BindView(R.id.btnRepeatPasswordShow)
  ImageButton btnRepeatPasswordShow;
  @BindView(R.id.etEmail)
  EditText etEmail;
  @BindView(R.id.btnComfire)
  Button btnComfire;
  @BindView(R.id.etModifyMobileNumberVerifyCode)
  EditText etModifyMobileNumberVerifyCode;
  @BindView(R.id.btnVerifyCode)
  Button btnVerifyCode;
  @BindView(R.id.btnPhoneFindPwd)
  TextView btnPhoneFindPwd;

  private final int modeFirst = 0;
  private final int modeSecond = 1;
  private final int modeThird = 2;
  private final int modeFourth = 3;

  /**
   * Both visibility flags start false, so the first tap on a toggle reveals the text.
   */
  private boolean passwordVisible = false;
  private boolean repeatPasswordVisible = false;
  /**
   * Gates onRecvTick: ticks change the send button only while this is true, and updateCountdown
   * clears it once the count reaches zero or below.
   */
  private boolean counting = false;
  /**
   * Last tick value received; it goes back to 60 after a negative tick.
   */
  private int countdown = 60;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_find_password_by_email;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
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

  /**
   * A positive count disables the button and shows the number, so a count of 42 shows "42". Zero
   * or a negative count re-enables the button and restores the send label.
   */
  private void updateCountdown(int count) {
    if (count > 0) {
      btnVerifyCode.setEnabled(false);
      btnVerifyCode.setText("" + count);
    } else {
      counting = false;
      btnVerifyCode.setEnabled(true);
      btnVerifyCode.setText(R.string.send);
    }
  }

  @OnClick(R.id.btnVerifyCode)
  public void btnVerifyCodeOnClick() {
    counting = true;
    String mail = etEmail.getText().toString();
    // An empty or malformed email stops here with a toast, and no request is sent.
    if (StringUtil.isNullString(mail) || !StringUtil.isValidEmail(mail)) {
      ToastUtil.showShortToast(R.string.email_format_error);
      return;
    }
    // The outcome of this request returns later as an AuthResultEvent handled in onLogicCallBack.
    AccountManager.getInstance().requestAccountReset(mail, "1");
  }

  @OnClick(R.id.btnPasswordShow)
  public void btnPasswordShowOnClick() {
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_s);
      // Switching between the visible-password and password variations shows or masks the text;
      // both keep TYPE_CLASS_TEXT.
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      btnPasswordShow.setBackgroundResource(R.drawable.login_f_pw_n);
      etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
  }

  @OnClick(R.id.btnRepeatPasswordShow)
  public void btnRepeatPasswordShowOnClick() {
    repeatPasswordVisible = !repeatPasswordVisible;
    if (repeatPasswordVisible) {
      btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_s);
      etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      btnRepeatPasswordShow.setBackgroundResource(R.drawable.fp_icon_pw_n);
      etRepeatPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
  }

  @OnClick(R.id.btnComfire)
  public void btnComfireOnClick() {
    String mail = etEmail.getText().toString();
    String newPassword = etNewPassword.getText().toString();
    String repeatPassword = etRepeatPassword.getText().toString();
    String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();
    // Checks run in this order: email, code, length, then match. The first failure toasts and
    // returns, so only one message appears per tap.
    if (StringUtil.isNullString(mail) || !StringUtil.isValidEmail(mail)) {
      ToastUtil.showShortToast(R.string.email_format_error);
      return;
    }
    if (StringUtil.isNullString(verifyCode)) {
      ToastUtil.showShortToast(R.string.verify_code_error);
      return;
    }
    // Six characters is the minimum: "abc12" is rejected and "abc123" passes.
    if (StringUtil.isNullString(newPassword) || newPassword.length() < 6) {
      ToastUtil.showShortToast(R.string.password_error);
      return;
    }
    // equals makes this an exact, case-sensitive comparison, so "Abc123" and "abc123" do not
    // match.
    if (!newPassword.equals(repeatPassword)) {
      ToastUtil.showShortToast(R.string.passwords_do_mot_match);
      return;
    }
    // No result is handled here; success or failure arrives through onLogicCallBack.
    AccountManager.getInstance().requestPinReset(mail, newPassword, verifyCode);
  }

  @OnClick(R.id.btn_back)
  public void onBack() {
    finish();
  }

  @Subscribe
  public void onLogicCallBack(AccountManager.AuthResultEvent result) {
    // For event type 5, only result code 0 closes the screen; any other code is ignored without a
    // message.
    if (result.getEventType() == 5) {
      if (result.getResultCode() == 0) {
        finish();
      }
    } else if (result.getEventType() == 143) {
      if (result.getResultCode() != 0) {
        ToastUtil.showShortToast(result.getInfo());
      }
    } else if (result.getEventType() == 144) {
      if (result.getResultCode() != 0) {
        ToastUtil.showShortToast(result.getInfo());
      } else {
        finish();
      }
    }
  }

  @Subscribe
  public void onRecvTick(AccountManager.CountdownEvent event) {
    if (counting) {
      // The tick's count2 value drives the label, for example 59, 58 and so on, while counting
      // stays true.
      countdown = event.getCount2();
      updateCountdown(countdown);
      // The reset runs after updateCountdown has already re-enabled the button for the negative
      // count.
      if (countdown < 0) {
        countdown = 60;
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Instance state is intentionally not saved.
  }

  @OnClick(R.id.btnPhoneFindPwd)
  public void onViewClicked() {
    // Opens the phone-number reset screen, then closes this one.
    PageRouter.openFindPassword();
    finish();
  }
}
