/*
 * Connects the five views of a LikedMeListAdapter row to its ViewHolder's fields, and later
 * releases them. The constructor finds each id in the source view and casts it to the field's
 * type. It also keeps the holder so that unbind can null every field. Unbind works once: it clears
 * target first, so a second call finds it null and throws.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

// CHECKSTYLE:OFF
public class LikedMeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LikedMeListAdapter.ViewHolder target;

  @UiThread
  public LikedMeListAdapter$ViewHolder_ViewBinding(LikedMeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the failure that findRequiredViewAsType raises when the id
    // is missing or has the wrong view type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikedMeListAdapter.ViewHolder target = this.target;
    // Reading target and then nulling it makes a repeated unbind fail at once rather than clear an
    // already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.tagLayout = null;
    target.ivVipStatus = null;
  }
}
