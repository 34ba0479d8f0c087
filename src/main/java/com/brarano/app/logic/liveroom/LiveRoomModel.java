/*
 * Marker type for the parameters a LiveRoomPresenter is started with.
 */
package com.brarano.app.logic.liveroom;

public interface LiveRoomModel {
}
