/*
 * Receives each tick: the seconds value after the step, or 0 from CountdownTimer.
 */
package com.brarano.app.logic.videogame.timer;

public interface TimerListener
{
    public void onTick(int time);
}
