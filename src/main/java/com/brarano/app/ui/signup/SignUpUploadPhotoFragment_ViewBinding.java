/*
 * Wires the photo sign-up screen's header image and OK button into its fields and attaches
 * debouncing click listeners that call its two click methods. The constructor fails if either view
 * is missing from the given root or has the wrong type. unbind reverses everything and may run
 * only once per binding.
 */
package com.brarano.app.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class SignUpUploadPhotoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind nulls it; a null target marks the binding as already cleared.
     */
    private SignUpUploadPhotoFragment target;

    /**
     * Views kept only so unbind can remove the listeners set on them.
     */
    private View headerView;
    private View buttonOKView;
    @UiThread
    public SignUpUploadPhotoFragment_ViewBinding(final SignUpUploadPhotoFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header, "field 'ivHeader' and method 'ivHeaderOnClick'");
        target.ivHeader = Utils.castView(view, R.id.header, "field 'ivHeader'", CCCircleImageView.class);
        headerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivHeaderOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
        target.buttonOK = Utils.castView(view, R.id.buttonOK,"field 'buttonOK'", Button.class);
        buttonOKView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonOKOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpUploadPhotoFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.buttonOK = null;

        headerView.setOnClickListener(null);
        headerView = null;
        buttonOKView.setOnClickListener(null);
        buttonOKView = null;
    }
}
