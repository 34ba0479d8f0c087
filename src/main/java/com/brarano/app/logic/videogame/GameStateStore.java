/*
 * Decides when a virtual call may be requested and keeps the counters that throttle it, persisted
 * through AppSettings. Call info or an unsuccessful call-status reply schedules a delayed message
 * 3202 on the async handler. When it fires, a user with more than one card reschedules and any
 * other user gets a profile refresh. A reply that VideoCallManager accepts records a shown call
 * instead of rescheduling. Scheduling happens only after enableTimer has set timerEnabled and
 * while canShowCall allows it, and each schedule first cancels any queued 3202, so at most one is
 * pending.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.Log;

import com.brarano.app.logic.handler.MessageHandler;
import com.brarano.app.logic.request2.FidMessages;
import com.brarano.app.logic.request2.GameDataMessages;
import com.brarano.app.logic.videogame.model.AnchorInfo;
import com.brarano.app.logic.videogame.model.RechargeStatus;
import com.brarano.app.network.NetworkManager;
import com.brarano.app.util.AppSettings;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.ThreadUtil;
import com.brarano.app.util.callback.TaskCallback;

public class GameStateStore extends MessageHandler {
	/**
	 * These delays are chosen by the ordinal of the upcoming call in getDelay.
	 */
	private static int delayFirst = 10 * 1000;
	private static int delaySecond = 30 * 1000;
	private static int delayThird = 40 * 1000;
	/**
	 * minInterval (30 min) and dayMillis (24 h) bound the show-count limits in canShowCall.
	 */
	private static int minInterval = 30 * 60 * 1000;
	private static int dayMillis = 24 * 60 * 60 * 1000;
	private static volatile GameStateStore instance;

	/**
	 * startTime is when this instance loaded its state; firstShowTime equals it when no first
	 * timestamp was stored.
	 */
	private long startTime = 0;
	private long firstShowTime = 0;
	private long lastShowTime = 0;
	private int showCount;
	private boolean timerEnabled = false;
	private RechargeStatus callInfo;

	private GameStateStore() {
		this.loadState();
	}

	public static GameStateStore getInstance() {
		if (instance == null) {
			synchronized (GameStateStore.class) {
				if (instance == null) {
					GameStateStore store = new GameStateStore();
					instance = store;
				}
			}
		}
		return instance;
	}

	@Override
	public void onAsynThread(Message msg) {
		switch (msg.what) {
		case 3202: {
			AnchorInfo hostUserInfo = VideoCallManager.getInstance().getCurrentUserFromService();
			if (hostUserInfo != null && hostUserInfo.getCardCount() > 1) {
				scheduleTimer();
			} else {
				UserProfileCache.getInstance().refreshCurrentUserFirst();
			}
			break;
		}

		default:
			super.onAsynThread(msg);
			break;
		}
	}

	@Override
	protected void onResult(int method, int retcode, Object target, Object response) {
		switch (method) {
		case 191: {
			if (retcode == 0 && response != null) {
				GameDataMessages.GameDataResponse resp = (GameDataMessages.GameDataResponse) response;
				if (resp.getData() != null) {

					// Only a notice that VideoCallManager accepts counts as shown; returning here
					// skips rescheduling, so the timer restarts only on a later trigger.
					boolean result = VideoCallManager.getInstance().onCallNotice(resp.getData());
					if (result) {
						recordCallShown(true);
						return;
					}
				}
			}

			// An error code, empty data or a rejected notice all fall through to rescheduling.
			scheduleTimer();
			break;

		}
		}
	}

	public void requestVirtualCall(final String fid) {
		if (StringUtil.isEmpty(fid)) {
			return;
		}

		// An empty fid sends nothing; otherwise the request goes out 300 ms later from
		// ThreadUtil's delayed callback.
		ThreadUtil.runDelayed(300L, new TaskCallback() {
			public void run(Object... tag) {

				FidMessages.FidRequest request = new FidMessages.FidRequest();
				request.setFid(fid);
				NetworkManager.getInstance().request(request, GameStateStore.this);
			}
		});

	}

	private void requestCallStatus() {
		if (canShowCall()) {
			GameDataMessages.GameDataRequest request = new GameDataMessages.GameDataRequest();
			NetworkManager.getInstance().request(request, this);
		}
	}

	public void stop() {
		// Updates the timestamps without counting a show, then tries to restart the timer.
		recordCallShown(false);
		enableTimer();
	}

	public void recordCallShown(boolean shouldIncrease) {
		lastShowTime = System.currentTimeMillis();
		// The first timestamp is written only while no show has been counted, so calling stop()
		// before any show keeps moving it forward.
		if (showCount == 0) {
			firstShowTime = lastShowTime;
			AppSettings.setViretalCallFirstTimestamp(firstShowTime);
		}
		AppSettings.setViretalCallTimestamp(lastShowTime);

		if (shouldIncrease) {
			showCount++;
		}
		AppSettings.setViretalCallTime(showCount);
	}

	private void loadState() {
		firstShowTime = AppSettings.getViretalCallFirstTimestamp();
		lastShowTime = AppSettings.getViretalCallTimestamp();
		showCount = AppSettings.getViretalCallTime();

		// With no stored first timestamp, the first show is taken as now, and a missing last
		// timestamp falls back to the first.
		startTime = System.currentTimeMillis();

		if (firstShowTime == 0) {
			firstShowTime = startTime;
		}

		if (lastShowTime == 0) {
			lastShowTime = firstShowTime;
		}
	}

	/**
	 * times is the ordinal of the next call; scheduleTimer passes showCount + 1, so showCount 0
	 * gives 10 000 ms, showCount 2 gives 40 000 ms and any other count gives 30 000 ms.
	 */
	private long getDelay(int times) {
		if (times == 1) {
			return delayFirst;
		}
		if (times == 3)
			return delayThird;

		return delaySecond;
	}

	/**
	 * Checked in order: 7 or more shows never pass; 3 or more pass only if the first show was over
	 * 30 min before startTime; within 24 h of the first show at most 5 pass. After 24 h the count
	 * is raised to at least 5. For example, showCount 4 with the first show 25 h ago becomes 5 and
	 * is allowed, and the raised value is persisted only by the next recordCallShown.
	 */
	private boolean canShowCall() {
		if (showCount >= 7) {
			Log.d("VirtalCall", "showcall times >= " + showCount);
			return false;
		}

		if (showCount >= 3) {
			if (firstShowTime == startTime || Math.abs(startTime - firstShowTime) <= minInterval) {
				Log.d("VirtalCall", "30min showcall times >= " + showCount);
				return false;
			}
		}

		if (Math.abs(System.currentTimeMillis() - firstShowTime) > dayMillis) {
			if (showCount < 5) {
				showCount = 5;
			}
		} else if (showCount >= 5) {
			Log.d("VirtalCall", "24h showcall times>=" + showCount);
			return false;
		}

		Log.d("VirtalCall", "canShowVirtalCall times=" + showCount);
		return true;
	}

	private void scheduleTimer() {
		cancelTimer();

		if (!canShowCall() || !timerEnabled) {
			return;
		}

		Message msg = getAsyncHandle().obtainMessage(3202);
		long delayTime = getDelay(showCount + 1);
		Log.d("VirtalCall", "startVirtalCallTimer times=" + (showCount + 1) + ",delayTime=" + delayTime);
		sendToAsynThread(msg, delayTime);

	}

	private void cancelTimer() {
		getAsyncHandle().removeMessages(3202);
	}

	public void disableTimer() {
		this.timerEnabled = false;
		this.cancelTimer();
	}

	public void enableTimer() {
		AnchorInfo userInfo = VideoCallManager.getInstance().getCurrentUserFromService();
		// The timer is enabled only for a current user with gender 1; otherwise timerEnabled keeps
		// its previous value.
		if (userInfo != null && userInfo.getGender() == 1) {
			this.timerEnabled = true;
			this.scheduleTimer();
		}
	}

	public void reset() {
		disableTimer();
		callInfo = null;
		// Clearing the singleton makes the next getInstance build a fresh store that reloads its
		// counters from AppSettings.
		instance = null;
	}

	public void onCallInfo(RechargeStatus info) {
		if (info != null) {
			callInfo = info;
			final AnchorInfo currInfo = VideoCallManager.getInstance().getCurrentUserFromService();
			// Users with both a recharge card and VIP, or with more than one card, only get the
			// timer. Others query call status right away, and that query still has to pass
			// canShowCall.
			if (currInfo != null && (currInfo.isRechargeCard() && currInfo.isRechargeVip() || currInfo.getCardCount() > 1)) {
				this.scheduleTimer();
			} else {
				this.requestCallStatus();
			}
		} else {
			this.scheduleTimer();
		}
	}
}
