/*
 * Android login screen that collects a nickname and password, enables the continue button only
 * when the nickname is 4 to 15 characters long and the password is non-empty, and sends the
 * sign-in request through AccountManager. The result arrives later as an AuthResultEvent on
 * EventBus, where it either opens the tab page or shows the error text. onCreate binds the views,
 * prefills the nickname from the stored current user and installs touch, keyboard and text
 * listeners. The touch listeners and the keyboard listener share focusedInput, so the last-touched
 * field gets focus back after each scroll.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.keyboardLayout)
  KeyboardLayout keyboardLayout;
  @BindView(R.id.loding_view)
  RelativeLayout lodingView;
  @BindView(R.id.tv_error_info)
  TextView tvErrorInfo;
  @BindView(R.id.tv_forgot_pwd)
  TextView tvForgotPwd;
  @BindView(R.id.password_status)
  TextView passwordStatus;
  @BindView(R.id.btn_continue)
  Button btnContinue;
  @BindView(R.id.et_pwd)
  EditText etPwd;
  @BindView(R.id.et_username)
  EditText etUsername;
  @BindView(R.id.btn_back)
  ImageButton btnBack;
  @BindView(R.id.scrollview)
  ScrollView scrollView;
  AnchorInfo currentUser;
  /**
   * 0 means the password is masked and 1 means it is shown as plain text; onClick flips it
   * together with the toggle label.
   */
  private int passwordVisible = 0;
  /**
   * Starts as the nickname field and is updated on touch, so the keyboard callbacks know which
   * field to refocus.
   */
  private EditText focusedInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    // The loading overlay stays hidden until continue is pressed, and onLogicCallBack hides it
    // again.
    lodingView.setVisibility(View.GONE);

    focusedInput = etUsername;

    btnContinue.setEnabled(false);

    currentUser = AppSettings.getCurrentUser();
    // The prefill runs before the text watchers are attached, so it triggers no validation and the
    // button stays disabled until the password field changes.
    if (currentUser != null && !StringUtil.isNullString(currentUser.getNickName())) {
      etUsername.setText(currentUser.getNickName());
    }

    etUsername.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        focusedInput = etUsername;
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor as usual.
        return false;
      }
    });

    etPwd.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        focusedInput = etPwd;
        return false;
      }
    });

    keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKeyboardStateListener() {

      @Override
      public void onStateChanged(int state, int keyboardHeight) {
        // Scrolling to the bottom keeps the fields and button above the keyboard, and fullScroll
        // can move focus, so focus is put back on the last-touched field.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        focusedInput.requestFocus();
      }

      @Override
      public void onHeightChanged(int keyboardHeight) {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        focusedInput.requestFocus();
      }
    });

    etUsername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String username = etUsername.getText().toString();
        String pwd = etPwd.getText().toString();

        // For example, "abc" (3 characters) or a 16-character name fails and shows the error,
        // while "abcd" passes and hands the decision to the password check.
        if (TextUtils.isEmpty(username)
            || username.length() < 4
            || username.length() > 15) {
          tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
          // Posting the scroll runs it after the pending layout pass, so the new error text is
          // measured and scrolled into view.
          scrollView.post(new Runnable() {
            @Override
            public void run() {
              scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
          });
          btnContinue.setEnabled(false);
        } else {
          if (StringUtil.isNullString(pwd)) {
            btnContinue.setEnabled(false);
          } else {
            btnContinue.setEnabled(true);
          }
          tvErrorInfo.setText("");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    etPwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String username = etUsername.getText().toString();
        String pwd = etPwd.getText().toString();

        // Same nickname rule as the other watcher, but a bad nickname here only disables the
        // button and leaves the current error text in place.
        if (TextUtils.isEmpty(username)
            || username.length() < 4
            || username.length() > 15) {
          btnContinue.setEnabled(false);
        } else {
          if (StringUtil.isNullString(pwd)) {
            btnContinue.setEnabled(false);
          } else {
            btnContinue.setEnabled(true);
          }
          // A valid entry clears any message, including a server error set by onLogicCallBack.
          tvErrorInfo.setText("");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @OnClick({R.id.btn_back, R.id.password_status, R.id.btn_continue, R.id.tv_forgot_pwd})
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.btn_back: {
        PageRouter.openLoginPage();
        finish();
      }
      break;
      case R.id.password_status: {
        // Switching the transformation method redraws the existing text either masked or in the
        // clear without changing its content.
        if (passwordVisible == 0) {
          etPwd.setTransformationMethod(
              HideReturnsTransformationMethod.getInstance());
          passwordVisible = 1;
          passwordStatus.setText(R.string.hide);
        } else {
          etPwd.setTransformationMethod(
              PasswordTransformationMethod.getInstance());
          passwordVisible = 0;
          passwordStatus.setText(R.string.show);
        }

      }
      break;

      case R.id.tv_forgot_pwd: {
        PageRouter.openFindPassword();
      }
      break;

      case R.id.btn_continue: {
        // The overlay stays visible until the AuthResultEvent arrives in onLogicCallBack.
        lodingView.setVisibility(View.VISIBLE);
        AccountManager.getInstance().requestSignInByAccount(etUsername.getText().toString(),
            etPwd.getText().toString(), true, true);
      }
      break;
    }

  }

  @Subscribe
  public void onLogicCallBack(AccountManager.AuthResultEvent event) {
    lodingView.setVisibility(View.GONE);
    int logicType = event.getLogicType();

    // The overlay is hidden for every event, but only logic type 3 is acted on; result code 0
    // leads to the tab page, and any other code shows the event's info as the error.
    if (logicType == 3) {
      if (event.getResultCode() == 0) {
        // Background tasks are stopped before the tab page opens and this screen finishes.
        MeowApp.getInstance().stopBackgroundTasks();
        PageRouter.openTab();
        finish();
      } else {
        tvErrorInfo.setText(event.getInfo());
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A single back press goes through the on-screen back button, so both paths behave the same,
    // and auto-repeats of a held key fall through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      btnBack.performClick();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

}
