/*
 * Handles the nickname step of sign-up. It checks the typed name on every edit, and on continue
 * hands the name to the hosting SignUpActivity and posts a BundleEvent carrying the position the
 * fragment was created with. The back button instead posts a CountEvent with that position. The
 * position travels in the argument bundle, so the fragment must be created with newInstance;
 * otherwise getArguments() is null when a button is tapped.
 */
package com.brarano.app.ui;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.analytics.EventTracker;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.ui.event.CountEvent;

import org.greenrobot.eventbus.EventBus;

public class NickNameFragment extends BaseFragment {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;

    public NickNameFragment() {
    }

    /**
     * Stores code under "position"; both onClick branches read it back from there.
     */
    public static NickNameFragment newInstance(int code) {
        NickNameFragment fragment = new NickNameFragment();
        Bundle args = new Bundle();
        args.putInt("position", code);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_nick_name, container, false);
        ButterKnife.bind(this, rootView);
        // The loading overlay starts hidden, and nothing in this class shows it again.
        this.lodingView.setVisibility(View.GONE);
        this.tvTitleName.setText(R.string.name);
        this.etUsername.requestFocus();
        // Rechecks the whole field text on each change and ignores the change indexes passed in.
        this.etUsername.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String username = NickNameFragment.this.etUsername.getText().toString();
                // Accepted names are 4 to 15 characters inclusive. "abc" (3) shows the error and
                // disables continue, "abcd" (4) clears the error and enables it, and a
                // 16-character name is rejected again.
                if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 15) {
                    NickNameFragment.this.tvErrorInfo.setText(NickNameFragment.this.getResources().getString(R.string.nickname_not_right));
                    NickNameFragment.this.btnContinue.setEnabled(false);
                    return;
                }
                NickNameFragment.this.btnContinue.setEnabled(true);
                NickNameFragment.this.tvErrorInfo.setText("");
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        return rootView;
    }

    @OnClick({R.id.btn_back, R.id.btn_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // count3 carries the position to whoever subscribes to CountEvent on the default
                // bus.
                CountEvent ce2 = new CountEvent();
                ce2.count3 = getArguments().getInt("position");
                EventBus.getDefault().post(ce2);
                return;
            case R.id.btn_continue:
                EventTracker.getInstance().trackEvent(getActivity(), "注册昵称设置确认");
                BundleEvent bundle = new BundleEvent();
                bundle.code = getArguments().getInt("position");
                ((SignUpActivity) getActivity()).setUserName(this.etUsername.getText().toString());
                EventBus.getDefault().post(bundle);
                return;
            default:
                return;
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false; this fragment only posts events and declares no subscriber methods of its
     * own.
     */
    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }
}
