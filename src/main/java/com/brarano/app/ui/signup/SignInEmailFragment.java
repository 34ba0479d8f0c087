/*
 * Collects an email address and posts it on the default EventBus as a BundleEvent with code 0 and
 * the address under "email". The send button follows the field's validity on every keystroke
 * through StringUtil.isValidEmail, and the click handler checks again before posting. The fragment
 * does not register on the bus; a listener elsewhere reacts to the event.
 */
package com.brarano.app.ui.signup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class SignInEmailFragment extends BaseFragment {

    @BindView(R.id.etEmail)
    EditText etEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null parent with attachToRoot false: the view is returned for the framework to attach.
        View view = inflater.inflate(R.layout.sign_in_email_fragment, null, false);
        // Must precede initEmailWatcher, which uses the bound etEmail and buttonGetCode.
        ButterKnife.bind(this, view);
        initEmailWatcher();
        return view;
    }

    private void initEmailWatcher() {
        etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button keeps the state the layout gives it until the first edit, after which
                // it is enabled only for text StringUtil.isValidEmail accepts.
                if (!StringUtil.isValidEmail(etEmail.getText().toString())) {
                    buttonGetCode.setEnabled(false);
                } else {
                    buttonGetCode.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @OnClick(R.id.buttonGetCode)
    public void onViewClicked() {
        String strEmail = etEmail.getText().toString();
        // Both checks are repeated, so a click never posts a blank or invalid address.
        if (StringUtil.isNullString(strEmail) || !StringUtil.isValidEmail(strEmail))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("email", strEmail);
        BundleEvent event = new BundleEvent() ;
        event.extras = bundle ;
        // Code 0 identifies the email step; SignInEmailCodeFragment posts code 1 for the code
        // step.
        event.code = 0 ;
        EventBus.getDefault().post(event);
    }
}
