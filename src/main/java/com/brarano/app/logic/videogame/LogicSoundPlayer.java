/*
 * A static front over SoundEffectManager for one-shot sounds and over LoopSoundPlayer for chained
 * playback. blockLoopSoundPlayEvent remembers the current sound id and AudioGetter, stops all
 * playback and makes startLoopPlay refuse to start. unBlockLoopSoundPlayEvent restores the getter
 * and restarts from the remembered id.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.AppLogger;
import com.brarano.app.logic.CameraManager;

public class LogicSoundPlayer {
	/**
	 * The three blocked fields are static and shared by all callers; the unblock call resets them.
	 */
	private static boolean blocked = false;
	private static String blockedSoundId = null;
	private static AudioGetter blockedGetter = null;
	
	public static void playSoundById(int id) {
		// The id is turned into a string and the volume is fixed at 1.
		playSoundInternal(id+"", 1);
	}
	
	private static void playSoundInternal(String rid, final int remindVolume) {
		if(rid == null || rid.length()<=0){
			return;
		}
		// One-shot sounds are skipped while the loop player is auto-advancing.
		if(isPlaying()){
			return;
		}
		SoundEffectManager.getInstance().loadSound(rid, remindVolume);
	}

	public static void stopAllSounds() {
		SoundEffectManager.getInstance().stopSound();
	}

	public static void setSoundListener(SoundPlayListener l){
		LoopSoundPlayer.getInstance().setCallback(l);
	}
	
	public static void setAudioGetter(AudioGetter getter){
		LoopSoundPlayer.getInstance().setAudioGetter(getter);
	}
	
	public static void startLoopPlay(String firstAudioUrl) {
		if(blocked){
			return;
		}
		// Also refuses to start while VoiceRecorder reports recording or CameraManager reports
		// ready.
		if(VoiceRecorder.getInstance().isRecording2() || CameraManager.getInstance().isReady()){
			return;
		}
		AppLogger.logMessage("LogicSoundPlayer startLoopPlayWithGetter. firstAudioId="+firstAudioUrl);
		LoopSoundPlayer.getInstance().play(firstAudioUrl);
	}

	public static boolean isPlaying() {
		return LoopSoundPlayer.getInstance().isAutoPlayNext();
	}
	
	public static String getCurrentSoundId() {
		return LoopSoundPlayer.getInstance().getCurrentId();
	}

	public static void stopLoopPlay() {
		AppLogger.logMessage("LogicSoundPlayer stopLoopPlay. ");
		// Clears the installed getter before stopping the player.
		setAudioGetter(null);
		LoopSoundPlayer.getInstance().stop();
	}
	
	public static void stopLoopPlayFor(AudioGetter getter) {
		AppLogger.logMessage("LogicSoundPlayer stopLoopPlay. ");
		// Stops only if the given getter is the one installed, so one caller cannot stop a loop
		// that another getter started.
		if(LoopSoundPlayer.getInstance().getAudioGetter() == getter){
			setAudioGetter(null);
			LoopSoundPlayer.getInstance().stop();
		}
	}

	public static void blockLoopSoundPlayEvent() {
		// Both values are read before stopLoopPlay clears the getter.
		blockedSoundId = getCurrentSoundId();
		blockedGetter = LoopSoundPlayer.getInstance().getAudioGetter();
		stopLoopPlay();
		stopAllSounds();
		blocked = true;
		AppLogger.logMessage("blockLoopSoundPlayEvent over. blockedSoundId="+blockedSoundId);
	}
	
	/**
	 * restart the loop play that blockLoopSoundPlayEvent stopped.
	 */
	public static void unBlockLoopSoundPlayEvent() {
		AppLogger.logMessage("unBlockLoopSoundPlayEvent start. blockedSoundId="+blockedSoundId);
		blocked = false;
		// If nothing was playing when blocked, nothing restarts. startLoopPlay can still decline
		// here because of recording or the camera.
		if(blockedSoundId!=null){
			setAudioGetter(blockedGetter);
			startLoopPlay(blockedSoundId);
		}
		blockedSoundId = null;
		blockedGetter = null;
	}

	public static void reset() {
		stopLoopPlay();
		setSoundListener(null);
		stopAllSounds();
	}
	
	public interface SoundPlayListener{
		public void onSoundStarted(String soundId);
		public void onLoopEnded();
		public void onPlayFailed(int index, String url);
	}
	
	public interface AudioGetter{
		public String LogicAudioGetter_getNextAudioId(String currentAudioId);
		public void LogicAudioGetter_setAudioMsgReaded(String audioId);
		public void LogicAudioGetter_audioPlayStoped();
	}
}
