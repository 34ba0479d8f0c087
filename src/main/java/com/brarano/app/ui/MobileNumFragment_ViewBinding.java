/*
 * Connects a MobileNumFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view under source and stores it in the matching fragment
 * field. Clicks on the back, continue and country-code views all go to the fragment's single
 * onClick method. Those three clicked views are also kept here so that unbind can remove their
 * listeners. unbind then clears every field it filled and may be called only once per binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MobileNumFragment_ViewBinding implements Unbinder {
    @UiThread
    public MobileNumFragment_ViewBinding(final MobileNumFragment fragment, View source) {
        this.fragment = fragment;
        View view;
        // findRequiredView throws with a message naming this field and method if the layout lacks
        // the id, so a missing view shows up here rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        fragment.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        // Kept only so unbind can detach the listener, because the fragment field itself is
        // cleared on unbind.
        btnBackView = view;
        // The debouncing listener drops a quick second tap made before the first is handled, so
        // one press gives one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same onClick, which must tell them apart by
                // view id.
                fragment.onClick(p0);
            }
        });
        // Views without click handling are found and cast in one call and are not kept in this
        // class.
        fragment.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        fragment.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
        fragment.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        btnContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cc_code, "field 'ccCode' and method 'onClick'");
        fragment.ccCode = Utils.castView(view, R.id.cc_code, "field 'ccCode'", TextView.class);
        ccCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        fragment.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
        fragment.tvTitlePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvTitlePhoneNumber, "field 'tvTitlePhoneNumber'", TextView.class);
        fragment.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileNumFragment fragment = this.fragment;
        // A null fragment means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first so that any later unbind call fails at the check above.
            this.fragment = null;
            fragment.btnBack = null;
            fragment.etPhoneNumber = null;
            fragment.tvErrorInfo = null;
            fragment.btnContinue = null;
            fragment.ccCode = null;
            fragment.loginText = null;
            fragment.tvTitlePhoneNumber = null;
            fragment.lodingView = null;
            // Listeners are removed as well as fields, since each anonymous listener captures the
            // fragment and would keep it reachable through these views.
            btnBackView.setOnClickListener((View.OnClickListener)null);
            btnBackView = null;
            btnContinueView.setOnClickListener((View.OnClickListener)null);
            btnContinueView = null;
            ccCodeView.setOnClickListener((View.OnClickListener)null);
            ccCodeView = null;

        }
    }

    private MobileNumFragment fragment;

    private View btnBackView;

    private View btnContinueView;

    private View ccCodeView;
}
