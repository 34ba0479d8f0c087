/*
 * Binds eleven views of VGRecordDetailBaseActivity, nine by lookup and cast plus the two buttons.
 * It wires btnRight and btn_back to btnRightOnClick and onBack through debouncing listeners, and
 * unbind reverses all of it. Each lookup throws when an id is missing or the view has the wrong
 * type, so the layout used by any subclass must contain every id here.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VGRecordDetailBaseActivity_ViewBinding implements Unbinder {
  private VGRecordDetailBaseActivity target;

  private View viewBtnRight;

  private View viewBtnBack;

  @UiThread
  public VGRecordDetailBaseActivity_ViewBinding(final VGRecordDetailBaseActivity target,
      View source) {
    this.target = target;

    View view;
    // The tvDiamond field is bound to R.id.tvRemainder; the field and id names differ, so match by
    // id when editing the layout.
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tvRemainder, "field 'tvDiamond'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'tvRight'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
    target.tvRecordDesc = Utils.findRequiredViewAsType(source, R.id.tvRecordDesc, "field 'tvRecordDesc'", TextView.class);
    // Each button that is both a field and a click target is looked up once. It is cast to
    // ImageButton for the field and kept in viewBtnRight so unbind can remove its listener.
    // castView throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'btnRightOnClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRightOnClick();
      }
    });
    // The back button follows the same pattern: one lookup serves the btnBack field, the kept view
    // reference and the onBack listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VGRecordDetailBaseActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the activity no longer holds its views after unbind.
    target.tvDiamond = null;
    target.tvType = null;
    target.tvRemark = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRecord = null;
    target.tvRecordDesc = null;
    target.btnRight = null;
    target.btnBack = null;

    // Both listeners are removed before their views are dropped, because each anonymous listener
    // captures the activity.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
