/*
 * Fills the six view fields of the daily history row holder from its row view and clears them on
 * unbind. The avatar must be a CCCircleImageView and the other five must be TextViews. A missing
 * or differently typed view makes the constructor throw.
 */
package com.brarano.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class DailyHistroyAdpater$DailyHistroyHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, after which a second call throws instead of nulling the fields
   * again.
   */
  private DailyHistroyAdpater.DailyHistroyHolder target;

  @UiThread
  public DailyHistroyAdpater$DailyHistroyHolder_ViewBinding(
      DailyHistroyAdpater.DailyHistroyHolder target, View source) {
    this.target = target;

    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvDiamond, "field 'tvDiamond'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tvCard, "field 'tvCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyHistroyAdpater.DailyHistroyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row views be collected even if the holder object is
    // kept.
    target.ivHeader = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDiamond = null;
    target.tvType = null;
    target.tvCard = null;
  }
}
