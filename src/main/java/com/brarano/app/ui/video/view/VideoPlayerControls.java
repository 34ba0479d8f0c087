/*
 * Adds the action-listener setter to the visibility controls of a video view.
 */
package com.brarano.app.ui.video.view;

/**
 * Function:video player 控制器
 */
public interface VideoPlayerControls extends VideoVisibilityControls {

    void setVGPhotoListener(VideoActionListener listener);
}
