/*
 * Describes one gift, with all its attributes kept as public strings as received.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class GiftItem implements Serializable {
	private static final long serialVersionUID = 704167272696988209L;

	public String name;
	public String giftId;
	public String typeId;
	public String combo;
	public String price;
	public String sound;
	public String imageUrl;
	public String animationUrl;

    public String sum ;
    public String catId ;

    /**
     * Parses sum as an int: "12" gives 12, while an empty value or text that Integer.parseInt
     * rejects, such as "abc", gives 0.
     */
    public int getSumInt() {
        if ( !StringUtil.isEmpty(sum) ) {
            try {
                return Integer.parseInt(sum) ;
            } catch (Exception ignored) {
            }
        }
        return 0 ;
    }
}
