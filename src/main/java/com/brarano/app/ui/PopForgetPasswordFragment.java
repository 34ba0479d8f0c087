/*
 * Runs a three-step password reset inside one screen, where the shared step counter decides which
 * panel is visible: phone number, a six-box verification code, then a new password. onNextClick
 * validates the phone on every step. On the first step it asks AccountManager for a code and waits
 * for an AuthResultEvent; on the second it advances locally; on the last it checks the password
 * and submits phone, code and password together. Back either moves the counter down with a reverse
 * slide or, on the first step, posts a StepEvent to leave. The code boxes move focus forward when
 * filled and backward when delete is pressed in an empty box.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.ui.event.StepEvent;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopForgetPasswordFragment extends BaseFragment {


    @BindView(R.id.tvTitlePhoneNumber)
    TextView tvTitlePhoneNumber;
    @BindView(R.id.cc_code)
    TextView ccCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.tvTitlePhoneCode)
    TextView tvTitlePhoneCode;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.et_code_2)
    EditText etCode2;
    @BindView(R.id.et_code_3)
    EditText etCode3;
    @BindView(R.id.et_code_4)
    EditText etCode4;
    @BindView(R.id.et_code_5)
    EditText etCode5;
    @BindView(R.id.et_code_6)
    EditText etCode6;
    @BindView(R.id.rl_phone_code)
    RelativeLayout rlPhoneCode;
    @BindView(R.id.tvTitleNewPwd)
    TextView tvTitleNewPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.password_new_status)
    TextView passwordNewStatus;
    @BindView(R.id.rl_new_pwd)
    RelativeLayout rlNewPwd;
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;

    @BindView(R.id.loding_view)
    RelativeLayout lodingView;
    /**
     * Passed as the first argument of both AccountManager requests.
     */
    private String account;
    /**
     * 0 while the new password is masked and 1 while it is shown; onClick toggles it.
     */
    private int passwordVisible;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        View slideTitle = inflater.inflate(R.layout.fragment_pop_forget_password, null);
        contentContainer.addView(slideTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        lodingView.setVisibility(View.GONE);
        // Every visit starts on the phone panel. updateStepUi and setupCodeInputs touch bound
        // views, so they run after binding.
        step = 0;
        updateStepUi();
        setupCodeInputs();
        return contentView;
    }

    /**
     * Shows exactly one of the three panels for the current step, relabels the left and right
     * buttons, and focuses that panel's field. Any step other than 0 or 1 is treated as the
     * password step.
     */
    protected void updateStepUi() {
        if (step == 0) {//请输入手机号码
            rlPhone.setVisibility(View.VISIBLE);
            rlPhoneCode.setVisibility(View.GONE);
            rlNewPwd.setVisibility(View.GONE);
            leftButton.setText(R.string.cancel);
            rightButton.setText(R.string.next);
            etPhoneNumber.requestFocus();
        } else if (step == 1) {
            rlPhone.setVisibility(View.GONE);
            rlPhoneCode.setVisibility(View.VISIBLE);
            rlNewPwd.setVisibility(View.GONE);
            leftButton.setText(R.string.back);
            rightButton.setText(R.string.next);
            etCode1.requestFocus();
        } else {
            rlPhone.setVisibility(View.GONE);
            rlPhoneCode.setVisibility(View.GONE);
            rlNewPwd.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.back);
            rightButton.setText(R.string.sm_save);
            etNewPwd.requestFocus();
        }
    }

    /**
     * Must run after step is incremented, because it keys on the step being entered. Step 1 slides
     * the phone panel out and the code panel in; step 2 does the same from code to password; any
     * other value animates nothing.
     */
    private void animateStepForward() {
        if (step == 1) {
            rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
        } else if (step == 2) {
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
            rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
        }
    }

    /**
     * Mirror of animateStepForward, run after step is decremented. Step 0 brings the phone panel
     * back and slides the code panel out; step 1 does the same for code and password.
     */
    private void animateStepBack() {
        if (step == 0) {
            rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
        } else if (step == 1) {
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
        }
    }

    // 验证码输入文本监听
    private void setupCodeInputs() {
        // Each box hands focus to the next one as soon as it holds a character. The sixth box has
        // no forward hop, so focus stays there once the code is complete.
        etCode1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1)
                    etCode2.requestFocus();
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1)
                    etCode3.requestFocus();
            }
        });


        etCode3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1)
                    etCode4.requestFocus();
            }
        });


        etCode4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1)
                    etCode5.requestFocus();
            }
        });


        etCode5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 1)
                    etCode6.requestFocus();
            }
        });


        // Backspace in an empty box moves focus to the previous box, so the user can delete back
        // across boxes; the first box has no backward hop. Returning false leaves the key to the
        // box's default handling.
        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“DEL”键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                        etCode6.getText().length() == 0) {

                    etCode5.requestFocus();

                }
                return false;
            }
        });


        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“DEL”键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                        etCode5.getText().length() == 0) {

                    etCode4.requestFocus();

                }
                return false;
            }
        });

        etCode4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“DEL”键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                        etCode4.getText().length() == 0) {

                    etCode3.requestFocus();

                }
                return false;
            }
        });


        etCode3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“DEL”键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                        etCode3.getText().length() == 0) {

                    etCode2.requestFocus();

                }
                return false;
            }
        });


        etCode2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是“DEL”键
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL &&
                        etCode2.getText().length() == 0) {

                    etCode1.requestFocus();

                }
                return false;
            }
        });
    }

    /**
     * One handler serves two views, told apart by id: the country code view calls
     * PageRouter.openCountryCode, and the status label toggles masking of the new password.
     */
    @OnClick({R.id.cc_code, R.id.password_new_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cc_code://国家代码
                PageRouter.openCountryCode();
                break;
            case R.id.password_new_status:
                if (passwordVisible == 0) {
                    // HideReturnsTransformationMethod shows the characters as typed, and the label
                    // then offers to hide them again.
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = 1;
                    passwordNewStatus.setText(R.string.hide);
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = 0;
                    passwordNewStatus.setText(R.string.show);
                }
                break;

        }
    }

    @Override
    protected boolean isBackButtonVisible() {
        return true;
    }

    /**
     * The phone number is read and checked on every step, even though its panel shows only on the
     * first, so an invalid number blocks the later steps too.
     */
    @Override
    protected void onNextClick(View view) {
        KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
        String phone = etPhoneNumber.getText().toString();
        if (StringUtil.isNullString(phone)) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        // The whole string must match: 7 to 20 ASCII digits and nothing else. For example, 12
        // digits pass, while 6 digits or a leading plus sign fail. The trailing plus only makes
        // the quantifier possessive.
        if (!phone.matches("[0-9]{7,20}+")) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        tvErrorInfo.setText("");
        // On step 0, moving forward waits for the code-check result in onLogicCallBack. On step 1
        // the typed code is not checked here, and the password panel opens at once.
        if (step == 0 || step == 1) {
            if (step == 0) {
                AccountManager.getInstance().requestCodeCheck(account, phone, AccountManager.REASON_1);
            } else {
                step++;
                animateStepForward();
                updateStepUi();
            }
            return;
        }
        String newPwd = etNewPwd.getText().toString();
        if (StringUtil.isNullString(newPwd)) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        }
        // Passwords shorter than 8 characters get the password hint, not the generic message shown
        // for an empty one.
        if (TextUtils.isEmpty(newPwd) || newPwd.length() < 8) {
            tvErrorInfo.setText(getResources().getString(R.string.password_tips));

            return;
        }
        tvErrorInfo.setText("");
        lodingView.setVisibility(View.VISIBLE);
        // The overlay stays up until an AuthResultEvent arrives. The code sent is whatever
        // getVerificationCode assembles at this moment.
        AccountManager.getInstance().requestPhoneRegistration(account, phone, getVerificationCode(), newPwd);
    }


    /**
     * Joins the six boxes in order. An empty box adds nothing, so a partly filled code gives a
     * shorter string rather than one with gaps.
     */
    private String getVerificationCode() {
        String code = etCode1.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString()
                + etCode4.getText().toString() + etCode5.getText().toString() + etCode6.getText().toString();
        return code;
    }

    /**
     * Clears any error, then either leaves the flow from the phone step or goes back one panel.
     * The decrement comes before the animation because animateStepBack keys on the step being
     * returned to.
     */
    @Override
    protected void onBackClick(View view) {
        tvErrorInfo.setText("");
        KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
        if (step == 0) {
            StepEvent event = new StepEvent();
            event.progress = getArguments().getInt(ARG_STAGE);
            EventBus.getDefault().post(event);
        } else {
            step--;
            animateStepBack();
            updateStepUi();
        }

    }

    /**
     * Hides the overlay for every event. Code 7 with result 0 advances from the phone step to the
     * code step. Code 41 with result 0 ends the flow with a StepEvent carrying ARG_STAGE. For
     * either code, a non-zero result shows the event's info text, while code 9 and any other code
     * do nothing more.
     */
    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent event) {
        lodingView.setVisibility(View.GONE);
        switch (event.getCode()) {
            case 7:
                if (event.getResult() == 0) {
                    step++;
                    animateStepForward();
                    updateStepUi();
                } else {
                    tvErrorInfo.setText(event.info);
                    tvErrorInfo.setVisibility(View.VISIBLE);
                }

                break;
            case 9:
                break;
            case 41:
                if (event.getResult() == 0) {
                    StepEvent event1 = new StepEvent();
                    event1.progress = getArguments().getInt(ARG_STAGE);
                    EventBus.getDefault().post(event1);
                } else {
                    tvErrorInfo.setText(event.info);
                    tvErrorInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
