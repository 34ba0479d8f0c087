/*
 * Wires an SMSetTagActivity to its layout. The constructor looks up six required views under
 * source and stores them in the activity's fields. It also gives the back, OK and skip views
 * debounced click listeners that call the matching activity methods. unbind reverses all of this
 * by nulling those fields and detaching the three listeners, and it can succeed only once per
 * binding.
 */
package com.brarano.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarano.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SMSetTagActivity_ViewBinding implements Unbinder {
  private SMSetTagActivity target;

  /**
   * Kept apart from target.btnBack so unbind can still detach the listener after the activity
   * field has been nulled.
   */
  private View btnBackView;

  private View buttonOKView;

  private View btnSkipView;

  @UiThread
  public SMSetTagActivity_ViewBinding(final SMSetTagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, so a layout without R.id.title
    // fails at bind time instead of with a later null field.
    target.titleLayout = butterknife.internal.Utils.findRequiredView(source, R.id.title, "field 'titleLayout'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClicked'");
    target.btnBack = butterknife.internal.Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession, so a
    // double tap calls onBtnBackClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    target.titleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'onButtonOKClicked'");
    target.buttonOK = butterknife.internal.Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
    buttonOKView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonOKClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onBtnSkipClicked'");
    target.btnSkip = butterknife.internal.Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", TextView.class);
    btnSkipView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSkipClicked();
      }
    });
    target.idFlowlayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSetTagActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind fails the check above.
    this.target = null;

    target.titleLayout = null;
    target.btnBack = null;
    target.titleText = null;
    target.buttonOK = null;
    target.btnSkip = null;
    target.idFlowlayout = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // already nulled above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    buttonOKView.setOnClickListener(null);
    buttonOKView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
