/*
 * Connects a gift grid cell's views to its holder: the constructor finds the point label and gift
 * image in the inflated cell and assigns them to the holder's fields, and unbind later sets those
 * fields and the stored target to null.
 */
package com.brarano.app.ui.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class GiftFragment$GiftAdapter$GiftViewHolder_ViewBinding implements Unbinder {
  private GiftFragment.GiftAdapter.GiftViewHolder target;

  @UiThread
  public GiftFragment$GiftAdapter$GiftViewHolder_ViewBinding(GiftFragment.GiftAdapter.GiftViewHolder target,
      View source) {
    this.target = target;

    target.txtGiftPoint = Utils.findRequiredViewAsType(source, R.id.txt_gift_point, "field 'txtGiftPoint'", TextView.class);
    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment.GiftAdapter.GiftViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtGiftPoint = null;
    target.ivGiftImg = null;
  }
}
