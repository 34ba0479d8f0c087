/*
 * Binds a NickNameFragment to its layout. Each required view is found under source and stored in
 * the fragment's field, and the back and continue views get click listeners that forward to the
 * fragment's onClick. The two clicked views are held here so unbind can detach their listeners.
 * unbind clears the fragment's six view fields and may run only once.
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

public class NickNameFragment_ViewBinding implements Unbinder {
    @UiThread
    public NickNameFragment_ViewBinding(final NickNameFragment fragment, View source) {
        this.fragment = fragment;
        View view;
        // Throws if the id is absent, with a message naming the field and the method that needed
        // it.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        fragment.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // Debouncing drops a quick repeat tap, so one press gives one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // Plain fields are found and cast in one step and are not kept here, since they carry no
        // listener to remove.
        fragment.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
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
        fragment.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
        fragment.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameFragment fragment = this.fragment;
        // Null means the bindings were already cleared; a second unbind throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so a repeated call is caught by the check above.
            this.fragment = null;
            fragment.btnBack = null;
            fragment.etUsername = null;
            fragment.tvErrorInfo = null;
            fragment.btnContinue = null;
            fragment.lodingView = null;
            fragment.tvTitleName = null;
            // Removing the listeners drops their captured reference to the fragment from these
            // views.
            btnBackView.setOnClickListener((View.OnClickListener)null);
            btnBackView = null;
            btnContinueView.setOnClickListener((View.OnClickListener)null);
            btnContinueView = null;

        }
    }

    private NickNameFragment fragment;

    private View btnBackView;

    private View btnContinueView;
}
