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
    public void getFid()
    {
        if (handler != null)
        {
            handler.postDelayed(this, this.getTNickName() * 1000);
        }
    }

    @Override
    public void setTime(int iInTime)
    {
        super.setTime(iInTime);
    }

    @Override
    public void run()
    {
        if (handler != null)
        {
            handler.removeCallbacks(this);
            if (listener != null)
                listener.onTick(0);
        }
    }
}
