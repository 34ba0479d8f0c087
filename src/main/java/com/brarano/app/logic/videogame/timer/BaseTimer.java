/*
 * A one-second tick timer driven by an Android Handler. start posts this runnable after one
 * second, and each run moves time up from 0 or down from limit, reports it to the listener, and
 * reposts itself until the limit or zero is reached. Without a handler, start, stop and run do
 * nothing.
 */
package com.brarano.app.logic.videogame.timer;

import android.os.Handler;

public class BaseTimer implements Timer2, Runnable
{

    /** Timer更新的Handler */
    protected Handler handler;

    /** Timer更新的接口 */
    protected TimerListener listener;

    /** 是正序还是倒序 */
    private boolean countUp;

    /** Timer上限 */
    private int limit;

    /** 开始状态 */
    private boolean running;

    /** 当前时间 */
    private int time;

    public BaseTimer(Handler handler, boolean countUp, int limit, TimerListener listener)
    {
        this.handler = handler;
        this.listener = listener;
        this.countUp = countUp;
        this.limit = limit;
        this.running = false;
        if (countUp)
        {
            this.time = 0;
        }
        else
        {
            this.time = limit;
        }
    }

    @Override
    public void start()
    {
        if (handler != null)
        {
            handler.postDelayed(this, 1000);
            running = true;
        }
    }

    @Override
    public void stop()
    {
        if (handler != null)
        {
            handler.removeCallbacks(this);
            running = false;
        }
    }

    @Override
    public void setSeconds(int iInTime)
    {
        // Only replaces the current value without touching pending ticks, so the next tick
        // continues counting from it.
        this.time = iInTime;
    }

    @Override
    public void reset()
    {
        // Does not cancel a queued tick or change running, so a running timer keeps counting from
        // the restored value.
        if (countUp)
        {
            this.time = 0;
        }
        else
        {
            this.time = limit;
        }
    }

    @Override
    public int getSeconds()
    {
        return this.time;
    }

    @Override
    public boolean isRunning()
    {
        return this.running;
    }

    @Override
    public void run()
    {
        if (handler != null)
        {
            if (countUp)
            {
                time++;
            }
            else
            {
                time--;
            }
            // Clears every pending post of this runnable before reposting, so at most one tick
            // stays queued even after repeated start calls.
            handler.removeCallbacks(this);
            if (listener != null)
                listener.onTick(time);
            if (countUp)
            {
                // With limit 3, ticks report 1, 2 and 3, then no repost follows and running
                // becomes false.
                if (time < limit)
                {
                    handler.postDelayed(this, 1000);
                }
                else
                {
                    running = false;
                }
            }
            else
            {
                if (time > 0)
                {
                    handler.postDelayed(this, 1000);
                }
                else
                {
                    running = false;
                }
            }
        }
    }

}
