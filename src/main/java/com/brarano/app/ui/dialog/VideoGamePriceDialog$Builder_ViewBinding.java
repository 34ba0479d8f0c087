/*
 * Binds the views of the price dialog's layout to the matching fields of a
 * VideoGamePriceDialog.Builder, and clears them again later. The constructor looks up each view by
 * id under the given root and stores it in the builder. unbind detaches the builder so its views
 * can be released.
 */
package com.brarano.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoGamePriceDialog$Builder_ViewBinding implements Unbinder {
  private VideoGamePriceDialog.Builder target;

  @UiThread
  public VideoGamePriceDialog$Builder_ViewBinding(VideoGamePriceDialog.Builder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, so a layout change fails at bind time rather than at first use.
    target.buttonOK = Utils.findRequiredViewAsType(source, R.id.buttonOK, "field 'buttonOK'", ImageButton.class);
    target.tv_desc_1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'tv_desc_1'", TextView.class);
    target.tvMyPrice = Utils.findRequiredViewAsType(source, R.id.tvMyPrice, "field 'tvMyPrice'", TextView.class);
    target.tvTargetPrice = Utils.findRequiredViewAsType(source, R.id.tvTargetPrice, "field 'tvTargetPrice'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.radio_yes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'radio_yes'", RadioButton.class);
    target.radio_no = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'radio_no'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGamePriceDialog.Builder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOK = null;
    target.tv_desc_1 = null;
    target.tvMyPrice = null;
    target.tvTargetPrice = null;
    target.radio_group = null;
    target.radio_yes = null;
    target.radio_no = null;
  }
}
