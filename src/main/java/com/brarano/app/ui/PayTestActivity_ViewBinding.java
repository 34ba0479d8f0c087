/*
 * Attaches a debounced click listener to the etVerifyCode view that calls the activity's
 * etVerifyCodeOnClick, and unbind removes it again. The view is held here only for that removal,
 * and unbind throws if called a second time.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class PayTestActivity_ViewBinding implements Unbinder {
    @UiThread
    public PayTestActivity_ViewBinding(final PayTestActivity activity, View source) {
        this.activity = activity;
        View view;
        // Throws if the layout has no view with this id, naming the method that needed it.
        view = Utils.findRequiredView(source, R.id.etVerifyCode, "method 'etVerifyCodeOnClick'");
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.etVerifyCodeOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null activity means the bindings were already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            verifyCodeView.setOnClickListener((View.OnClickListener)null);
            verifyCodeView = null;

        }
    }

    private PayTestActivity activity;

    private View verifyCodeView;
}
