/*
 * Binds ShotVideoActivity's pager and its two header buttons. Taps on ivLeft and ivRight reach
 * onIvLeftClick and onIvRightClick through debouncing listeners. unbind undoes all of it, and the
 * button views are kept in fields only so unbind can detach their listeners.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

public class ShotVideoActivity_ViewBinding implements Unbinder {
  private ShotVideoActivity target;

  private View viewIvRight;

  private View viewIvLeft;

  @UiThread
  public ShotVideoActivity_ViewBinding(final ShotVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks R.id.viewpager or that view is not a CCViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onIvRightClick'");
    viewIvRight = view;
    // The debouncing listener collapses rapid repeat taps into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onIvLeftClick'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvLeftClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotVideoActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;

    // Clearing each listener before dropping the view reference stops the views from holding the
    // anonymous listeners, which capture the activity.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
