/*
 * Binds the gift image and count views of a RecvGiftAdapter row holder by id, and nulls them on
 * unbind. unbind also clears the target, so calling it a second time throws IllegalStateException.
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

public class RecvGiftAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecvGiftAdapter.ViewHolder target;

  @UiThread
  public RecvGiftAdapter$ViewHolder_ViewBinding(RecvGiftAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from the row layout or the view is not of
    // the given class.
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    RecvGiftAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
    target.tvCount = null;
  }
}
