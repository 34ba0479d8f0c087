/*
 * Attaches the nine views of one post row to a DynamicAdapter.ViewHolder, and detaches them again.
 * The constructor finds each view by id in the inflated dynamic_item_layout and stores it in the
 * matching holder field. These include the background image, the blur overlay, the round avatar,
 * the nickname and time labels, the like, comment and share labels and the bottom bar. unbind()
 * nulls every one of those fields. After the first call, the binding refuses a second.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DynamicAdapter.ViewHolder target;

    @UiThread
    public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout or the view has a different
        // class. The layout and these types must stay in step.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.ivMask, "field 'ivMask'", RealtimeBlurView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicAdapter.ViewHolder target = this.target;
        // The null target marks that bindings were already cleared, so a repeated unbind raises
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before its fields are cleared.
        this.target = null;

        target.ivBg = null;
        target.ivMask = null;
        target.ivHeader = null;
        target.tvNickname = null;
        target.tvTime = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvShare = null;
        target.bottomLayout = null;
    }
}
