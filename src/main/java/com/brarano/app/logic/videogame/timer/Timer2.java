package com.brarano.app.logic.videogame.timer;

/**
 * Timer 接口
 *
 */
public interface Timer2
{

    /** Timer开始 */
    public void start();

    /** Timer停止 */
    public void stop();

    /** 设置Timer时间 */
    public void setSeconds(int iInTime);

    /** 重置Timer时间 */
    public void reset();

    /** 获得Timer时间 */
    public int getSeconds();

    /** 获得Timer状态 */
    public boolean isRunning();

}
