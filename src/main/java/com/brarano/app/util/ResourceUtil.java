/*
 * Resolves app resources by name or by id, reading them through the current activity when
 * PageRouter reports one and through the application context otherwise.
 */
package com.brarano.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.PageRouter;

public class ResourceUtil {
    public static int getResourceId(String name, String type) {
        try {
            Context context = MeowApp.getAppContext();
            Resources r = context.getApplicationContext().getResources();
            // getIdentifier returns 0 when no resource of that name and type exists, so 0 means
            // not found here as well as after an exception.
            int id = r.getIdentifier(name, type, context.getApplicationInfo().packageName);
            return id;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getStringId(String name) {
        return getResourceId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getResourceId(name, "drawable");
    }

    public static Context getContext() {
        Context activity = PageRouter.getInstance().getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        return MeowApp.getAppContext();
    }

    public static String[] getStringArray2(int arrayId) {
        return getContext().getResources().getStringArray(arrayId);
    }

    public static String getStringById(int strId) {
        return getContext().getResources().getString(strId);
    }

    public static String getFormattedString(int strId, Object... args) {
        // args fill the string's format placeholders, e.g. "%1$d items" with 3 gives "3 items".
        return getContext().getResources().getString(strId, args);
    }

    public static int getColor2(int colorId) {
        Context context = getContext();
        // API 23 and up uses the overload that takes a Theme, and null reads the plain value. A
        // missing id returns 0, which as a colour is fully transparent black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return context.getResources().getColor(colorId, null);
            } catch (android.content.res.Resources.NotFoundException e) {
                return 0;
            }
        } else {
            // Before API 23 a missing id is not caught here, so NotFoundException reaches the
            // caller.
            return context.getResources().getColor(colorId);
        }
    }

    public static Drawable getDrawable2(int drawableId) {
        Context context = getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return context.getResources().getDrawable(drawableId, null);
            } catch (android.content.res.Resources.NotFoundException e) {
                return null;
            }
        } else {
            return context.getResources().getDrawable(drawableId);
        }
    }

    public static Bitmap getBitmap(int drawableId) {
        Bitmap defaultBitmap = null;
        try {
            Context context = getContext();
            BitmapDrawable bmpDraw = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // A drawable that is not a BitmapDrawable, such as a vector or a shape, throws
                    // ClassCastException, and the outer catch turns that into a null result.
                    bmpDraw = (BitmapDrawable) context.getResources().getDrawable(drawableId, null);
                } catch (android.content.res.Resources.NotFoundException e) {
                }
            } else {
                bmpDraw = (BitmapDrawable) context.getResources().getDrawable(drawableId);
            }
            if (bmpDraw != null) {
                defaultBitmap = bmpDraw.getBitmap();
            }
        } catch (Exception e) {
        }

        return defaultBitmap;
    }
}
