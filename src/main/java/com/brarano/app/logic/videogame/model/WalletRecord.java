/*
 * A MoneyRecord that adds public remarks and balance strings and inherits its type-to-text
 * mapping.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class WalletRecord extends MoneyRecord implements Serializable {

	private static final long serialVersionUID = -5354382153171060647L;

	public String remarks ;
	public String balance ;
}
