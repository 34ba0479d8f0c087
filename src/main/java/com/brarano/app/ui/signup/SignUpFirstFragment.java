/*
 * Collects the first sign-up details (nickname, age, own gender and wanted gender) and posts them
 * as a BundleEvent whose extras hold "nickname", an optional "avatar", "gender", "wantGender" and
 * "birthday". The nickname and avatar can arrive pre-filled through newInstance. Every edit to the
 * nickname or age field runs validateInput, which caches the cleaned nickname and parsed age in
 * fields and enables the OK button once both are non-blank. buttonOKOnClick then checks those
 * cached values, turns the age into a birthday with DateUtils and posts. Genders are the strings
 * "1" and "0", set by the two check boxes and the radio group.
 */
package com.brarano.app.ui.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.BundleEvent;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SignUpFirstFragment extends BaseFragment {

    private String gender = "1" ;	//默认是男性 , 1 是男性 , 0 是女性
    /**
     * Wanted gender uses the same "1"/"0" codes, starts at "0" and changes only when the radio
     * group reports one of its two known buttons.
     */
    private String wantGender = "0";
    @BindView(R.id.checkBoxWoman)
    CheckBox checkBoxWoman;
    @BindView(R.id.checkBoxMan)
    CheckBox checkBoxMan;

    @BindView(R.id.buttonOK)
    Button buttonOK;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etAge)
    EditText etAge;
    @BindView(R.id.radio_group_want)
    RadioGroup radioGroupWant;

    //变量
    private String nickName;
    private String avatarUrl;
    /**
     * -1 means no usable age; it stays -1 when the age text fails to parse, which buttonOKOnClick
     * rejects as below 18.
     */
    private int age = -1 ;
    private String birthday;

    public static SignUpFirstFragment newInstance(String nickName, String avatarUrl) {
        SignUpFirstFragment mFragment = new SignUpFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        bundle.putString("avatarUrl", avatarUrl);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was created through newInstance; otherwise
        // nickName and avatarUrl stay null.
        if (getArguments() != null) {
            nickName = getArguments().getString("nickName");
            avatarUrl = getArguments().getString("avatarUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_first, container, false);
        ButterKnife.bind(this, rootView);
        // Both fields share one watcher, so editing either re-runs the whole validation.
        etNickName.addTextChangedListener(nickNameAgeWatcher);
        etAge.addTextChangedListener(nickNameAgeWatcher);

        // The watcher is already attached, so this setText validates a pre-filled nickname at
        // once; the button still waits for an age.
        if (!StringUtil.isNullString(nickName))
            etNickName.setText(nickName);

        radioGroupWant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the selection is cleared, leaves wantGender
                // unchanged.
                switch (checkedId) {
                    case R.id.checkBoxWantMan:
                        wantGender = "1";
                        break;
                    case R.id.checkBoxWantWoman:
                        wantGender = "0";
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }

    @OnClick(R.id.checkBoxMan)
    public void checkBoxManOnClick() {
        // The two check boxes act as a radio pair: clicking one checks it and unchecks the other,
        // so tapping the already checked box keeps it checked.
        checkBoxMan.setChecked(true);
        checkBoxWoman.setChecked(false);
        gender = "1" ;
    }

    @OnClick(R.id.checkBoxWoman)
    public void checkBoxWomanManOnClick() {
        checkBoxMan.setChecked(false);
        checkBoxWoman.setChecked(true);
        gender = "0" ;
    }

    TextWatcher nickNameAgeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateInput() ;
        }
    };
    public void validateInput() {
        // Line breaks are stripped from a non-blank nickname; blank input clears the cached
        // nickname so buttonOKOnClick refuses it.
        final String strNickName = etNickName.getText().toString() ;
        if (!StringUtil.isNullString(strNickName)) {
            nickName = StringUtil.removeLineBreaks(strNickName) ;
        }else{
            nickName = null ;
        }
        // Returns before the age is read, so while the nickname is blank the previously parsed age
        // is kept.
        if (StringUtil.isNullString(nickName))
            return ;

        final String strAge = etAge.getText().toString() ;
        if (StringUtil.isNullString(strAge))
            return ;
        else{
            // Reset before parsing so non-numeric text such as "2x" leaves -1 rather than the
            // previous value.
            age = -1 ;
            try{
                age = Integer.valueOf(strAge) ;
            }catch (Exception e){

            }
        }

        // Enabled as soon as both fields are non-blank, even for an out-of-range age, because the
        // range is checked on click.
        buttonOK.setEnabled(true);
    }

    @OnClick(R.id.buttonOK)
    public void buttonOKOnClick() {
        if (StringUtil.isNullString(nickName)) {
            ToastUtil.showShortToast(R.string.error_nick_input);
            return ;
        }
        // Accepts 18 through 119: 17 and 120 are rejected, and so is the -1 left by an unparsable
        // age.
        if (age < 18 || age >= 120){
            ToastUtil.showShortToast(R.string.error_input);
            return ;
        }

        // The birthday is derived from the age by DateUtils, e.g. an age of 25 gives the date 25
        // years before now.
        birthday = DateUtils.getDateBeforeYears(age) ;


        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        // The "avatar" key is left out entirely when no avatar URL was passed in.
        if (!StringUtil.isNullString(avatarUrl))
            bundle.putString("avatar", avatarUrl);
        bundle.putString("gender", gender);
        bundle.putString("wantGender", wantGender);
        bundle.putString("birthday", birthday);

        // Unlike the sign-in fragments, this event's code field is not set.
        BundleEvent event = new BundleEvent() ;
        event.extras = bundle ;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return false;
    }

}
