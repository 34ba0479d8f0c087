/*
 * Binds a level row holder to its layout by finding the four required TextViews by id and storing
 * them in the holder's fields. The description string names the field in the error ButterKnife
 * raises when a view is missing or has the wrong type. unbind clears those fields and the target,
 * so a second unbind throws IllegalStateException instead of running twice.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoUserProfileLevelAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
    private VideoUserProfileLevelAdapter.UserLevelViewHolder target;

    @UiThread
    public VideoUserProfileLevelAdapter$UserLevelViewHolder_ViewBinding(VideoUserProfileLevelAdapter.UserLevelViewHolder target, View source) {
        this.target = target;
        target.tvC1 = Utils.findRequiredViewAsType(source, R.id.tvC1, "field 'tvC1'", TextView.class);
        target.tvC2 = Utils.findRequiredViewAsType(source, R.id.tvC2, "field 'tvC2'", TextView.class);
        target.tvC3 = Utils.findRequiredViewAsType(source, R.id.tvC3, "field 'tvC3'", TextView.class);
        target.tvC4 = Utils.findRequiredViewAsType(source, R.id.tvC4, "field 'tvC4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoUserProfileLevelAdapter.UserLevelViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call fails the null check
        // above.
        this.target = null;

        target.tvC1 = null;
        target.tvC2 = null;
        target.tvC3 = null;
        target.tvC4 = null;

    }
}
