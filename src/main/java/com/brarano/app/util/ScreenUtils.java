package com.brarano.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.brarano.app.logic.AppHelper;

/** Screen size in pixels and the navigation bar height. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return AppHelper.getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return AppHelper.getScreenHeight();
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
