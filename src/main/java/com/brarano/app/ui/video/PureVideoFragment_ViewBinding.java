/*
 * Looks up PureVideoFragment's seekBar and ivCover in source after the base VideoFragmentNew
 * bindings, and clears both on unbind. Each lookup fails if the view is missing or has the wrong
 * type.
 */
package com.brarano.app.ui.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCSeekBar;

public class PureVideoFragment_ViewBinding extends VideoFragmentNew_ViewBinding {
    private PureVideoFragment target;

    @UiThread
    public PureVideoFragment_ViewBinding(PureVideoFragment target, View source) {
        super(target, source);

        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", CCSeekBar.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    }

    @Override
    public void unbind() {
        PureVideoFragment target = this.target;
        // Clears target first, so a repeated unbind throws instead of nulling the fields twice.
        // The base unbind runs last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.ivCover = null;

        super.unbind();
    }
}
