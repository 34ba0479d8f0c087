/*
 * Plays one looping ringtone at a time through a lazily created singleton. Each play call releases
 * any current MediaPlayer, then builds a new one from a raw resource at half volume on the music
 * stream and starts it. stopPlaying only halts the player, so it stays held until the next play
 * call releases it.
 */
package com.brarano.app.logic.videogame;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

/**
 * 拨号声
 * 
 */
public class CallRingtonePlayer {

	private static CallRingtonePlayer instance;

	private MediaPlayer mediaPlayer;

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		}
	};

	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Releasing on error drops the player and nulls the field; returning false reports the
			// error as not handled.
			releasePlayer();
			return false;
		}
	};

	public void playCallingRing() {
		startPlaying(R.raw.game_calling);
	}

	public void playRingtone(boolean isvip) {
		// VIP callers hear the rich_man tone and others the video_call tone; both loop until
		// stopped.
		if (isvip) {
			startPlaying(R.raw.rich_man);
		} else {
			startPlaying(R.raw.video_call);
		}
	}

	private void startPlaying(int resourceId) {
		try {
			// Releasing first keeps at most one player alive, so a second play call switches the
			// tone instead of overlapping it.
			releasePlayer();

			mediaPlayer = MediaPlayer.create(MeowApp.getAppContext(), resourceId);
			mediaPlayer.setVolume(0.5f, 0.5f);
			mediaPlayer.setLooping(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	public void stopPlaying() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CallRingtonePlayer getInstance() {
		if (instance == null) {
			instance = new CallRingtonePlayer();
		}
		return instance;
	}

}
