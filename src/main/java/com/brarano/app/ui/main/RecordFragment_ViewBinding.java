/*
 * Connects RecordFragment to an inflated layout. Each id is looked up, cast and stored in the
 * fragment's field, and where the fragment has a handler, the view gets a click or touch listener
 * that forwards to it. Views that carry listeners are kept in private fields so that unbind can
 * detach them. The constructor runs on the UI thread after inflation, and unbind reverses both
 * steps exactly once.
 */
package com.brarano.app.ui.main;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarano.app.R;
import com.brarano.app.ui.widget.RecordProgressBar;
import com.brarano.app.ui.widget.recyclerview.CCRecyclerView;
import com.ixnono.magicfilter.widget.MagicCameraView;

public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value doubles as the sign that bindings are already
   * cleared.
   */
  private RecordFragment target;

  /**
   * Only views with listeners are kept here; views bound just to fields need no entry.
   */
  private View magicCameraTouchView;
  private View pbRecordView;
  private View ivCloseView;
  private View ivLightView;
  private View ivSwitchCameraView;
  private View ivBottomLeftView;
  private View ivBottomRightView;
  private View ivLomoView;
  private View ivFilterView;
  private View ivRandomView;

  /**
   * ClickableViewAccessibility is suppressed because the preview gets a touch listener that does
   * not call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw if the id is absent or the view has another type, so the
    // layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.magicCameraView, "field 'magicCameraView' and method 'onMagicCameraViewTouch'");
    target.magicCameraView = Utils.castView(view, R.id.magicCameraView, "field 'magicCameraView'", MagicCameraView.class);
    magicCameraTouchView = view;
    // The touch result comes from the fragment, which returns false, so the preview still handles
    // the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onMagicCameraViewTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.pbRecord, "field 'pbRecord' and method 'record'");
    target.pbRecord = Utils.castView(view, R.id.pbRecord, "field 'pbRecord'", RecordProgressBar.class);
    pbRecordView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a fast double tap
    // on a button reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.record(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'toChat'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLight, "field 'ivLight' and method 'switchLight'");
    target.ivLight = Utils.castView(view, R.id.ivLight, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'switchCamera'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera(v);
      }
    });
    // These views are read by the fragment but get no listener.
    target.ccrv = Utils.findRequiredViewAsType(source, R.id.ccrv, "field 'ccrv'", CCRecyclerView.class);
    target.rlFilter = Utils.findRequiredView(source, R.id.rlFilter, "field 'rlFilter'");
    target.rlRecord = Utils.findRequiredView(source, R.id.rlRecord, "field 'rlRecord'");
    target.operationLayout = Utils.findRequiredView(source, R.id.operationLayout, "field 'operationLayout'");
    view = Utils.findRequiredView(source, R.id.ivBottomLeft, "field 'ivBottomLeft' and method 'onBottomLeftClick'");
    target.ivBottomLeft = Utils.castView(view, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
    ivBottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomLeftClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onBottomRightClick'");
    target.ivBottomRight = Utils.castView(view, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    ivBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomRightClick(v);
      }
    });
    target.recordDot0 = Utils.findRequiredViewAsType(source, R.id.recordDot0, "field 'recordDot0'", ImageView.class);
    target.recordDot2 = Utils.findRequiredViewAsType(source, R.id.recordDot2, "field 'recordDot2'", ImageView.class);
    target.pbCenter = Utils.findRequiredViewAsType(source, R.id.pbCenter, "field 'pbCenter'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivLomo, "field 'ivLomo' and method 'lomo'");
    target.ivLomo = Utils.castView(view, R.id.ivLomo, "field 'ivLomo'", ImageView.class);
    ivLomoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lomo(v);
      }
    });
    // ivFilter and ivRandom have handlers only; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.ivFilter, "method 'switchFilter'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRandom, "method 'setRandomFilter' and method 'randomFilter'");
    ivRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both methods run on each click, and randomFilter calls setRandomFilter itself, so two
        // random filters are applied in turn and the second one remains.
        target.setRandomFilter();
        target.randomFilter(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views; any handler that reaches a view after
    // this point meets null.
    target.magicCameraView = null;
    target.pbRecord = null;
    target.ivClose = null;
    target.ivLight = null;
    target.ivSwitchCamera = null;
    target.ccrv = null;
    target.rlFilter = null;
    target.rlRecord = null;
    target.operationLayout = null;
    target.ivBottomLeft = null;
    target.ivBottomRight = null;
    target.recordDot0 = null;
    target.recordDot2 = null;
    target.pbCenter = null;
    target.ivLomo = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    magicCameraTouchView.setOnTouchListener(null);
    magicCameraTouchView = null;
    pbRecordView.setOnClickListener(null);
    pbRecordView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    ivBottomLeftView.setOnClickListener(null);
    ivBottomLeftView = null;
    ivBottomRightView.setOnClickListener(null);
    ivBottomRightView = null;
    ivLomoView.setOnClickListener(null);
    ivLomoView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
  }
}
