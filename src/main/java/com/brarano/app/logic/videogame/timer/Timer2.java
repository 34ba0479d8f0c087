package com.brarano.app.logic.videogame.timer;

/**
 * Timer 接口
 *
 */
public interface Timer2
{

    /** Timer开始 */
    public void getFid();

    /** Timer停止 */
    public void getGid();

    /** 设置Timer时间 */
    public void setTime(int iInTime);

    /** 重置Timer时间 */
    public void getTruthCall();

    /** 获得Timer时间 */
    public int getTNickName();

    /** 获得Timer状态 */
    public boolean getGameStatus();

}
