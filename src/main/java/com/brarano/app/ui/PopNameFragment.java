/*
 * Shows a nickname editor inside the base fragment's contentContainer, prefilled from the cached
 * current user, and checks the entered name when next is pressed. The view fields are bound in
 * onCreateView, so they are null until it has run. Leaving the screen, by back or by a
 * UserResultEvent with code 20 and status 0, means posting a StepEvent on the default EventBus
 * whose progress is the stage stored in the fragment arguments.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.UserProfileCache;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.ui.event.StepEvent;
import com.brarano.app.util.DeviceUtil;
import com.brarano.app.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopNameFragment extends BaseFragment {

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.loding_view)
    RelativeLayout lodingView;

    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, which drops its root's own layout params, so
        // addView supplies explicit MATCH_PARENT sizes.
        View v = inflater.inflate(R.layout.fragment_pop_name, null);

        this.contentContainer.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding comes after addView because the lookups search from rootView, and the views of
        // fragment_pop_name have to be attached before they can be found.
        ButterKnife.bind(this, rootView);
        lodingView.setVisibility(View.GONE);
        etUsername.requestFocus();
        etUsername.addTextChangedListener(new TextWatcher() {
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
        // With no cached user the field is simply left empty.
        AnchorInfo user = UserProfileCache.getInstance().getCurrentUser();
        if (user != null) {
            etUsername.setText(user.getNickName());
        }
        return rootView;
    }

    @Override
    protected void onNextClick(View view) {
        String nickName = etUsername.getText().toString();
        // A name is accepted only at 4 to 15 characters inclusive and only if
        // DeviceUtil.isValidNickname also passes: "abc" fails on length, while "abcd" goes on to
        // the DeviceUtil check.
        if (TextUtils.isEmpty(nickName) || nickName.length() < 4 || nickName.length() > 15 || !DeviceUtil.isValidNickname(nickName)) {
            tvErrorInfo.setText(getResources().getString(R.string.nickname_not_right));
        } else {
            tvErrorInfo.setText("");
            // A valid name only clears the error text and hides the keyboard.
            KeyboardUtils.hideKeyboard(etUsername, getActivity());
        }
    }

    @Subscribe
    public void onLogicCallBack(UserProfileCache.UserResultEvent event) {
        // The loading overlay is hidden for every UserResultEvent, whatever its code, before code
        // and status are tested.
        lodingView.setVisibility(View.GONE);
        if (event.getCode() == 20 && event.getStatus() == 0) {
            StepEvent stepEvent = new StepEvent();
            // getArguments() must be non-null here; if ARG_STAGE is absent, Bundle.getInt yields
            // 0.
            stepEvent.progress = getArguments().getInt(ARG_STAGE);
            EventBus.getDefault().post(stepEvent);
        }
    }

    @Override
    protected void onBackClick(View view) {
        // Back posts a StepEvent with the same stage value as the success path, without looking at
        // the entered name.
        KeyboardUtils.hideKeyboard(etUsername, getActivity());
        StepEvent event = new StepEvent();
        event.progress = getArguments().getInt(ARG_STAGE);
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean isBackButtonVisible() {
        return true;
    }

}
