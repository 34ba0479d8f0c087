/*
 * Display switches that a list host reports; the controller reads them when it sets up its
 * adapter.
 */
package com.brarano.app.ui.video.fragment;

public interface VideoListSettings {

    boolean isLoopEnabled();
    boolean isAutoScrollEnabled();
    boolean isSnapEnabled();
    boolean showsHeader();
    boolean showsFooter();
    boolean showsEmptyView();
}
