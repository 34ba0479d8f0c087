/*
 * An AnchorInfo that implements Equivalent and adds private waitTime and giftCnt strings, with no
 * accessors declared here.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.compare.Equivalent;

import java.io.Serializable;

public class WaitingGift extends AnchorInfo implements Equivalent, Serializable {
	private static final long serialVersionUID = 2674656929632838519L;
    private String waitTime;

    private String giftCnt;
}
