/*
 * Binds MatchFragment's price label and camera container into its fields and routes debounced
 * clicks on the match-log icon to onMatchLogClicked. unbind nulls both fields, removes the
 * listener and throws IllegalStateException if called a second time.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class MatchFragment_ViewBinding implements Unbinder {
    private MatchFragment target;

    /**
     * Kept only so unbind can remove the listener; the fragment has no field for the match-log
     * icon.
     */
    private View matchLogView;

    @UiThread
    public MatchFragment_ViewBinding(final MatchFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so both fields are
        // non-null once construction ends.
        target.tvPriceChat = Utils.findRequiredViewAsType(source, R.id.tvPriceChat, "field 'tvPriceChat'", TextView.class);
        target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivMatchLog, "method 'onMatchLogClicked'");
        matchLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMatchLogClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes any repeated unbind fail at the check.
        MatchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPriceChat = null;
        target.fLayout = null;

        matchLogView.setOnClickListener(null);
        matchLogView = null;
    }
}
