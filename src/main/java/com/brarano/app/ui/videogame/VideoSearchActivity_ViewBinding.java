/*
 * Looks up the search screen's views inside a given root view and stores them in
 * VideoSearchActivity's fields. It also wires two clicks to the activity's handlers, and unbind
 * undoes both steps. The constructor must run on the UI thread after the layout is in place.
 * unbind may run only once: it clears target first and throws on a second call.
 */
package com.brarano.app.ui.videogame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;

public class VideoSearchActivity_ViewBinding implements Unbinder {
  private VideoSearchActivity target;

  /**
   * Kept only so unbind can remove the search row's click listener; the activity also holds this
   * same view in rlSearch.
   */
  private View viewRlSearch;

  private View viewIbBack;

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting this description, when the id is
    // missing from source or the view has another type. A layout change therefore fails at bind
    // time instead of leaving a null field.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // One lookup serves both the rlSearch field and the click handler, so castView below checks
    // the type separately.
    view = Utils.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onRlSearchClick'");
    target.rlSearch = Utils.castView(view, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSearchClick();
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.rvNums = Utils.findRequiredViewAsType(source, R.id.rvNums, "field 'rvNums'", RecyclerView.class);
    // The back button is only wired for clicks; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onIbBackClick'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchActivity target = this.target;
    // Target is read and cleared before anything else, so a repeated unbind fails here instead of
    // nulling fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.rlNoData = null;
    target.ivIcon = null;
    target.rlSearch = null;
    target.tvSearch = null;
    target.rvNums = null;

    // The listeners are dropped so these views stop reaching the activity through the anonymous
    // click classes.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
