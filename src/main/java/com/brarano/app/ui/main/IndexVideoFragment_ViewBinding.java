/*
 * Binds IndexVideoFragment's video view, two text views and two image buttons into its fields. It
 * routes debounced clicks on the name and age text and on the pass and like buttons to the
 * matching fragment handlers. The three clickable views are also kept here so unbind can remove
 * their listeners after nulling the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package com.brarano.app.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.video.view.VGGsyVideoView;

public class IndexVideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private IndexVideoFragment target;

    private View tvNameAgeView;
    private View btnPassView;
    private View btnLikeView;

    @UiThread
    public IndexVideoFragment_ViewBinding(final IndexVideoFragment target, View source) {
        this.target = target;

        View view;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VGGsyVideoView.class);
        // A view that is both a field and a click target is looked up once. It is cast for the
        // field and kept for listener removal, and the description names both uses so a missing-id
        // error points at each.
        view = Utils.findRequiredView(source, R.id.tv_name_age, "field 'tvNameAge' and method 'onTvNameAgeClicked'");
        // castView throws if the found view is not a TextView, so a layout type mismatch fails
        // here rather than on first use.
        target.tvNameAge = Utils.castView(view, R.id.tv_name_age, "field 'tvNameAge'", TextView.class);
        tvNameAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvNameAgeClicked();
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onBtnPassClicked'");
        // The same lookup-then-cast order applies to the pass button, which is stored as an
        // ImageView.
        target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageView.class);
        btnPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPassClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onBtnLikeClicked'");
        target.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", ImageView.class);
        btnLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnLikeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be nulled first, so a second call throws rather than
        // clearing views again.
        IndexVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fragment fields are nulled, including videoView and tvLocation, which have no
        // listener.
        target.videoView = null;
        target.tvNameAge = null;
        target.tvLocation = null;
        target.btnPass = null;
        target.btnLike = null;

        // Listeners are removed before the references are dropped so the views no longer point
        // back at the fragment.
        tvNameAgeView.setOnClickListener(null);
        tvNameAgeView = null;
        btnPassView.setOnClickListener(null);
        btnPassView = null;
        btnLikeView.setOnClickListener(null);
        btnLikeView = null;
    }
}
