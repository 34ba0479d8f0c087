/*
 * Binds the title, amount, date and date-separator TextViews of a VGRecordListBaseAdapter row
 * holder by id, and nulls them on unbind. Clearing the stored target makes a second unbind throw
 * IllegalStateException.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding implements Unbinder {
  private VGRecordListBaseAdapter.UserLevelViewHolder target;

  @UiThread
  public VGRecordListBaseAdapter$UserLevelViewHolder_ViewBinding(
      VGRecordListBaseAdapter.UserLevelViewHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from item_record_list or the view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDateSeparator = Utils.findRequiredViewAsType(source, R.id.tvDateSeparator, "field 'tvDateSeparator'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    VGRecordListBaseAdapter.UserLevelViewHolder target = this.target;
    // Guards against unbinding twice, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvDateSeparator = null;
  }
}
