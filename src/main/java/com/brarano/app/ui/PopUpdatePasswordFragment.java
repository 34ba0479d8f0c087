/*
 * Runs a two-page password change: page 0 asks for the current password and page 1 for the new
 * one. The inherited step field chooses which page updateViewState shows and what the left and
 * right buttons say. onNextClick validates input, advances from page 0 and, on page 1, shows a
 * loading overlay and sends the change request through AccountManager. onLogicCallBack hides the
 * overlay and either posts a StepEvent or shows the server's message. onBackClick walks back a
 * page or, from page 0, posts a StepEvent, and onClick toggles the show/hide state of each
 * password field.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.event.StepEvent;
import com.brarano.app.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopUpdatePasswordFragment extends BaseFragment {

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
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.loding_view)
    RelativeLayout lodingView;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;

    /**
     * 1 means the new password is shown as plain text and 0 that it is masked; as an int field it
     * starts at 0.
     */
    private int newPasswordVisible;
    /**
     * Same 0/1 state for the current-password field, kept apart so the two fields toggle
     * independently.
     */
    private int oldPasswordVisible;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_pop_update_password, null);
        this.contentContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, rootView);
        lodingView.setVisibility(View.GONE);
        // step is reset to 0 on every view creation, so the flow opens on the current-password
        // page.
        step = 0;
        // updateViewState uses the bound rows and the base class buttons, so it has to run after
        // ButterKnife.bind.
        updateViewState();
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        return rootView;
    }

    /**
     * One handler serves several ids and switches on the id of the clicked view.
     */
    @OnClick(value = {R.id.password_new_status, R.id.password_old_status, R.id.tv_error_info, R.id.tv_forgot_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_new_status:
                // From state 0 the field gets HideReturnsTransformationMethod, which shows the
                // characters, and the label switches to the hide text; otherwise
                // PasswordTransformationMethod masks it again and the label reads show. The label
                // names the next action, not the current state.
                if (newPasswordVisible == 0) {
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordVisible = 1;
                    passwordNewStatus.setText(R.string.hide);
                } else {
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordVisible = 0;
                    passwordNewStatus.setText(R.string.show);
                }
                break;
            case R.id.password_old_status:
                if (oldPasswordVisible == 0) {
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordVisible = 1;
                    passwordOldStatus.setText(R.string.hide);
                } else {
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordVisible = 0;
                    passwordOldStatus.setText(R.string.show);
                }
                break;
            case R.id.tv_forgot_pwd:
                // The forgot-password link posts a StepEvent carrying the current stage with limit
                // set to StepEvent.FORGOT_PASSWORD; the back and success paths do not set limit.
                StepEvent event = new StepEvent();
                event.progress = getArguments().getInt(ARG_STAGE);
                event.limit = StepEvent.FORGOT_PASSWORD;
                EventBus.getDefault().post(event);
                break;
        }

    }

    /**
     * Step 0 shows only the current-password row with cancel/next; any non-zero step shows only
     * the new-password row with back/save, and each branch focuses its own field.
     */
    protected void updateViewState() {
        if (step == 0) {
            rlOldPwd.setVisibility(View.VISIBLE);
            rlNewPwd.setVisibility(View.GONE);
            leftButton.setText(R.string.cancel);
            rightButton.setText(R.string.next);
            etOldPwd.requestFocus();
        } else {
            rlOldPwd.setVisibility(View.GONE);
            rlNewPwd.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.back);
            rightButton.setText(R.string.sm_save);
            etNewPwd.requestFocus();
        }
    }

    @Override
    protected void onBackClick(View view) {
        // The error text is cleared before either branch so a stale message does not carry over to
        // the other page.
        tvErrorInfo.setText("");
        KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
        if (step == 0) {
            StepEvent event = new StepEvent();
            event.progress = getArguments().getInt(ARG_STAGE);
            EventBus.getDefault().post(event);
        } else {
            // Going back from page 1 plays the reverse of onNextClick's slides: the
            // current-password row comes in from the left while the new-password row leaves to the
            // right.
            step--;
            rlOldPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in));
            rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out));
            updateViewState();
        }
    }

    @Override
    protected void onNextClick(View view) {

        // The current password is checked on every press, page 1 included, so the save on page 1
        // still needs a current password of 8 or more characters before the new one is looked at.
        String password = etOldPwd.getText().toString();

        // Example: "abc1234" (7 characters) shows password_tips, while "abc12345" (8 characters)
        // passes.
        if (TextUtils.isEmpty(password) || password.length() < 8) {
            tvErrorInfo.setText(getResources().getString(R.string.password_tips));
        } else {
            tvErrorInfo.setText("");
            KeyboardUtils.hideKeyboard(etNewPwd, getActivity());
            if (step == 0) {
                // step goes from 0 to 1, and the slides start before updateViewState swaps the
                // visibility of the two rows.
                step++;
                rlOldPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out));
                rlNewPwd.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in));
                updateViewState();
            } else {
                String newPassword = etNewPwd.getText().toString();

                // The new password gets the same 8-character minimum and the same message.
                if (TextUtils.isEmpty(newPassword) || newPassword.length() < 8) {
                    tvErrorInfo.setText(getResources().getString(R.string.password_tips));
                } else {
                    tvErrorInfo.setText("");
                    // With no cached user no request is sent and the overlay stays hidden; the
                    // error text has already been cleared.
                    AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
                    if (user != null) {
                        String oldPwd = etOldPwd.getText().toString();
                        String newPwd = etNewPwd.getText().toString();
                        lodingView.setVisibility(View.VISIBLE);
                        // Argument order is new password, then old password, then the cached
                        // user's nickname.
                        AccountManager.getInstance().requestChangePassword(newPwd, oldPwd, user.getNickName());
                    }
                }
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

    @Subscribe
    public void onLogicCallBack(AuthResultEvent event) {
        // The overlay is hidden for every AuthResultEvent; only code 5 goes further.
        lodingView.setVisibility(View.GONE);
        // Status 0 posts a StepEvent with the fragment's stage; any other status shows event.info
        // and makes the error view visible.
        if (event.getCode() == 5) {
            if (event.getStatus() == 0) {
                StepEvent stepEvent = new StepEvent();
                stepEvent.progress = getArguments().getInt(ARG_STAGE);
                EventBus.getDefault().post(stepEvent);
            } else {
                tvErrorInfo.setText(event.info);
                tvErrorInfo.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected boolean isBackButtonVisible() {
        return true;
    }
}
