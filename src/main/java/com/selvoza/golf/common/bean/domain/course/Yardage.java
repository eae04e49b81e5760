/*
 * Pairs one hole with one tee and stores a yardage for that pair as a double, which stays 0.0
 * until setYardage is called.
 */
package com.selvoza.golf.common.bean.domain.course;

public class Yardage {
	private HoleId holeId;
	private TeeId teeId;
	private double yardage; 
	
	public Yardage(HoleId holeId, TeeId teeId) {
		this.holeId = holeId;
		this.teeId = teeId;
	}

	public HoleId getHoleId() {
		return holeId;
	}

	public TeeId getTeeId() {
		return teeId;
	}

	public double getYardage() {
		return yardage;
	}

	public void setYardage(double yardage) {
		this.yardage = yardage;
	}
}
