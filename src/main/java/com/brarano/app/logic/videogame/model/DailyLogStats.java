/*
 * Carries one day's call and income counters as parsed by Gson. The private counters are read from
 * the JSON keys dlVideoDiamond and dlVideoCount. dlGiftDiamond has no annotation, so Gson binds it
 * by its field name.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DailyLogStats implements Serializable {
	private static final long serialVersionUID = -2857024477143342503L;
	
	private @SerializedName("nMissedCallCount") int nMissedCallCount ;
	private @SerializedName("dlCallDiamond") int dlCallDiamond ;
	private @SerializedName("dlMissedDiamond") int dlMissedDiamond ;
	private @SerializedName("dlAnsweredCount") int dlAnsweredCount ;

	private @SerializedName("dlVideoDiamond") int dlPrivateDiamond ;
	private @SerializedName("dlVideoCount") int dlPrivateCount ;
	
	private @SerializedName("dlMatchDiamond") int dlMatchDiamond ;
	private @SerializedName("dlMatchCount") int dlMatchCount ;
	
	private @SerializedName("dlTotalDiamond") int dlTotalDiamond ;
	
	private int dlGiftDiamond ;

    @SerializedName("dlGiftCount")
    private int dlGiftCount;
	
	public int getDlGiftDiamond() {
		return dlGiftDiamond ;
	}

    public int getDlGiftCount() {
        return dlGiftCount;
    }

	public int getDlMissedDiamond() {
		return dlMissedDiamond ;
	}

	public int getDlAnsweredCount() {
		return dlAnsweredCount ;
	}
	
	public int getNMissedCallCount() {
		return nMissedCallCount ;
	}
	
	public int getDlCallDiamond() {
		return dlCallDiamond;
	}
	
	public int getDlPrivateDiamond() {
		return dlPrivateDiamond ;
	}
	
	public int getDlPrivateCount() {
		return dlPrivateCount ;
	}
	
	public int getDlMatchDiamond() {
		return dlMatchDiamond ;
	}
	
	public int getDlMatchCount() {
		return dlMatchCount ;
	}
	
	/**
	 * Percentage of calls answered, as a whole number truncated by integer division: 9 answered
	 * and 3 missed give 900 / 12 = 75. With no calls at all it returns 0 instead of dividing by
	 * zero.
	 */
	public int getAnsweredRate() {
		int totalCount = nMissedCallCount + dlAnsweredCount ;
		return totalCount > 0 ? (100*dlAnsweredCount) / totalCount : 0 ;
	}

	/** the day's total diamond income */
	public int getTodayEarn() {
		return dlTotalDiamond ;
	}
}
