/*
 * Keeps a content view above the soft keyboard by padding its bottom. attach switches the window
 * to resize mode and registers a global layout listener on the decor view; each layout pass
 * measures how far the visible frame stops short of the screen bottom and applies that gap as
 * bottom padding. release detaches, restoring pan mode, and then drops every reference, so the
 * instance cannot be attached again.
 */
package com.brarano.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class SoftInputHelper {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Example: screen height 1920 and visible bottom 1100 give 820 pixels of keyboard;
            // with the keyboard hidden the gap is 0 and the padding is cleared.
            int space = decorView.getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
            space = space < 0 ? 0 : space;

            if (0 != space) {
                if (navBarPadding) {
                    space += ScreenUtils.getNavigationBarHeight(activity);
                }
                // Padding is set only when it changes, since setPadding causes another layout pass
                // that would fire this listener again.
                if (contentView.getPaddingBottom() != space) {
                    contentView.setPadding(0, 0, 0, space);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };
    private Activity activity;
    private View decorView;
    private View contentView;
    private boolean navBarPadding;

    public void release() {
        detach();
        navBarPadding = false;
        contentView = null;
        decorView = null;
        activity = null;
    }

    public SoftInputHelper(Activity activity, View contentView) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void attach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void detach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
