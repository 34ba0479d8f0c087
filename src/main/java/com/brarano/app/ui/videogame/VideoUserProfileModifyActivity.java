/*
 * Lets the user edit one profile field (nickname, age or mobile number), chosen by the "type"
 * intent extra, and shows only that field's form. onCreate reads the extras and fills the form at
 * once if the current user is already loaded; otherwise it asks UserProfileCache to refresh, and
 * the form is filled when a matching success event arrives. buttonNextOnClick checks the input and
 * passes it to UserProfileCache or AccountManager. The results come back as EventBus events on the
 * main thread, which close the screen and, in the two login modes, open another page. Countdown
 * ticks and the country-code picker result update the mobile-number form.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.AppHelper;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUserProfileModifyActivity extends BaseActivity {

  /**
   * Raw "type" extra. Only "nickname", "age" and "mobile_num" are recognised; any other value
   * makes setupModifyView show no field form and makes buttonNextOnClick do nothing.
   */
  public String modifyType;

  @BindView(R.id.tvMobileNumber) TextView tvMobileNumber;

  @BindView(R.id.etModifyMobileNumber) EditText etModifyMobileNumber;

  @BindView(R.id.etModifyAge) EditText etModifyAge;

  @BindView(R.id.layoutModifyMobileNumber) View layoutModifyMobileNumber;

  @BindView(R.id.layoutModifyAge) View layoutModifyAge;

  @BindView(R.id.layoutModifyNickName) View layoutModifyNickName;

  @BindView(R.id.tvCountryCode) TextView tvCountryCode;

  @BindView(R.id.btnVerifyCode) Button btnVerifyCode;

  @BindView(R.id.layoutOldMobileNumber) LinearLayout layoutOldMobileNumber;

  @BindView(R.id.etModifyMobileNumberVerifyCode) EditText etModifyMobileNumberVerifyCode;

  @BindView(R.id.etModifyNickName) EditText etModifyNickName;

  @BindView(R.id.buttonNext) TextView buttonNext;

  @BindView(R.id.title_text)
  TextView tvTitle;

  @BindView(R.id.right_text_button)
  TextView tvRight;

  @BindView(R.id.btnRight)
  ImageButton btnRight;

  @BindView(R.id.btn_back)
  ImageButton btnBack;

  /**
   * Sent with every phone request. It starts as "86" and is replaced by the user's code in
   * setupModifyView and by the picker's "code" in onActivityResult, whichever of the two runs
   * last.
   */
  private String countryCode = "86";
  /**
   * Set from the "isLogin" extra: "1" sets mode 1 and "2" sets mode 2, so at most one of them is
   * true. Either mode switches the mobile form to its login layout and decides where to go after a
   * success.
   */
  private boolean isLoginMode1, isLoginMode2;
  /**
   * True only when the "isFemale" extra equals "1". It is read only in login mode 2, after an auth
   * success.
   */
  private boolean isFemale;

  @Override protected int getLayoutId() {
    return R.layout.activity_video_user_profile_modify;
  }

  @Override protected boolean registerEventBus() {
    return true;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This screen hides the right-side title controls.
    tvRight.setVisibility(View.GONE);
    btnRight.setVisibility(View.GONE);

    // Without a "type" extra there is nothing to edit, so the screen closes before reading the
    // other extras.
    if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras()
        .containsKey("type")) {
      finish();
      return;
    }

    Bundle bundle = getIntent().getExtras();

    // 获取修改类型
    modifyType = bundle.getString("type");
    if (bundle.containsKey("isLogin")) {
      if (bundle.getString("isLogin").equals("1")) {
        isLoginMode1 = true;
      } else if (bundle.getString("isLogin").equals("2")) {
        isLoginMode2 = true;
      }
    }

    if (bundle.containsKey("isFemale")) {
      isFemale = bundle.getString("isFemale").equals("1");
    }

    // Also closes when the "type" key is present but its value fails StringUtil.isNullString.
    if (StringUtil.isNullString(modifyType)) {
      finish();
      return;
    }

    // 设置view
    AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
    // When no user is loaded yet, the form stays empty until onUserProfileMgrEvent (code 81) or
    // onVideoGameMgrEvent (code 94) reports status 0 and calls setupModifyView.
    if (userInfo != null) {
      setupModifyView();
    } else {
      UserProfileCache.getInstance().refreshCurrentUser();
    }
  }

  /**
   * Can run more than once, since several events call it. It returns without change while no user
   * is loaded or modifyType is unset.
   */
  private void setupModifyView() {
    AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
    if(userInfo == null || modifyType == null){
      return;
    }

    // If this runs again after the user picked a country, the picked code is overwritten by the
    // user's stored code.
    countryCode = userInfo.getCountryCode();

    // Maps the type string to an index. An unknown string keeps -1, which matches no case below,
    // so nothing is shown.
    int type = -1;
    switch (modifyType) {
      case "nickname": {
        type = 0;
        break;
      }
      case "age": {
        type = 1;
        break;
      }
      case "mobile_num": {
        type = 2;
        break;
      }
    }

    switch (type){
      case 0:
        tvTitle.setText(R.string.modify_nickname);
        layoutModifyNickName.setVisibility(View.VISIBLE);
        etModifyNickName.setText(userInfo.getNickName());

        buttonNext.setText(R.string.modify_comfirm);
        break;

      case 1:
        tvTitle.setText(R.string.modify_age);
        layoutModifyAge.setVisibility(View.VISIBLE);

        // Appending "" turns the int into text, so an age of 25 fills the field with "25".
        etModifyAge.setText(userInfo.getAge() + "");
        buttonNext.setText(R.string.modify_comfirm);
        break;

      case 2:
        // In either login mode there is no old number to show, so that row is hidden and the
        // button reads "next". Otherwise the current number is shown above the new-number field
        // and the button confirms.
        if (isLoginMode2 || isLoginMode1) {
          tvTitle.setText(R.string.mobile_number_small);
          layoutOldMobileNumber.setVisibility(View.GONE);

          buttonNext.setText(R.string.next);
        } else {
          tvTitle.setText(R.string.modify_mobile_number);
          layoutOldMobileNumber.setVisibility(View.VISIBLE);
          tvMobileNumber.setText(userInfo.getPhoneNum());

          buttonNext.setText(R.string.modify_comfirm);
        }

        layoutModifyMobileNumber.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onVideoGameMgrEvent(
      VideoCallManager.CallResultEvent event) {

    AppLogger.logMessage("onVideoGameMgrEvent");

    // Every handler here ignores null events and negative codes.
    if (event == null || event.getCode() < 0) {
      return;
    }

    // Any other code, or a non-zero status, from VideoCallManager is ignored.
    if (event.getCode() == 94
        && event.getStatus() == 0) {

      setupModifyView();
    }
  }


  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with request code 10001 is handled. Of the returned extras, only "code" is
    // kept; country and short_name are read and then discarded. For example, a code of "44" is
    // shown as "+44".
    if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
      Bundle bundle = data.getExtras();
      bundle.getString("country");
      bundle.getString("short_name");
      countryCode = bundle.getString("code");

      tvCountryCode.setText("+" + countryCode);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onAuthMgrEvent(
      AccountManager.AuthResultEvent event) {

    if (event == null || event.getCode() < 0) {
      return;
    }

    // On code 9 with status 0: login mode 2 opens host login for female users and navigateToNext
    // for everyone else; mode 1 always calls navigateToNext; outside the login modes the screen
    // only closes.
    if (event.getCode() == 9
        && event.getStatus() == 0) {

      if (isLoginMode2) {
        if (isFemale) {
          PageRouter.openAuthHostLogin();
        } else {
          navigateToNext();
        }
      } else if (isLoginMode1) {
        navigateToNext();
      }

      // Runs on every success path, including when neither login mode is set.
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onUserProfileMgrEvent(
      UserProfileCache.UserResultEvent event) {
    AppLogger.logMessage("onUserProfileMgrEvent");

    if (event == null || event.getCode() < 0) {
      return;
    }

    // Code 20 with status 0 ends the edit and moves on only in login mode 2. Code 81 with status 0
    // refills the form. All other codes are ignored.
    switch (event.getCode()) {
      case 20:
        if (event.getStatus() == 0) {
          if(this.isLoginMode2) {
            navigateToNext();
          }

          finish();
        }
        break;

      case 81:
        if(event.getStatus() == 0){
          setupModifyView();
        }
        break;
    }
  }

  private void navigateToNext(){
    PageRouter.openMainMatchs();
  }

  /**
   * This has no threadMode, so under the EventBus default it runs on whichever thread posts the
   * tick.
   */
  @Subscribe public void onRecvTick(AccountManager.CountdownEvent event) {
    updateVerifyCountdown(event.getCount2());
  }

  @OnClick(R.id.tvCountryCode) public void tvCountryCodeOnClick(View view) {
    // Taps are ignored while AppHelper.isEnabled() returns false.
    if(!AppHelper.isEnabled()){
      return;
    }

    PageRouter.openCountryCode();
  }

  /**
   * A positive count disables the button and shows the seconds left, so 42 shows "42". Zero or
   * below re-enables it with the get-code label and its normal colours and background.
   */
  private void updateVerifyCountdown(int _value) {
    if (_value > 0) {
      btnVerifyCode.setEnabled(false);
      btnVerifyCode.setTextColor(ResourceUtil.getColor2(R.color.font_color_4));
      btnVerifyCode.setBackgroundResource(R.drawable.bg_round_corner_bg_6);
      btnVerifyCode.setText(_value + "");
    } else {
      btnVerifyCode.setEnabled(true);
      btnVerifyCode.setTextColor(ResourceUtil.getColor2(R.color.font_color_2));
      btnVerifyCode.setBackgroundResource(R.drawable.bg_round_circle_corner_border_bg_1);
      btnVerifyCode.setText(R.string.get_verify_code);
    }
  }

  @OnClick(R.id.buttonNext) public void buttonNextOnClick() {

    AppLogger.logMessage("buttonNext");

    if(modifyType == null){
      return;
    }

    AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
    switch (modifyType){
      case "nickname": {
        String nickName = etModifyNickName.getText().toString();

        // Line breaks are removed before the length check, so "ab\ncd" counts as 4 characters.
        // Names of 2 to 15 characters after removal are accepted.
        if (!StringUtil.isNullString(nickName)) {
          nickName = StringUtil.removeLineBreaks(nickName);
        }

        if(StringUtil.isNullString(nickName) || nickName.length() < 2 || nickName.length() > 15){
          ToastUtil.showShortToast(R.string.error_nick_input);
          return;
        }

        UserProfileCache.getInstance().updateNickName(nickName);
        break;
      }
      case "age": {
        // The birthday update needs the user's id, so a tap does nothing until the user is loaded.
        if(userInfo == null){
          return;
        }

        String ageV_ = etModifyAge.getText().toString();
        int age = 0;

        // Empty or non-numeric input leaves age at 0, which the range check below rejects with a
        // toast.
        try{
          age = Integer.parseInt(ageV_);
        }catch(Exception e_){

        }

        // 至少18岁
        if(age < 18 || age > 120){
          ToastUtil.showShortToast(R.string.error_input);
          return;
        }

        // Only a birthday derived from the age is sent, together with the user's id; the age
        // itself is not sent.
        String birthday = DateUtils.getDateBeforeYears(age);

        UserProfileCache.getInstance().updateBirthday(birthday, userInfo.getUId());
        break;
      }
      case "mobile_num": {
        String newPhoneNum = etModifyMobileNumber.getText().toString();
        String verifyCode = etModifyMobileNumberVerifyCode.getText().toString();

        // The number and code are sent as typed, with no local checks, along with the current
        // countryCode.
        AccountManager.getInstance()
            .requestPhoneVerifyAlt(newPhoneNum, countryCode, verifyCode);
        break;
      }
    }

  }


  @OnClick(R.id.btnVerifyCode) public void btnVerifyCodeOnClick() {

    String mobileNumber = etModifyMobileNumber.getText().toString();
    // An empty number sends no request. The button's countdown is driven separately by
    // CountdownEvent ticks.
    if(StringUtil.isNullString(mobileNumber)){
      return;
    }

    AccountManager.getInstance()
        .requestCodeCheck(countryCode, mobileNumber, AccountManager.REASON_2);
  }

  /**
   * Leaves without saving anything that was typed.
   */
  @OnClick(R.id.btn_back)
  public void onBack(){ finish(); }
}
