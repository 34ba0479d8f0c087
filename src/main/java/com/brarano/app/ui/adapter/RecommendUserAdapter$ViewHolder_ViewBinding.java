/*
 * Connects the six views of a RecommendUserAdapter row to its ViewHolder fields, and releases them
 * on unbind. The constructor finds each id in the source view, casts it to the declared type and
 * keeps the holder. Unbind nulls each field once; any later call throws because target is already
 * null.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

// CHECKSTYLE:OFF
public class RecommendUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendUserAdapter.ViewHolder target;

  @UiThread
  public RecommendUserAdapter$ViewHolder_ViewBinding(RecommendUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails, naming the quoted field, when the friend_item layout lacks the id
    // or holds another view type there.
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContactname = Utils.findRequiredViewAsType(source, R.id.tv_contactname, "field 'tvContactname'", TextView.class);
    target.btn_oprate = Utils.findRequiredViewAsType(source, R.id.btn_oprate, "field 'btn_oprate'", TextView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserAdapter.ViewHolder target = this.target;
    // Because target is cleared right after this check, it is null on any repeated unbind, so that
    // call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImage = null;
    target.tvUsername = null;
    target.tvContactname = null;
    target.btn_oprate = null;
    target.btn_send = null;
    target.status = null;
  }
}
