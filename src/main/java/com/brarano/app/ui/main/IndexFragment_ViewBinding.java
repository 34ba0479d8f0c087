/*
 * Wires an IndexFragment to its inflated layout. The constructor finds three required views by id
 * and stores them in the fragment's fields, then gives three title views debouncing click
 * listeners that call the fragment's left, centre and right menu handlers. Those three views are
 * kept in this object's own fields so that unbind can detach their listeners. unbind works once; a
 * second call finds target null and throws IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.stackcardsview.StackCardsView;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind clears it; null means the binding has already been
     * released.
     */
    private IndexFragment target;

    /**
     * Kept only so unbind can remove the click listener, because the fragment has no field for
     * this view.
     */
    private View titleLeftView;
    private View titleMidView;
    private View titleRightView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class, so a layout without these ids fails at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.stackLayout = Utils.findRequiredViewAsType(source, R.id.stack_layout, "field 'stackLayout'", StackCardsView.class);
        target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onMenuLeftClicked'");
        titleLeftView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuLeftClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_mid, "method 'onMenuCenterClicked'");
        titleMidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuCenterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right, "method 'onMenuRightClicked'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMenuRightClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and nulled before any clearing, so a repeated call hits the null
        // check and throws instead of clearing twice.
        IndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.stackLayout = null;
        target.tvUnreadCount = null;

        // Removing the listeners drops the anonymous listeners, and the fragment they capture,
        // from views that may outlive this binding.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleMidView.setOnClickListener(null);
        titleMidView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }

}
