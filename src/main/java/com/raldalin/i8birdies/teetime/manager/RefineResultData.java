/*
 * Serializable holder for refine-filter choices: distance, sort order, time and price ranges,
 * player count and hole count, all plain ints with plain getters and setters. Every field stays 0
 * until set, and nothing here checks that a min does not exceed its max.
 */
package com.raldalin.i8birdies.teetime.manager;

import java.io.Serializable;

public class RefineResultData implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable while the field set is
	 * unchanged, instead of relying on a UID computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** distance */
	private int distance;
	/** sort by value */
	private int sortBy;
	/** time range left value */
	private int timeRangeMin;
	/** time range right value */
	private int timeRangeMax;
	/** price range left value */
	private int priceRangeMin;
	/** price range right value */
	private int priceRangeMax;
	/** number of players */
	private int players;
	/** number of holes */
	private int holes;

	public int getDistance() {
		return distance;
	}

	public int getHoles() {
		return holes;
	}

	public int getPlayers() {
		return players;
	}

	public int getPriceRangeMax() {
		return priceRangeMax;
	}

	public int getPriceRangeMin() {
		return priceRangeMin;
	}

	public int getSortBy() {
		return sortBy;
	}

	public int getTimeRangeMax() {
		return timeRangeMax;
	}

	public int getTimeRangeMin() {
		return timeRangeMin;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setHoles(int holes) {
		this.holes = holes;
	}

	public void setPlayers(int players) {
		this.players = players;
	}

	public void setPriceRangeMax(int priceRangeMax) {
		this.priceRangeMax = priceRangeMax;
	}

	public void setPriceRangeMin(int priceRangeMin) {
		this.priceRangeMin = priceRangeMin;
	}

	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public void setTimeRangeMax(int timeRangeMax) {
		this.timeRangeMax = timeRangeMax;
	}

	public void setTimeRangeMin(int timeRangeMin) {
		this.timeRangeMin = timeRangeMin;
	}

}
