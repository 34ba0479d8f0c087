/*
 * One-shot timer: start schedules a single run after getSeconds() seconds, and run reports 0 to
 * the listener instead of stepping the time.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

public class CountdownTimer extends BaseTimer
{

    public CountdownTimer(Handler handler, boolean countUp, int limit, TimerListener listener)
    {
        super(handler, countUp, limit, listener);
    }

    /** Fires once after the current time in seconds */
    @Override
    public void start()
    {
        if (handler != null)
        {
            // E.g. setSeconds(5) then start fires run once after 5000 ms.
            handler.postDelayed(this, this.getSeconds() * 1000);
        }
    }

    @Override
    public void setSeconds(int iInTime)
    {
        super.setSeconds(iInTime);
    }

    @Override
    public void run()
    {
        if (handler != null)
        {
            // Drops any other pending post so the tick is reported once.
            handler.removeCallbacks(this);
            if (listener != null)
                listener.onTick(0);
        }
    }
}
