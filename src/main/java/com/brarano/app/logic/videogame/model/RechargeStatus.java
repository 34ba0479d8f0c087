/*
 * Reads two recharge flags from JSON keys isRechargeCard and isRechargeVIP as integers and exposes
 * each as a boolean that is true only for the value 1.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeStatus implements Serializable
{
    private static final long serialVersionUID = -1319080151969424297L;
    @SerializedName("isRechargeCard")
    private int isRechargeCard;
    @SerializedName("isRechargeVIP")
    private int isRechareVip;

    public boolean isRechargeCard()
    {
        return isRechargeCard == 1 ? true : false;
    }
    
    public boolean isRechargeVip()
    {
        return isRechareVip == 1 ? true : false;
    }
}
