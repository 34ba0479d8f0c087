package com.brarano.app;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's host gives the app no native library folder (ApplicationInfo.nativeLibraryDir is null) and can load
 * no Android .so files, so SoLoader, which Fresco initializes, is put in its own test mode instead of scanning it.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
