/*
 * Sign-up step where the user types a username and confirms it. Each edit re-validates the text
 * locally and toggles the error line, the terms block and the continue button. Continue shows a
 * loading overlay and asks AccountManager for a server check, whose answer comes back as an
 * AuthResultEvent on EventBus. On success the name is handed to the hosting SignUpActivity and a
 * BundleEvent carrying this page's position is posted. Back posts a CountEvent with the same
 * position instead.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.brarano.app.logic.AccountManager;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.util.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置用户名的页面
 */
public class UserNameFragment extends BaseFragment {

    @BindView(R.id.btn_back) ImageButton btnBack;
    @BindView(R.id.et_username) EditText etUsername;
    @BindView(R.id.tv_error_info) TextView tvErrorInfo;
    @BindView(R.id.btn_continue) Button btnContinue;
    @BindView(R.id.tvTitleName) TextView tvTitleName;
    @BindView(R.id.loding_view) RelativeLayout lodingView;
    @BindView(R.id.terms_view) RelativeLayout termsView;
    @BindView(R.id.terms) TextView terms;
    @BindView(R.id.privacy) TextView privacy;
    @BindView(R.id.scrollview) ScrollView scrollView;
    @BindView(R.id.keyboardLayout) KeyboardLayout keyboardLayout;

    /**
     * Stores the page position in the arguments, where onClick and onLogicCallBack read it back
     * with getArguments(). The fragment must be created through this factory, or getArguments() is
     * null and those reads throw.
     */
    public static UserNameFragment newInstance(int position) {
        UserNameFragment fragment = new UserNameFragment();
        Bundle args = new Bundle();
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_user_name, container, false);
        ButterKnife.bind(this, view);

        // Starting state: no loading overlay, terms visible, and continue disabled until the text
        // watcher accepts a name.
        lodingView.setVisibility(View.GONE);
        termsView.setVisibility(View.VISIBLE);
        tvTitleName.setText(R.string.username);
        btnContinue.setText(R.string.signup_and_accecpt);
        btnContinue.setEnabled(false);
        etUsername.requestFocus();

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String username = etUsername.getText().toString();
                // Empty input is not treated as an error: the error line is hidden and terms are
                // shown again, but continue stays disabled.
                if(TextUtils.isEmpty(username)) {
                    tvErrorInfo.setVisibility(View.GONE);
                    termsView.setVisibility(View.VISIBLE);
                    btnContinue.setEnabled(false);
                }else {
                    // The accepted length is 4 to 15 characters inclusive, and
                    // DeviceUtil.isValidUsername must also pass. For example, "abc" (3) or a
                    // 16-character name shows nickname_not_right and hides the terms, while "abcd"
                    // (4) goes on to the DeviceUtil check.
                    if(username.length() < 4 || username.length() > 15 || !DeviceUtil.isValidUsername((CharSequence) username)) {
                        termsView.setVisibility(View.GONE);
                        tvErrorInfo.setVisibility(View.VISIBLE);
                        tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
                        btnContinue.setEnabled(false);
                    }else {
                        // Only this branch enables continue, so the server check can only be
                        // started for a name that passed the local rules.
                        tvErrorInfo.setVisibility(View.GONE);
                        termsView.setVisibility(View.VISIBLE);
                        btnContinue.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Whenever the keyboard appears, hides or changes height, the scroll view jumps to the
        // bottom of its content so that part stays in view.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKeyboardStateListener() {
            @Override
            public void onStateChanged(int status, int keyBoardHeight) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onHeightChanged(int keyBoardHeight) {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        return view;
    }

    @OnClick({R.id.btn_back,R.id.btn_continue,R.id.terms,R.id.privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back does not close anything here; it only posts a CountEvent whose count3 is
                // this page's position.
                CountEvent entity3 = new CountEvent();
                entity3.count3 = getArguments().getInt("position");
                EventBus.getDefault().post(entity3);
                break;
            case R.id.btn_continue:
                EventTracker.getInstance().trackEvent(getActivity(), "注册用户名设置确认");

                // The overlay stays up until onLogicCallBack hides it, and the error line and
                // terms stay hidden while it waits.
                lodingView.setVisibility(View.VISIBLE);
                tvErrorInfo.setVisibility(View.GONE);
                termsView.setVisibility(View.GONE);
                // The check is asynchronous; its answer arrives later as an
                // AccountManager.AuthResultEvent.
                AccountManager.getInstance().requestUsernameCheck(etUsername.getText().toString());
                break;
            case R.id.terms:
                // Opens the terms page in whatever app handles ACTION_VIEW for the URL;
                // startActivity throws ActivityNotFoundException if no app does.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.legal.example/Term.html"));
                startActivity(intent);
                break;
            case R.id.privacy:
                // Same as terms, for the privacy page.
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://www.legal.example/Privacy.html"));
                startActivity(intent2);
                break;
        }
    }

    @Subscribe
    public void onLogicCallBack(AccountManager.AuthResultEvent event) {
        // The overlay is hidden for every AuthResultEvent this subscriber receives, including
        // types other than 11.
        lodingView.setVisibility(View.GONE);
        // result of the user name check
        if(event.getType() == 11) {
            // Error code 0 counts as success. The name is stored on the hosting activity before
            // the BundleEvent with this page's position is posted, so it is already set when that
            // event goes out. The cast requires the host to be SignUpActivity.
            if(event.getErrorCode() == 0) {
                BundleEvent bundleEvent = new BundleEvent();
                bundleEvent.code = getArguments().getInt("position");
                ((SignUpActivity) getActivity()).setNickName(etUsername.getText().toString());
                EventBus.getDefault().post(bundleEvent);
                tvErrorInfo.setText("");
            }else {
                // Any other code shows the server's message in the error line. The terms block
                // stays hidden from the click, and continue stays enabled for another try.
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onLogicCallBack only receives events while this fragment is registered with EventBus;
     * returning true is this fragment's answer to the base class's registration check.
     */
    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

}
