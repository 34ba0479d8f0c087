/*
 * Wires PopNameFragment's three view fields to views found under the source view, and nulls them
 * again on unbind.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class PopNameFragment_ViewBinding implements Unbinder {
    private PopNameFragment target;

    @UiThread
    public PopNameFragment_ViewBinding(PopNameFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException that names the field if the id is missing or
        // the view is not of the expected class.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopNameFragment target = this.target;
        // this.target is cleared before the fields, so a second unbind throws here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.tvErrorInfo = null;
        target.lodingView = null;
    }
}
