/*
 * Binds PureIjkVideoFragement's ivCover on top of the bindings made by
 * IJKVideoFrageMent_ViewBinding, and clears it on unbind. The lookup fails if R.id.ivCover is
 * missing from source or is not an ImageView.
 */
package com.brarano.app.ui.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.brarano.app.R;

public class PureIjkVideoFragement_ViewBinding extends IJKVideoFrageMent_ViewBinding {
    private PureIjkVideoFragement target;

    @UiThread
    public PureIjkVideoFragement_ViewBinding(PureIjkVideoFragement target, View source) {
        super(target, source);

        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        PureIjkVideoFragement target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        super.unbind();
    }
}
