/*
 * Assigns UserGiftList's title-bar and grid fields from the inflated layout, and routes
 * back-button clicks to onViewClicked. unbind nulls those fields and detaches the one listener. It
 * can run only once per binding, because target is cleared on the first call.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class UserGiftList_ViewBinding implements Unbinder {
    private UserGiftList target;

    private View backClickView;

    /**
     * Each lookup fails when its id is missing from source. Only the back button also gets a click
     * listener, and it goes through DebouncingOnClickListener so that rapid repeat taps collapse
     * into one call.
     */
    @UiThread
    public UserGiftList_ViewBinding(final UserGiftList target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text_button, "field 'rightTextButton'");
        target.rightTextButton = Utils.castView(view, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.titleLine = view;
        view = Utils.findRequiredView(source, R.id.gift_list, "field 'giftList'");
        target.giftList = Utils.castView(view, R.id.gift_list, "field 'giftList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserGiftList target = this.target;
        // A second call finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.titleText = null;
        target.rightTextButton = null;
        target.btnRight = null;
        target.titleLine = null;
        target.giftList = null;

        // Removing the listener releases the anonymous class that holds the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
