/*
 * A six-box verification code screen shared by the signup and password-recovery flows. Each box
 * moves focus forward once it holds a character, and a delete key on an empty box moves focus
 * back; every text change recomputes the one action button. While fewer than six characters are
 * entered, that button resends the code and stays disabled while the countdown from AccountManager
 * is above zero; with six characters it submits the code. Results arrive over EventBus:
 * AuthResultEvent either posts a BundleEvent carrying position or shows the error, and
 * CountdownEvent refreshes the countdown.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyCodeFragment extends BaseFragment{

    @BindView(R.id.btn_back)
    ImageButton btnBack;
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
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    /**
     * Set only through setArgs; these four values live in fields, not in the fragment's arguments
     * Bundle.
     */
    private String phone;
    private String flow; // signup or find_pwd
    private int position;
    private String account;

    /**
     * Safe to call before or after the view exists: if tips is not bound yet, onCreateView fills
     * it later from the stored phone.
     */
    public void setArgs(String flow, int position, String account, String phone) {
        this.flow = flow;
        this.position = position;
        this.phone = phone;
        this.account = account;

        if (tips != null){
            tips.setText(StringUtil.format2(getResources().getString(R.string.enter_code_tips), phone));
        }
    }

    /**
     * Creates the fragment and stores the flow, the position reported back to the host, the
     * account and the phone.
     */
    public static VerifyCodeFragment newInstance(String flow, int position, String account, String phone) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArgs(flow, position, account, phone);
        return fragment;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    public VerifyCodeFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_code, container, false);
        // Binding must come first, because every later line dereferences the bound views.
        ButterKnife.bind(this, view);

        // The loading overlay starts hidden and is shown only while a request is in flight.
        lodingView.setVisibility(View.GONE);
        etCode1.requestFocus();
        bindCodeInputs();
        tips.setText(StringUtil.format2(getResources().getString(R.string.enter_code_tips), phone));
        return view;
    }

    /**
     * Chains the six boxes so typing advances focus and deleting walks back. The first box has no
     * key listener because nothing precedes it.
     */
    private void bindCodeInputs(){
        etCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the countdown field, the last tick received, so edits never reset the
                // resend timer shown on the button.
                updateSendButton(countdown);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box is treated as done once it holds any character, so focus jumps ahead
                // without waiting for a keypress.
                if (s.length() >= 1){
                    etCode2.requestFocus();
                }
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(countdown);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1){
                    etCode3.requestFocus();
                }
            }
        });
        etCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(countdown);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1){
                    etCode4.requestFocus();
                }
            }
        });
        etCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(countdown);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1){
                    etCode5.requestFocus();
                }
            }
        });
        etCode5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(countdown);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1){
                    etCode6.requestFocus();
                }
            }
        });

        // Only an empty box steps back, so the first delete clears the current box and the next
        // one moves to the previous box. Returning false lets the EditText still handle the key
        // itself.
        etCode6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DEL && etCode6.getText().length()==0){
                    etCode5.requestFocus();
                }
                return false;
            }
        });
        etCode5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DEL && etCode5.getText().length()==0){
                    etCode4.requestFocus();
                }
                return false;
            }
        });
        etCode4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DEL && etCode4.getText().length()==0){
                    etCode3.requestFocus();
                }
                return false;
            }
        });
        etCode3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DEL && etCode3.getText().length()==0){
                    etCode2.requestFocus();
                }
                return false;
            }
        });
        etCode2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode()==KeyEvent.KEYCODE_DEL && etCode2.getText().length()==0){
                    etCode1.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Last value from CountdownEvent, 0 until the first tick arrives.
     */
    private int countdown = 0;
    /**
     * getCode never returns null, so the condition means fewer than six characters in total. For
     * example, with 4 characters and count 30 the button reads send-again plus " 30" and is
     * disabled. At count 0 it is enabled for a resend. With six characters it shows continue and
     * is enabled whatever the count.
     */
    private void updateSendButton(int count) {
        if(TextUtils.isEmpty(getCode()) || (getCode() != null && getCode().length() < 6)) {
            String tips;
            if (count > 0) { // 还没过
                tips = getResources().getString(R.string.send_code_again) + " " + count;
                btnContinue.setEnabled(false);
            } else {
                tips = getResources().getString(R.string.send_code_again);
                btnContinue.setEnabled(true);
            }
            btnContinue.setText(tips);
        } else {
            btnContinue.setText(R.string.sm_btn_continue);
            btnContinue.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_continue})
    public void onClick(View view) {
        // Back does not pop anything here; it posts a CountEvent with this page's position and
        // leaves navigation to the subscriber.
        switch (view.getId()) {
            case R.id.btn_back:
                CountEvent event = new CountEvent();
                event.count3 = position;
                EventBus.getDefault().post(event);

                break;
            case R.id.btn_continue:
                // Disabled at once to stop a double submission. Only updateSendButton enables it
                // again, on the next text change or countdown tick.
                btnContinue.setEnabled(false);
                String mobile;
                String code;
                // Same check as updateSendButton: an incomplete code makes this a resend request
                // and not a verification.
                if (TextUtils.isEmpty(getCode()) || getCode().length() < 6){
                    // REASON_0 is the default, so any flow other than find_pwd, signup included,
                    // resends with it.
                    String reason = AccountManager.REASON_0;
                    if ("signup".equals(flow)){
                        EventTracker.getInstance().trackEvent(getActivity(), "注册验证码提交确认");
                        reason = AccountManager.REASON_0;
                    } else if ("find_pwd".equals(flow)){
                        reason = AccountManager.REASON_1;
                    }
                    tvErrorInfo.setText("");
                    lodingView.setVisibility(View.VISIBLE);
                    // The resend uses account and phone from setArgs, while verification below
                    // reads the number from the host activity.
                    AccountManager.getInstance().requestCodeCheck(account, phone, reason);
                } else {
                    code = getCode();
                    mobile = "";
                    String countryCode = "";

                    if ("signup".equals(flow)){
                        // The casts require the host activity to match the flow. If flow matches
                        // neither, the country code and mobile stay empty strings.
                        countryCode = ((SignUpActivity) getActivity()).getCountryCode();
                        mobile = ((SignUpActivity) getActivity()).getPhoneNumber();
                    } else if ("find_pwd".equals(flow)){
                        countryCode = ((FindPasswordActivity) getActivity()).getCountryCode();
                        mobile = ((FindPasswordActivity) getActivity()).getMobileNumber();
                    }

                    tvErrorInfo.setText("");
                    lodingView.setVisibility(View.VISIBLE);
                    AccountManager.getInstance().requestPhoneVerifyCode(countryCode, mobile, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins the six boxes in order. Empty boxes add nothing, so the length is the number of filled
     * characters.
     */
    private String getCode() {
        return etCode1.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString()
                + etCode4.getText().toString() + etCode5.getText().toString() + etCode6.getText().toString();
    }

    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent event){
        // The overlay is hidden for every AuthResultEvent, including types this screen does not
        // otherwise handle.
        lodingView.setVisibility(View.GONE);
        // type 9 is the code verification result, result 0 means success
        if (event.getEventType() == 9){
            if (event.getResultCode() == 0){
                // For recovery, the verified code is stored on the host before the BundleEvent
                // goes out, so the next step can read it.
                if ("find_pwd".equals(flow)){
                    ((FindPasswordActivity) getActivity()).setTempCredential(getCode());
                }
                //通报到外面
                BundleEvent bundleEvent = new BundleEvent();
                // position tells the subscriber which page finished, in the same way the back
                // button's CountEvent does.
                bundleEvent.code = position;
                EventBus.getDefault().post(bundleEvent);

                tvErrorInfo.setText("");
            } else {
                // The error text comes from the event. The button stays disabled until the next
                // text change or tick.
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onRecvTick(final AccountManager.CountdownEvent event) {
        // Stored so that the text watchers, which run between ticks, render the same countdown.
        countdown = event.getCount();
        updateSendButton(event.getCount());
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
