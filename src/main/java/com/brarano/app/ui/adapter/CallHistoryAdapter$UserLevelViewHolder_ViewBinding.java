/*
 * Binds the ten views of a call-history row holder, among them the name, duration and date texts,
 * the avatar, the call button, the selection checkbox, the missed-call group and its icon, the
 * delete button and the sliding container. The constructor fills every field by id lookup and
 * cast, and unbind clears them in the same order.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.SlideLayout;

public class CallHistoryAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.UserLevelViewHolder target;

  @UiThread
  public CallHistoryAdapter$UserLevelViewHolder_ViewBinding(CallHistoryAdapter.UserLevelViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks one of these ids, construction fails rather
    // than leaving a null field behind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.ibCall = Utils.findRequiredViewAsType(source, R.id.ibCall, "field 'ibCall'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.llUnCall = Utils.findRequiredViewAsType(source, R.id.llUnCall, "field 'llUnCall'", LinearLayout.class);
    target.ivUnCall = Utils.findRequiredViewAsType(source, R.id.ivUnCall, "field 'ivUnCall'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.slidLayout = Utils.findRequiredViewAsType(source, R.id.slidLayout, "field 'slidLayout'", SlideLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryAdapter.UserLevelViewHolder target = this.target;
    // Unbind works once; a repeat call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the binding's reference and each view field are cleared, so the holder no longer keeps
    // the views reachable through them.
    target.tvName = null;
    target.tvCallTime = null;
    target.tvDate = null;
    target.ivHeader = null;
    target.ibCall = null;
    target.checkBox = null;
    target.llUnCall = null;
    target.ivUnCall = null;
    target.btnDelete = null;
    target.slidLayout = null;
  }
}
