/*
 * Supplies video pages, their paging state and the start position to the list controller.
 */
package com.brarano.app.ui.video.fragment;

import java.util.List;

public interface VideoListDataSource<T> extends VideoListSettings {

    void loadFirstPage();
    void loadNextPage();
    List<T> getVideos();
    boolean isNoMoreData();
    int getScrollPosition();
}
