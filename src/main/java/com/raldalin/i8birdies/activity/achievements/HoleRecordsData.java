/*
 * Holds one hole's par, handicap and birdie count as a serializable row for the hole records list.
 */
package com.raldalin.i8birdies.activity.achievements;

import java.io.Serializable;

public class HoleRecordsData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marks par and handicap as unknown when the club has no hole data.
	 */
	public static final int INVALID_VALUE = -1;

    private int par;

    private int hdcp;

    private int birdies;

    public HoleRecordsData(int par, int hdcp, int birdies) {
        this.par = par;
        this.hdcp = hdcp;
        this.birdies = birdies;
    }

    public int getBirdies() {
        return birdies;
    }

    public int getHdcp() {
        return hdcp;
    }

    public int getPar() {
        return par;
    }

}
