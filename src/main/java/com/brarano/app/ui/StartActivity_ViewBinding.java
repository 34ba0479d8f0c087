/*
 * Connects StartActivity's view fields to the inflated layout and routes clicks to its handler
 * methods. The constructor looks up each id in source, casts it to the field's type and assigns
 * it. For clickable views it also keeps the view in a private field and attaches a debouncing
 * listener that calls the activity. unbind reverses this by nulling the activity's fields and
 * detaching those listeners. It is meant to be called once per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    /**
     * These references exist only so unbind can remove the listeners; the activity itself holds no
     * field for btnOK2.
     */
    private View countryCodeView;
    private View findPasswordView;
    private View weixinView;
    private View verifyCodeView;
    private View okView;
    private View nextView;

    /**
     * findRequiredView fails when an id is absent from source. The description string names the
     * field or method in that failure message.
     */
    @UiThread
    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
        target.layoutContainer = view;
        view = Utils.findRequiredView(source, R.id.etVerifyCode, "field 'etVerifyCode'");
        target.etVerifyCode = Utils.castView(view, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
        target.etUsername = Utils.castView(view, R.id.etUsername, "field 'etUsername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
        target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'tvCountryCodeOnClick'");
        target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        countryCodeView = view;
        // DebouncingOnClickListener drops a click that closely follows another, so rapid double
        // taps reach tvCountryCodeOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvCountryCodeOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
        target.layoutPhone = Utils.castView(view, R.id.layoutPhone, "field 'layoutPhone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutVerifyCode, "field 'layoutVerifyCode'");
        target.layoutVerifyCode = view;
        view = Utils.findRequiredView(source, R.id.layoutPassword, "field 'layoutPassword'");
        target.layoutPassword = view;
        view = Utils.findRequiredView(source, R.id.btnFindPassword, "field 'btnFindPassword' and method 'btnFindPasswordOnClick'");
        target.btnFindPassword = Utils.castView(view, R.id.btnFindPassword, "field 'btnFindPassword'", Button.class);
        findPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnFindPasswordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutWeixin, "field 'layoutWeixin' and method 'layoutWeixinOnClick'");
        target.layoutWeixin = view;
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layoutWeixinOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOK1, "field 'btnOK1' and method 'verifyCode'");
        target.btnOK1 = Utils.castView(view, R.id.btnOK1, "field 'btnOK1'", Button.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = Utils.findRequiredView(source, R.id.btnOK0, "field 'btnOK0' and method 'btnOK0OnClick'");
        target.btnOK0 = Utils.castView(view, R.id.btnOK0, "field 'btnOK0'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOK0OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
        target.line0 = view;
        view = Utils.findRequiredView(source, R.id.replace, "field 'replaceLayout'");
        target.replaceLayout = Utils.castView(view, R.id.replace, "field 'replaceLayout'", RelativeLayout.class);
        // btnOK2 is looked up only to attach its click handler; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.btnOK2, "method 'btnOK2OnClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOK2OnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StartActivity target = this.target;
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
        target.etVerifyCode = null;
        target.etUsername = null;
        target.etPassword = null;
        target.tvCountryCode = null;
        target.layoutPhone = null;
        target.layoutVerifyCode = null;
        target.layoutPassword = null;
        target.btnFindPassword = null;
        target.layoutWeixin = null;
        target.btnOK1 = null;
        target.line1 = null;
        target.btnOK0 = null;
        target.line0 = null;
        target.replaceLayout = null;

        // Detaching the listeners stops the anonymous classes, which capture the activity, from
        // outliving the binding.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
        okView.setOnClickListener(null);
        okView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
