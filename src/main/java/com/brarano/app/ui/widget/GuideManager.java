/*
 * Keeps one shared manager that overlays any of seven numbered guide layouts on an activity's
 * decor view, placed around a related view. showGuide inflates and caches the view for a number on
 * first use. layoutGuide then measures both views, computes x and y from gravity bits, and applies
 * them as the guide view's left and top padding. It adds the guide to the decor view only when it
 * was just inflated. dismissGuide detaches and forgets the cached view, so the next showGuide for
 * that number inflates it again. Numbers outside 1–7 inflate and remove nothing.
 */
package com.brarano.app.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.brarano.app.R;
import com.brarano.app.util.DeviceInfo;
import com.brarano.app.util.DisplayUtils;

public class GuideManager {
    private static GuideManager instance;

    /**
     * Creates the shared instance on the first call and returns the same object after that.
     */
    public static GuideManager getInstance() {
        if (instance == null)
            instance = new GuideManager();

        return instance;
    }

    /**
     * Holds the number passed to the last showGuide that had to inflate a view; dismissGuide sets
     * it back to 0 whatever number it was given.
     */
    private int currentGuide = 0;
    private View guideView1;
    private View guideView2;
    private View guideView3;
    private View guideView4;
    private View guideView5;
    private View guideView6;
    private View guideView7;

    /**
     * Does nothing when the number is not 1–7 or its guide is not currently cached.
     */
    public void dismissGuide(int guideNum) {

        View v = null;

        if (guideNum == 1)
            v = guideView1;
        else if (guideNum == 2)
            v = guideView2;
        else if (guideNum == 3)
            v = guideView3;
        else if (guideNum == 4)
            v = guideView4;
        else if (guideNum == 5)
            v = guideView5;
        else if (guideNum == 6)
            v = guideView6;
        else if (guideNum == 7)
            v = guideView7;

        if (v == null)
            return;

        ViewParent p = v.getParent();
        if (p != null && p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(v);
        }

        // The cached view is dropped after removal, so a later showGuide builds and attaches a
        // fresh one.
        if (guideNum == 1)
            guideView1 = null;
        else if (guideNum == 2)
            guideView2 = null;
        else if (guideNum == 3)
            guideView3 = null;
        else if (guideNum == 4)
            guideView4 = null;
        else if (guideNum == 5)
            guideView5 = null;
        else if (guideNum == 6)
            guideView6 = null;
        else if (guideNum == 7)
            guideView7 = null;

        currentGuide = 0;
    }

    public void showGuide(Activity activity, View relatedView, int guideNum,
            int gravity) {

        // On SDK levels below 19 no guide is ever shown or created.
        if (DeviceInfo.getSdkVersion() < 19) {
            return;
        }

        // A missing or non-visible anchor shows nothing and creates no view.
        if (relatedView == null || relatedView.getVisibility() != View.VISIBLE)
            return;

        View v = null;

        if (guideNum == 1)
            v = guideView1;
        else if (guideNum == 2)
            v = guideView2;
        else if (guideNum == 3)
            v = guideView3;
        else if (guideNum == 4)
            v = guideView4;
        else if (guideNum == 5)
            v = guideView5;
        else if (guideNum == 6)
            v = guideView6;
        else if (guideNum == 7)
            v = guideView7;

        boolean newView = false;
        if (v == null)
            newView = true;

        // Only a newly inflated view is later added to the decor view. A cached one is just
        // repositioned, which assumes it is still attached from the earlier call.
        if (newView) {
            if (guideNum == 1) {
                guideView1 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_1, null);
                v = guideView1;
            } else if (guideNum == 2) {
                guideView2 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_2, null);
                v = guideView2;
            } else if (guideNum == 3) {
                guideView3 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_3, null);
                v = guideView3;
            } else if (guideNum == 4) {
                guideView4 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_4, null);
                v = guideView4;
            } else if (guideNum == 5) {
                guideView5 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_5, null);
                v = guideView5;
            } else if (guideNum == 6) {
                guideView6 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_6, null);
                v = guideView6;
            } else if (guideNum == 7) {
                guideView7 = LayoutInflater.from(relatedView.getContext())
                        .inflate(R.layout.guide_7, null);
                v = guideView7;
            }

            currentGuide = guideNum;
        }

        layoutGuide(activity, relatedView, gravity, newView, v);
    }

    /**
     * Returns early on a null guide or anchor. newView is unboxed, so a null value there throws
     * inside the try and is ignored.
     */
    public void layoutGuide(Activity activity, View relatedView, int gravity,
            Boolean newView, View v) {
        if (v == null)
            return;

        if (relatedView == null)
            return;

        try {
            int[] point = new int[2];
            final int spec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // The anchor is measured but its current laid-out width and height are what get used.
            // Its position is taken in window coordinates, matching the decor view the guide is
            // added to.
            relatedView.measure(spec, spec);
            relatedView.getLocationInWindow(point);

            int width = relatedView.getWidth();
            int height = relatedView.getHeight();

            v.measure(spec, spec);
            int viewWidth = v.getMeasuredWidth();
            int viewHeight = v.getMeasuredHeight();

            int offset = DisplayUtils.dpToPx(3);
            int extra = DisplayUtils.dpToPx(14);
            int x = point[0];
            // gravity flags: 0x20 center horizontally, 1 left, 4 right
            if ((gravity & 0x20) == 0x20) {
                // Example: anchor at x 100, width 200, guide width 120: centred x = 100 +
                // (200-120)/2 = 140. The left flag puts the guide's right edge 3dp left of the
                // anchor. The right flag puts the guide's right edge 14dp past the anchor's right
                // edge.
                x = point[0] + (width - viewWidth) / 2;
            } else if ((gravity & 1) == 1) {
                x = point[0] - viewWidth - offset;
            } else if ((gravity & 4) == 4) {
                x = point[0] + width - viewWidth + extra;
            }

            int y = point[1];
            // gravity flags: 0x10 center vertically, 2 above, 8 below
            if ((gravity & 0x10) == 0x10) {
                y = point[1] + (height - viewHeight) / 2;
            } else if ((gravity & 2) == 2) {
                // Above places the guide's bottom 3dp over the anchor's top; below places its top
                // 3dp under the anchor's bottom.
                y = point[1] - viewHeight - offset;
            } else if ((gravity & 8) == 8) {
                y = point[1] + height + offset;
            }

            // Position is applied as left and top padding rather than layout position, so the
            // content is offset from the decor view's top-left corner.
            v.setPadding(x, y, 0, 0);

            if (newView) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(v);
                v.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {

        }
    }
}
