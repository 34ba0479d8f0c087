/*
 * Binds a PersonalTagActivity to its layout. Each required view is found under source and stored
 * in the activity's field, and btnClose and btnOK get debounced listeners that both call
 * onViewClicked. Those two views are kept here so unbind can detach the listeners. unbind then
 * clears the six view fields and throws if called again.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalTagActivity_ViewBinding implements Unbinder {
    @UiThread
    public PersonalTagActivity_ViewBinding(final PersonalTagActivity activity, View source) {
        this.activity = activity;
        View view;
        activity.ivBgHeader = Utils.findRequiredViewAsType(source, R.id.ivBgHeader, "field 'ivBgHeader'", ImageView.class);
        // Throws if the id is missing, naming the field and the method bound to it.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        activity.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageView.class);
        btnCloseView = view;
        // Both listeners share onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            activity.onViewClicked(p0);
        }
    });
        activity.tvHostName = Utils.findRequiredViewAsType(source, R.id.tvHostName, "field 'tvHostName'", TextView.class);
        activity.choosedTagLayout = Utils.findRequiredViewAsType(source, R.id.choosedTagLayout, "field 'choosedTagLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.btnOK, "field 'btnOK' and method 'onViewClicked'");
        activity.btnOK = Utils.castView(view, R.id.btnOK, "field 'btnOK'", Button.class);
        btnOKView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            activity.onViewClicked(p0);
        }
    });
        // Found and cast in one step and not kept here, since no listener is attached to it.
        activity.tagList = Utils.findRequiredViewAsType(source, R.id.tagList, "field 'tagList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalTagActivity activity = this.activity;
        // Null means unbind already ran; the activity reference is cleared first, so a second call
        // fails here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.ivBgHeader = null;
            activity.btnClose = null;
            activity.tvHostName = null;
            activity.choosedTagLayout = null;
            activity.btnOK = null;
            activity.tagList = null;
            // Removing the listeners frees these views from the activity reference the listeners
            // captured.
            btnCloseView.setOnClickListener((View.OnClickListener)null);
            btnCloseView = null;
            btnOKView.setOnClickListener((View.OnClickListener)null);
            btnOKView = null;

        }
    }

    private PersonalTagActivity activity;

    private View btnCloseView;

    private View btnOKView;
}
