/*
 * Wires SignUpFirstFragment's six bound fields and three click handlers to the inflated layout.
 * The two gender check boxes and the OK button each get one lookup that fills the field and
 * attaches a debouncing listener that calls the matching fragment method; the text fields and the
 * radio group are only assigned. The views that carry listeners are also held here, so unbind can
 * detach them after clearing the fragment's fields. unbind throws if it is called twice.
 */
package com.brarano.app.ui.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class SignUpFirstFragment_ViewBinding implements Unbinder {
  private SignUpFirstFragment target;

  private View viewCheckBoxWoman;

  private View viewCheckBoxMan;

  private View viewButtonOK;

  @UiThread
  public SignUpFirstFragment_ViewBinding(final SignUpFirstFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, with a message naming the field and the handler that need it.
    view = Utils.findRequiredView(source, R.id.checkBoxWoman, "field 'checkBoxWoman' and method 'checkBoxWomanManOnClick'");
    // castView checks that the found view is a CheckBox and fails with the field name if the
    // layout declares another type.
    target.checkBoxWoman = Utils.castView(view, R.id.checkBoxWoman, "field 'checkBoxWoman'", CheckBox.class);
    viewCheckBoxWoman = view;
    // Clicks reach the fragment only through this listener, which runs after the check box has
    // toggled itself, so the handler's setChecked calls decide the final state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxWomanManOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBoxMan, "field 'checkBoxMan' and method 'checkBoxManOnClick'");
    target.checkBoxMan = Utils.castView(view, R.id.checkBoxMan, "field 'checkBoxMan'", CheckBox.class);
    viewCheckBoxMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxManOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
    target.buttonOK = Utils.castView(view, R.id.buttonOK, "field 'buttonOK'", Button.class);
    viewButtonOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOKOnClick();
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
    // The radio group has no click binding; the fragment sets its checked-change listener in
    // onCreateView.
    target.radioGroupWant = Utils.findRequiredViewAsType(source, R.id.radio_group_want, "field 'radioGroupWant'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the guard above.
    this.target = null;

    target.checkBoxWoman = null;
    target.checkBoxMan = null;
    target.buttonOK = null;
    target.etNickName = null;
    target.etAge = null;
    target.radioGroupWant = null;

    // Listeners are cleared through the saved views, because the fragment's fields are already
    // null.
    viewCheckBoxWoman.setOnClickListener(null);
    viewCheckBoxWoman = null;
    viewCheckBoxMan.setOnClickListener(null);
    viewCheckBoxMan = null;
    viewButtonOK.setOnClickListener(null);
    viewButtonOK = null;
  }
}
