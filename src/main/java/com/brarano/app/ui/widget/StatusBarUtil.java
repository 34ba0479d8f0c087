/*
 * Colours a status-bar placeholder view and its content parent according to a style constant. On
 * KitKat and later it also pads the placeholder's top by the system status bar height, so anything
 * inside it starts below the real status bar.
 */
package com.brarano.app.ui.widget;

import android.os.Build;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

public class StatusBarUtil {
    public static int STYLE_RED = 1;
    public static int STYLE_ALT = 2;
    public static int STYLE_WHITE = 3;
    public static int STYLE_NONE = 4;

    /**
     * Reads the platform dimen status_bar_height by name. If the identifier lookup returns 0,
     * getDimensionPixelSize throws.
     */
    private static void applyStatusBarPadding(View statusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = MeowApp.getAppContext().getResources().getDimensionPixelSize(
                    MeowApp.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android"));
            statusBar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * STYLE_ALT sets only the status colour and leaves the content colour 0, which is fully
     * transparent. STYLE_NONE or any unknown value makes both transparent, and either view may be
     * null to skip it.
     */
    public static void applyStyle(View statusBar, View viewParent, int styple) {
        int colorContent = 0;
        int colorStatus = 0;
        if (styple == STYLE_RED) {
            colorContent = MeowApp.getAppContext().getResources().getColor(R.color.bg_color_1);
            colorStatus = MeowApp.getAppContext().getResources().getColor(R.color.bg_color_status_red);
        } else if (styple == STYLE_ALT) {
            colorStatus = MeowApp.getAppContext().getResources().getColor(R.color.bg_color_6);
        } else if (styple == STYLE_WHITE) {
            colorContent = MeowApp.getAppContext().getResources().getColor(R.color.bg_color_3);
            colorStatus = MeowApp.getAppContext().getResources().getColor(R.color.bg_color_status_white);
        }
        if (viewParent != null) {
            viewParent.setBackgroundColor(colorContent);
        }
        if (statusBar != null) {
            statusBar.setBackgroundColor(colorStatus);
            // The padding is applied every time a style is set, so the placeholder's top padding
            // always equals the status bar height.
            applyStatusBarPadding(statusBar);
        }
    }
}
