/*
 * Fills and clears FindNewHolder's five view fields. Each lookup checks both presence and type, so
 * a row layout lacking one of the ids or holding another widget class fails when the holder is
 * built.
 */
package com.brarano.app.ui.adapter.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;

public class FindNewHolder_ViewBinding implements Unbinder {
    private FindNewHolder target;

    @UiThread
    public FindNewHolder_ViewBinding(FindNewHolder target, View source) {
        this.target = target;

        // The quoted text only names the field in the lookup's error message.
        target.ivHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserSignure = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserSignure, "field 'tvUserSignure'", TextView.class);
        target.tvAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.ivFlag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindNewHolder target = this.target;
        // A cleared binding has a null target, so unbind works once and throws after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first marks the binding cleared before the fields are released.
        this.target = null;

        target.ivHeader = null;
        target.tvUserName = null;
        target.tvUserSignure = null;
        target.tvAge = null;
        target.ivFlag = null;
    }
}
