/*
 * Shows the email address passed in through the arguments and lets the user type a code for it.
 * The submit button is enabled only while the code field is non-blank. A click posts a BundleEvent
 * with code 1 and the typed text under "code" on the default EventBus, so a listener elsewhere
 * handles the next step; this fragment does not register on the bus itself. ButterKnife binds the
 * views in onCreateView before the watcher is set up, because the watcher and the email label use
 * those bound fields.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class SignInEmailCodeFragment extends BaseFragment {

    @BindView(R.id.etCode)
    EditText etCode;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent and attachToRoot false, so the view is returned for the
        // framework to attach.
        View view = inflater.inflate(R.layout.sign_in_email_code_fragment, null, false);
        // Binding must come first: initEmailWatcher dereferences tvEmail, etCode and
        // buttonGetCode.
        ButterKnife.bind(this, view);
        initEmailWatcher();
        return view;
    }

    private void initEmailWatcher() {
        // The email comes from the arguments and is null when the fragment was created without
        // them.
        tvEmail.setText(getEmailArgument());
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke, so the button's enabled state tracks whether
                // the code field is blank per StringUtil.isNullString.
                if (StringUtil.isNullString(etCode.getText().toString())) {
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

    /**
     * Stores the email under "email", the key getEmailArgument reads back.
     */
    public static SignInEmailCodeFragment newInstance(String emailText) {
        SignInEmailCodeFragment fragment = new SignInEmailCodeFragment();
        Bundle args = new Bundle();
        args.putString("email", emailText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when no arguments were set, as happens when the fragment is not created through
     * newInstance.
     */
    private String getEmailArgument() {
        Bundle bundle = getArguments() ;
        if (bundle != null) {
            String strEmal = bundle.getString("email") ;
            return strEmal;
        }
        return null;
    }


    @BindView(R.id.tvEmail)
    TextView tvEmail;

    @BindView(R.id.buttonGetCode)
    Button buttonGetCode;

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

    @OnClick(R.id.buttonGetCode)
    public void onViewClicked() {
        String strCode = etCode.getText().toString();
        // Repeats the watcher's check, so a click on a blank field posts nothing.
        if (StringUtil.isNullString(strCode))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("code", strCode);
        BundleEvent event = new BundleEvent() ;
        event.extras = bundle ;
        // Code 1 marks the code-submission step, distinct from the code 0 that SignInEmailFragment
        // posts for the email step.
        event.code = 1 ;
        EventBus.getDefault().post(event);
    }
}
