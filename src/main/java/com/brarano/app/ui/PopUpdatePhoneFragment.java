/*
 * Runs a two-step phone-number change: step 0 collects and checks a phone number, and step 1
 * collects a six-box verification code and submits both. The step counter is inherited from the
 * base class and drives which panel and button labels updateViewState shows. Requests go through
 * AccountManager, and their outcomes come back as AuthResultEvent on onLogicCallBack, which is
 * what advances the step or posts a StepEvent. countryCode is captured once when the view is
 * created and is sent with both requests.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.brarano.app.logic.AccountManager.AuthResultEvent;
import com.brarano.app.ui.event.StepEvent;
import com.brarano.app.util.KeyboardUtils;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopUpdatePhoneFragment extends BaseFragment {

    @BindView(R.id.et_code_1)
    EditText etCode1;

    @BindView(R.id.et_code_2)
    EditText etCode2;

    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;

    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @BindView(R.id.rl_phone_code)
    RelativeLayout rlPhoneCode;

    @BindView(R.id.cc_code)
    TextView ccCode;

    @BindView(R.id.content_view)
    RelativeLayout contentView;

    @BindView(R.id.et_code_3)
    EditText etCode3;

    @BindView(R.id.et_code_5)
    EditText etCode5;

    @BindView(R.id.et_code_4)
    EditText etCode4;

    @BindView(R.id.et_code_6)
    EditText etCode6;

    @BindView(R.id.et_number)
    EditText etPhoneNumber;

    @BindView(R.id.tvTitlePhoneCode)
    TextView tvTitlePhoneCode;

    @BindView(R.id.tvTitlePhoneNumber)
    TextView tvTitlePhoneNumber;
    /**
     * Read from AccountManager in onCreateView and not changed anywhere in this class.
     */
    private String countryCode;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base class supplies the root view, including contentContainer and the left and right
        // buttons this fragment relabels.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_pop_update_phone, null);
        this.contentContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding runs after the inflated layout is added to contentContainer, so ButterKnife can
        // find the layout's views as descendants of rootView.
        ButterKnife.bind(this, rootView);
        lodingView.setVisibility(View.GONE);
        countryCode = AccountManager.getInstance().getCountryCode(getActivity());
        // Every new view starts at the phone-number panel, whatever step an earlier view reached.
        step = 0;
        updateViewState();
        bindCodeInputWatchers();
        return rootView;
    }

    /**
     * Step 0 shows the phone panel with Cancel and Next; any other step shows the code panel with
     * Back and Save.
     */
    protected void updateViewState() {
        if (step == 0) {
            rlPhone.setVisibility(View.VISIBLE);
            rlPhoneCode.setVisibility(View.GONE);
            leftButton.setText(R.string.cancel);
            rightButton.setText(R.string.next);
        } else {
            rlPhone.setVisibility(View.GONE);
            rlPhoneCode.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.back);
            rightButton.setText(R.string.sm_save);
        }
    }

    @OnClick(value = {R.id.cc_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cc_code:
                PageRouter.openCountryCode();
                break;
        }
    }

    @Override
    protected void onNextClick(View view) {
        // The phone number is validated on both steps, because step 1 resends it from the now
        // hidden but still filled field.
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        String phoneNumber = etPhoneNumber.getText().toString();
        if (StringUtil.isNullString(phoneNumber)) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        } else if (!phoneNumber.matches("[0-9]{7,20}+")) {
            tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
            return;
        } else {
            tvErrorInfo.setText("");
        }
        if (step == 0) {
            //verify phone number
            lodingView.setVisibility(View.VISIBLE);
            AccountManager.getInstance().requestCodeCheck(countryCode, phoneNumber, AccountManager.REASON_2);
        } else {
            //change phone number
            String code = getVerificationCode();
            String countryCode = this.countryCode;
            lodingView.setVisibility(View.VISIBLE);
            AccountManager.getInstance().requestPhoneVerifyCode(countryCode, phoneNumber, code);
        }
    }

    /**
     * Typing into a box moves focus to the next one, and backspace in an empty box moves focus to
     * the previous one, so the six boxes act like one field.
     */
    private void bindCodeInputWatchers() {

        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any non-empty content moves focus on, so a pasted or multi-character entry stays
                // in this box and still jumps forward.
                if (s.length() >= 1) {
                    etCode2.requestFocus();
                }
            }
        });

        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() >= 1) {
                    etCode3.requestFocus();
                }
            }
        });

        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() >= 1) {
                    etCode4.requestFocus();
                }
            }
        });

        etCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() >= 1) {
                    etCode5.requestFocus();
                }
            }
        });

        etCode5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() >= 1) {
                    etCode6.requestFocus();
                }
            }
        });

        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Only the key code is checked, not the action, so both the down and up events of
                // one backspace can run this. Focus moves back only once the box is already empty.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    if (etCode6.getText().length() == 0) {
                        etCode5.requestFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so the box still handles the delete
                // itself.
                return false;
            }
        });

        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    if (etCode5.getText().length() == 0) {
                        etCode4.requestFocus();
                    }
                }
                return false;
            }
        });

        etCode4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    if (etCode4.getText().length() == 0) {
                        etCode3.requestFocus();
                    }
                }
                return false;
            }
        });

        etCode3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    if (etCode3.getText().length() == 0) {
                        etCode2.requestFocus();
                    }
                }
                return false;
            }
        });

        etCode2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                    if (etCode2.getText().length() == 0) {
                        etCode1.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Joins the six boxes in display order. For example, boxes "1","2","","4","5","6" give
     * "12456".
     */
    private String getVerificationCode() {
        StringBuilder builder = new StringBuilder();
        builder.append(etCode1.getText().toString());
        builder.append(etCode2.getText().toString());
        builder.append(etCode3.getText().toString());
        builder.append(etCode4.getText().toString());
        builder.append(etCode5.getText().toString());
        builder.append(etCode6.getText().toString());
        return builder.toString();
    }


    /**
     * Hides the loader on every event, including ones with other codes that change nothing else.
     */
    @Subscribe
    public void onLogicCallBack(AuthResultEvent event) {
        lodingView.setVisibility(View.GONE);
        // Code 7 with status 0 advances to the code panel, sliding the phone panel out left and
        // the code panel in from the right. Any other status shows the event's info text as the
        // error.
        if (event.getCode() == 7) {
            if (event.getStatus() == 0) {
                step++;
                rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
                rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
                updateViewState();
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        } else if (event.getCode() == 9) {
            if (event.getStatus() == 0) {
                StepEvent stepEvent = new StepEvent();
                // getArguments must hold ARG_STAGE; an absent key reads as 0.
                stepEvent.progress = getArguments().getInt(ARG_STAGE);
                EventBus.getDefault().post(stepEvent);
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The error text is cleared before leaving either panel, so a stale message does not carry
     * over.
     */
    @Override
    protected void onBackClick(View view) {
        tvErrorInfo.setText("");
        KeyboardUtils.hideKeyboard(etPhoneNumber, getActivity());
        // On step 0 Cancel hands control back by posting a StepEvent with the stage argument. On
        // step 1 Back returns to the phone panel with the reverse animations. The typed code boxes
        // keep their contents.
        if (step == 0) {
            StepEvent event = new StepEvent();
            event.progress = getArguments().getInt(ARG_STAGE);
            EventBus.getDefault().post(event);
        } else {
            step--;
            rlPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlPhoneCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
            updateViewState();
        }
    }

    @Override
    protected boolean isBackButtonVisible() {
        return true;
    }


}
