/*
 * Fills and clears FindUserHolder's six view fields. The header lookup requires a
 * CCCircleImageView, not just any ImageView, so the row layout must use that widget for ivHeader
 * or holder creation fails.
 */
package com.brarano.app.ui.adapter.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class FindUserHolder_ViewBinding implements Unbinder {
    private FindUserHolder target;

    @UiThread
    public FindUserHolder_ViewBinding(FindUserHolder target, View source) {
        // Kept so unbind knows which holder to clear.
        this.target = target;

        // The quoted text only labels the field in the lookup's error message.
        target.ivHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
        target.ivChat = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivFlag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
        target.tvAge = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvCall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCall, "field 'tvCall'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindUserHolder target = this.target;
        // Throws when unbind is called a second time, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the views lets the holder stop referring to the row layout.
        target.ivHeader = null;
        target.ivChat = null;
        target.tvName = null;
        target.ivFlag = null;
        target.tvAge = null;
        target.tvCall = null;
    }
}
