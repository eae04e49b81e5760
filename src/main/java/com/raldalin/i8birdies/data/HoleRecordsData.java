/*
 * Fixed record of one hole's par, handicap index and birdie count, set once in the constructor
 * with no setters; it also exposes -1 as INVALID_VALUE.
 */
package com.raldalin.i8birdies.data;

import java.io.Serializable;

public class HoleRecordsData implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int INVALID_VALUE = -1;
	
	private int par;
	
	private int hdcp;
	
	private int birdies;
	
	public HoleRecordsData(int par, int hdcp, int birdies) {
		this.par = par;
		this.hdcp = hdcp;
		this.birdies = birdies;
	}
	
	public int getPar() {
		return par;
	}

	public int getHdcp() {
		return hdcp;
	}
	
	public int getBirdies() {
		return birdies;
	}

}
