/*
 * Connects the fragment's annotated view fields to the views in an inflated layout, and clears
 * them again on unbind. The constructor looks up each field's view by its id and type. unbind
 * nulls the same fields and forgets the fragment.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class UMediaFragment_ViewBinding implements Unbinder {
    private UMediaFragment target;

    @UiThread
    public UMediaFragment_ViewBinding(UMediaFragment target, View source) {
        this.target = target;
        // A required lookup fails with an exception if the id is missing or the view has another
        // type, and the quoted field name appears in that message.
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rlImage, "field 'rlImage'", RelativeLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UMediaFragment target = this.target;
        // A second unbind throws because the target was cleared by the first one; the fragment
        // nulls its Unbinder after unbinding to avoid this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlVideo = null;
        target.surfaceView = null;
        target.ivCover = null;
        target.ivPlay = null;
        target.rlImage = null;
        target.ivImg = null;
    }
}
