/*
 * Feeds a short-video list from the video manager's filtered feed, using the key "0" for the first
 * page, the next page, the current items and the more-data check. A refresh finishes when the
 * manager posts a video event with code 167, which is handled on the main thread. Snapping is on
 * only when the service reports no current user or an invalid one. Looping is off and auto-scroll
 * is on.
 */
package com.brarano.app.ui.main;

import com.brarano.app.logic.videogame.VideoCallManager;
import com.brarano.app.logic.videogame.VideoManager;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.VideoPost;
import com.brarano.app.ui.video.fragment.BaseVideoRecyclerFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 介绍：短视频列表
 */
public class HomeVideoFragment extends BaseVideoRecyclerFragment {

    @Override
    public void loadFirstPage() {
        VideoManager.getInstance().loadFilter("0");
    }

    @Override
    public void loadNextPage() {
        VideoManager.getInstance().loadMoreFilter("0");
    }

    @Override
    public List<VideoPost> getVideos() {
        return VideoManager.getInstance().getFilterVideos("0");
    }

    @Override
    public boolean isNoMoreData() {
        // Negated because the manager reports whether more pages exist, while this method answers
        // whether loading should stop.
        return !VideoManager.getInstance().hasMoreFilter("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvPhoto(VideoManager.VideoEvent event) {
        // Only code 167 ends the refresh; every other event code is ignored here.
        switch (event.getCode()) {
            case 167:
                refreshComplete();
                break;
        }
    }

    @Override
    public boolean isSnapEnabled() {
        AnchorInfo anchorInfo = VideoCallManager.getInstance().getCurrentUserFromService();
        return anchorInfo == null || !anchorInfo.isValid();
    }
    @Override
    public boolean isLoopEnabled() {
        return false;
    }
    @Override
    public boolean isAutoScrollEnabled() {
        return true;
    }
}
