/*
 * Attaches the five views of one daily-task row to a DailyTaskAdapter.UserLevelViewHolder, and
 * detaches them again. The constructor looks each view up by id in the row's root view and stores
 * it in the holder's package-visible field. unbind() nulls those same fields and can run only
 * once.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class DailyTaskAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
    private DailyTaskAdapter.UserLevelViewHolder target;

    @UiThread
    public DailyTaskAdapter$UserLevelViewHolder_ViewBinding(DailyTaskAdapter.UserLevelViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing from the row layout or
        // is not of the requested type, so the layout must keep all five ids.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyTaskAdapter.UserLevelViewHolder target = this.target;
        // Calling unbind a second time fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the holder's views are nulled, so this binding no longer
        // refers to the holder.
        this.target = null;

        target.tvNum = null;
        target.tvDesc = null;
        target.tvValue = null;
        target.tvTitle = null;
        target.btn = null;
    }
}
