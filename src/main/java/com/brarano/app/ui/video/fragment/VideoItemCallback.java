/*
 * Callbacks an item view uses to check, unlock or buy a video.
 */
package com.brarano.app.ui.video.fragment;

public interface VideoItemCallback<T> {
    void onVipRequired(T video);
    void onUnlockVideo(T video);
    boolean isPlayable(T video);
    String getBuyHint();
}
