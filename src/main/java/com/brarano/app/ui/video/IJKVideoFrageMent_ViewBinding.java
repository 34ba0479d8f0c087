/*
 * Looks up the video fragment's SurfaceView in the given root and assigns it to the fragment,
 * failing if it is missing or of another type. unbind nulls that field and throws if it is called
 * a second time.
 */
package com.brarano.app.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class IJKVideoFrageMent_ViewBinding implements Unbinder {
    private IJKVideoFrageMent target;

    @UiThread
    public IJKVideoFrageMent_ViewBinding(IJKVideoFrageMent target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IJKVideoFrageMent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
    }
}
