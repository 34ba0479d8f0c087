/*
 * Shows the about screen: a version line made from the app name and app version, links that open
 * ApiUrls.regConventionUrl and ApiUrls.privacyPolicyUrl through PageRouter.openWeb, and a back
 * control that closes the screen. The companion binding class connects the click handlers.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ui_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the app_name string resource and DeviceInfo's app version with a single space.
        String version = ResourceUtil.getStringById(R.string.app_name) + " " + DeviceInfo.getAppVersion();
        if(!TextUtils.isEmpty("")){
            version += "_";
        }
        tvVersion.setText(version);
    }

    @OnClick
    public void tvAgreementOnClick(){
        PageRouter.openWeb(ApiUrls.regConventionUrl);
    }

    @OnClick
    public void onClickPrivacy() {
        PageRouter.openWeb(ApiUrls.privacyPolicyUrl);
    }

    @OnClick
    public void onBack(){
        finish();
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
