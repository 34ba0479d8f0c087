/*
 * Connects PopUpdatePasswordFragment's twelve view fields to views under the source view and
 * routes taps on four of them to the fragment's onClick. The binder keeps its own references to
 * those four clickable views, so that unbind can remove their listeners after it has nulled the
 * fragment's fields. unbind may run only once; a second call throws.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class PopUpdatePasswordFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null value is what marks the bindings as released.
     */
    private PopUpdatePasswordFragment target;

    /**
     * These four references exist only so unbind can detach the listener from the same view
     * objects; the fragment's fields of the same views are nulled separately.
     */
    private View passwordOldStatusView;
    private View passwordNewStatusView;
    private View tvErrorInfoView;
    private View tvForgotPwdView;

    @UiThread
    public PopUpdatePasswordFragment_ViewBinding(PopUpdatePasswordFragment target, View source) {
        this.target = target;

        target.tvTitleOldPwd = Utils.findRequiredViewAsType(source, R.id.tvTitleOldPwd, "field 'tvTitleOldPwd'", TextView.class);
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        // A clickable view is first found as a plain View, which throws if the id is absent, and
        // then cast by castView, which throws with the field description if the class is wrong.
        View view1 = Utils.findRequiredView(source, R.id.password_old_status, "field 'passwordOldStatus' and method 'onClick'");
        target.passwordOldStatus = Utils.castView(view1, R.id.password_old_status, "field 'passwordOldStatus'", TextView.class);
        passwordOldStatusView = view1;
        // DebouncingOnClickListener ignores further debounced clicks, across all such listeners,
        // until the main thread re-enables them after the current one, so a double tap reaches
        // onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the captured constructor parameter, so clearing this.target in
                // unbind does not change which fragment this listener calls.
                target.onClick(v);
            }
        });

        target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
        target.tvTitleNewPwd = Utils.findRequiredViewAsType(source, R.id.tvTitleNewPwd, "field 'tvTitleNewPwd'", TextView.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        // The new-password show/hide label is wired in the same find, cast and listen order.
        View view2 = Utils.findRequiredView(source, R.id.password_new_status, "field 'passwordNewStatus' and method 'onClick'");
        target.passwordNewStatus = Utils.castView(view2, R.id.password_new_status, "field 'passwordNewStatus'", TextView.class);
        passwordNewStatusView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rlNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_new_pwd, "field 'rlNewPwd'", RelativeLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RelativeLayout.class);
        // The error text view is both bound to a field and given a click listener that forwards to
        // onClick.
        View view3 = Utils.findRequiredView(source, R.id.tv_error_info, "field 'tvErrorInfo' and method 'onClick'");
        target.tvErrorInfo = Utils.castView(view3, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        tvErrorInfoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The forgot-password link is looked up only as a clickable view; the fragment keeps it in
        // tvForgotPwd.
        View view4 = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onClick'");
        target.tvForgotPwd = Utils.castView(view4, R.id.tv_forgot_pwd, "field 'tvForgotPwd'", TextView.class);
        tvForgotPwdView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.lodingView = Utils.findRequiredViewAsType(source, R.id.loding_view, "field 'lodingView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopUpdatePasswordFragment target = this.target;
        // this.target is cleared first, so a second unbind throws here before it reaches the
        // already-null fields and views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve fragment fields are nulled so the fragment holds no view references after
        // unbind.
        target.tvTitleOldPwd = null;
        target.etOldPwd = null;
        target.passwordOldStatus = null;
        target.rlOldPwd = null;
        target.tvTitleNewPwd = null;
        target.etNewPwd = null;
        target.passwordNewStatus = null;
        target.rlNewPwd = null;
        target.contentView = null;
        target.tvErrorInfo = null;
        target.tvForgotPwd = null;
        target.lodingView = null;

        // Each stored view loses its listener, so the view no longer holds an anonymous listener
        // that refers to the fragment.
        passwordOldStatusView.setOnClickListener(null);
        passwordOldStatusView = null;
        passwordNewStatusView.setOnClickListener(null);
        passwordNewStatusView = null;
        tvErrorInfoView.setOnClickListener(null);
        tvErrorInfoView = null;
        tvForgotPwdView.setOnClickListener(null);
        tvForgotPwdView = null;
    }
}
