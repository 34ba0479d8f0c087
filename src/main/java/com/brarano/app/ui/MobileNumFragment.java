/*
 * Collects a phone number for either the signup or the password-recovery flow. The "from" argument
 * picks the host activity that receives the number and the reason sent with the code check.
 * Continue checks for 7 to 20 digits, asks AccountManager for a code check, then waits for an auth
 * result of type 7; it skips the request when a countdown tick is still above zero and the number
 * is unchanged. Success and back both post events carrying the "position" argument.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MobileNumFragment extends BaseFragment {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.tv_title_phone_number)
    TextView tvTitlePhoneNumber;
    @BindView(R.id.cc_code)
    TextView ccCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    /**
     * Used in the code check until setCountryCode replaces it.
     */
    private String countryCode = "86";

    /**
     * Results and clicks read "from" and "position" through getArguments, so instances should be
     * built here.
     */
    public static MobileNumFragment newInstance(String from, int position) {
        MobileNumFragment signUpPhoneNumFragment = new MobileNumFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putInt("position", position);
        signUpPhoneNumFragment.setArguments(args);
        return signUpPhoneNumFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sign_up_mobile_num = inflater.inflate(R.layout.fragment_signup_mobile_num, container, false);
        ButterKnife.bind(this, sign_up_mobile_num);
        lodingView.setVisibility(View.GONE);
        btnContinue.setEnabled(false);
        etPhoneNumber.requestFocus();

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches needs the whole text to be 7 to 20 digits. For example "1234567" enables
                // continue, while "123456" or "+8613800" shows the error and disables it.
                if (etPhoneNumber.getText().toString().matches("[0-9]{7,20}+")) {
                    btnContinue.setEnabled(true);
                    tvErrorInfo.setText("");
                } else {
                    tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
                    btnContinue.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return sign_up_mobile_num;
    }

    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent event) {
        // The loading view is hidden for every auth event, including types other than 7.
        lodingView.setVisibility(View.GONE);
        if (event.getType() == 7) {
            if (event.getResultCode() == 0) {
                BundleEvent bundleEvent = new BundleEvent();
                bundleEvent.code = getArguments().getInt("position");
                // The host must be a SignUpActivity for "signup" and a FindPasswordActivity for
                // "find_pwd", or the cast throws. Any other value sets no number but still posts
                // the event.
                if ("signup".equals(getArguments().getString("from"))) {

                    ((SignUpActivity) getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());

                } else if ("find_pwd".equals(getArguments().getString("from"))) {
                    ((FindPasswordActivity) getActivity()).setMobileNumber(etPhoneNumber.getText().toString());
                }
                EventBus.getDefault().post(bundleEvent);
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick({R.id.btn_continue, R.id.btn_back, R.id.cc_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cc_code:
                PageRouter.openCountryCode();
                break;
            case R.id.btn_continue:
                // The previous number is kept before the field is read. On the first press it is
                // null, so equals fails and a request is sent. Example: confirm A, a tick sets
                // countdown to 30, confirm A again and it jumps directly; confirm B and a new
                // request is sent.
                previousPhoneNumber = phoneNumber;
                phoneNumber = etPhoneNumber.getText().toString();
                if (countdown > 0 && phoneNumber.equals(previousPhoneNumber)) {
                    //目标界面可以直接跳转
                    BundleEvent bundleEvent = new BundleEvent();
                    bundleEvent.code = getArguments().getInt("position");
                    if ("signup".equals(getArguments().getString("from"))) {
                        EventTracker.getInstance()
                                .trackEvent(getActivity(), "\u6ce8\u518c\u624b\u673a\u53f7\u8bbe\u7f6e\u786e\u8ba4");
                        ((SignUpActivity) getActivity()).setPhoneNumber(etPhoneNumber.getText().toString());
                    } else if ("find_pwd".equals(getArguments().getString("from"))) {
                        ((FindPasswordActivity) getActivity()).setMobileNumber(etPhoneNumber.getText().toString());
                    }
                    EventBus.getDefault().post(bundleEvent);
                } else {
                    if (!phoneNumber.matches("[0-9]{7,20}+")) {
                        tvErrorInfo.setText(getResources().getString(R.string.something_wrong));
                        return;
                    }
                    tvErrorInfo.setText("");
                    // Any "from" value other than "find_pwd" uses REASON_0.
                    String requestType = AccountManager.REASON_0;

                    if ("signup".equals(getArguments().getString("from"))) {
                        requestType = AccountManager.REASON_0;
                    } else if ("find_pwd".equals(getArguments().getString("from"))) {
                        requestType = AccountManager.REASON_1;
                    }
                    lodingView.setVisibility(View.VISIBLE);
                    AccountManager.getInstance().requestCodeCheck(countryCode, etPhoneNumber.getText().toString(), requestType);
                }
                break;
            case R.id.btn_back:
                // Back reports this step's position in count3 so the host can go back.
                CountEvent count = new CountEvent();
                count.count3 = getArguments().getInt("position");
                EventBus.getDefault().post(count);
                break;
        }
    }

    public void setCountryCode(String countryCode, String code) {
        // ccCode must already be bound, so this works only after onCreateView. For example code
        // "CN" with "86" shows "CN +86".
        this.countryCode = countryCode;
        this.ccCode.setText(code + " +" + countryCode);
    }

    private String previousPhoneNumber;
    private String phoneNumber;
    /**
     * Latest value from the countdown ticks; it stays 0 until the first tick arrives.
     */
    int countdown = 0;

    @Subscribe
    public void onRecvTick(AccountManager.CountdownEvent event) {
        countdown = event.getCount2();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }
}
