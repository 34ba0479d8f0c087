/*
 * Collects a password in one of two flows chosen by the "from" argument: "signup" uses a single
 * field, while "find_pwd" also reveals a confirmation field and requires both entries to match.
 * Text watchers re-check the input on every edit. They enable the continue button only when the
 * rules pass, and otherwise write the reason to the error text. Continue hands the first field's
 * text to the host activity, which must match the flow, then posts a BundleEvent carrying the
 * "position" argument; back posts a CountEvent with that same position. Touch and keyboard
 * callbacks keep the last touched field focused with the scroll view at its bottom.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;
import com.brarano.app.ui.widget.KeyboardLayout;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordFragment extends BaseFragment {

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    
    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.login_text)
    TextView loginText;

    @BindView(R.id.tvTitleOldPwd)
    TextView tvTitleOldPwd;

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;

    @BindView(R.id.password_old_status)
    TextView passwordOldStatus;

    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;

    @BindView(R.id.tvTitleNewPwd)
    TextView tvTitleNewPwd;

    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;

    @BindView(R.id.password_new_status)
    TextView passwordNewStatus;

    @BindView(R.id.rl_new_pwd)
    RelativeLayout rlNewPwd;

    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.keyboardLayout)
    KeyboardLayout keyboardLayout;
    /**
     * 0 means the field is masked and 1 means it shows plain text; each click on the matching
     * status label flips the value and swaps the label between show and hide.
     */
    private int oldPwdVisible = 0;
    private int newPwdVisible = 0;

    // Field that gets focus back after the keyboard layout changes
    private EditText lastFocusedEditText;

    /**
     * Sets the only two arguments the other methods read: "from" selects the flow, and "position"
     * is echoed back in every posted event. With any "from" value other than "signup" or
     * "find_pwd", the watchers do nothing and continue stays disabled.
     */
    public static SetPasswordFragment newInstance(String from, int index) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_set_password, container, false);
        ButterKnife.bind(this, view);
        lodingView.setVisibility(View.GONE);

        tvTitleOldPwd.setText(R.string.password);
        // Stays disabled until a watcher accepts the input, because no watcher fires while the
        // field is still empty.
        btnContinue.setEnabled(false);
        etOldPwd.requestFocus();

        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The flow is read again on every keystroke, so getArguments() must be non-null,
                // which newInstance guarantees.
                String from = getArguments().getString("from");
                if ("find_pwd".equals(from)) {
                    String password = etOldPwd.getText().toString();
                    // The minimum is 8 characters: "abcdefg" (7) gets the length tip, while
                    // "abcdefgh" (8) goes on to the match check or is accepted.
                    if (TextUtils.isEmpty(password) || password.length() < 8) {
                        btnContinue.setEnabled(false);
                        tvErrorInfo.setText(getResources().getString(R.string.password_tips));
                    } else if (!password.equals(etNewPwd.getText().toString())) {
                        btnContinue.setEnabled(false);
                        tvErrorInfo.setText(getResources().getString(R.string.passwords_do_mot_match));
                    } else {
                        btnContinue.setEnabled(true);
                        tvErrorInfo.setText("");
                    }
                } else if ("signup".equals(from)) {
                    String password = etOldPwd.getText().toString();
                    if (TextUtils.isEmpty(password) || password.length() < 8) {
                        tvErrorInfo.setText(getResources().getString(R.string.password_tips));
                        btnContinue.setEnabled(false);
                    } else {
                        btnContinue.setEnabled(true);
                        tvErrorInfo.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only this flow changes the confirmation field's visibility and attaches its watcher; in
        // signup that field's text is never checked.
        if ("find_pwd".equals(getArguments().getString("from"))) {
            loginText.setText(R.string.new_password);
            tvTitleNewPwd.setText(R.string.confirm_password);
            rlNewPwd.setVisibility(View.VISIBLE);
            etNewPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String password = etOldPwd.getText().toString();
                    String passwordAgain = etNewPwd.getText().toString();
                    // Unlike the first watcher, this one checks both lengths first, so the length
                    // tip takes priority over the mismatch message while either entry is under 8
                    // characters.
                    if (TextUtils.isEmpty(password) || password.length() < 8
                            || TextUtils.isEmpty(passwordAgain) || passwordAgain.length() < 8) {
                        tvErrorInfo.setText(getResources().getString(R.string.password_tips));
                        btnContinue.setEnabled(false);
                    } else if (!password.equals(passwordAgain)) {
                        btnContinue.setEnabled(false);
                        tvErrorInfo.setText(getResources().getString(R.string.passwords_do_mot_match));
                    } else {
                        btnContinue.setEnabled(true);
                        tvErrorInfo.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Set before any touch happens, so the keyboard callbacks below never see a null field.
        lastFocusedEditText = etOldPwd;
        etOldPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastFocusedEditText = etOldPwd;
                // Returning false lets the EditText still handle the touch itself, placing focus
                // and the cursor.
                return false;
            }
        });

        etNewPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastFocusedEditText = etNewPwd;
                return false;
            }
        });

        // On any keyboard state or height change, the view scrolls to the bottom and then focuses
        // the last touched field again, because fullScroll(FOCUS_DOWN) can move focus to another
        // view.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onStateChanged(int state, int input_height) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                lastFocusedEditText.requestFocus();
            }

            @Override
            public void onHeightChanged(int input_height) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                lastFocusedEditText.requestFocus();
            }
        });
        return view;
    }


    /**
     * One handler serves all four click-bound views and branches on the view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_continue, R.id.password_old_status, R.id.password_new_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                // Back only reports which step it came from, in count3; whoever receives the
                // CountEvent decides what going back does.
                CountEvent countEvent = new CountEvent();
                countEvent.count3 = getArguments().getInt("position");
                EventBus.getDefault().post(countEvent);
            }
            break;
            case R.id.password_old_status: {
                if (oldPwdVisible == 0) {
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwdVisible = 1;
                    passwordOldStatus.setText(R.string.hide);
                } else {
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwdVisible = 0;
                    passwordOldStatus.setText(R.string.show);
                }
            }
            break;
            case R.id.password_new_status: {
                if (newPwdVisible == 0) {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwdVisible = 1;
                    passwordNewStatus.setText(R.string.hide);
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdVisible = 0;
                    passwordNewStatus.setText(R.string.show);
                }
            }
            break;
            case R.id.btn_continue: {
                hideKeyboard();
                BundleEvent event = new BundleEvent();
                event.code = getArguments().getInt("position");
                if ("signup".equals(getArguments().getString("from"))) {
                    // The cast throws ClassCastException if the host activity does not match the
                    // flow; the tracker call passes a fixed event name.
                    EventTracker.getInstance().trackEvent(getActivity(), "注册密码设置确认");
                    ((SignUpActivity)getActivity()).setPassword(etOldPwd.getText().toString());
                } else if ("find_pwd".equals(getArguments().getString("from"))) {
                    ((FindPasswordActivity) getActivity()).setTempToken(etOldPwd.getText().toString());
                }
                // Posted after either branch, with the position as the code, so the receiver can
                // tell which step finished.
                EventBus.getDefault().post(event);
            }
            break;
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
