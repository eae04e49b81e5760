package com.raldalin.i8birdies.data;

import java.io.Serializable;

/**
 * One credit reward row of a club's privileges: the credits and the time they are earned in.
 * Integer.MIN_VALUE credits marks the placeholder row. Read-only after construction.
 */
public class PointsRewardData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int points;
	private String summary;

	public PointsRewardData(int points, String summary) {
		this.points = points;
		this.summary = summary;
	}

	public int getPoints() {
		return this.points;
	}

	public String getSummary() {
		return this.summary;
	}
}
