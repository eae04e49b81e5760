/*
 * Keeps a running point balance per club. Each grant or consumption updates its own lifetime total
 * and the net balance together, so netPoints stays equal to granted minus consumed.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.course.ClubId;

/**
 * Points balance of a club: granted points are added to the net points, consumed points are subtracted from them.
 */
@Entity(database = "privilege")
public class ClubPoints {

	@Primary
	private ClubId clubId;

	private int netPoints;

	private int totalConsumedPoints;
	private int totalGrantedPoints;

	public ClubPoints(ClubId clubId) {
		this.clubId = clubId;
	}

	/**
	 * There is no sign check: granting 100 and then consuming 30 gives a net of 70, and a negative
	 * amount moves both totals the opposite way.
	 */
	public void addToTotalConsumedPoints(int points) {
		this.totalConsumedPoints += points;
		this.netPoints -= points;
	}

	public void addToTotalGrantedPoints(int points) {
		this.totalGrantedPoints += points;
		this.netPoints += points;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public int getNetPoints() {
		return netPoints;
	}

	public int getTotalConsumedPoints() {
		return totalConsumedPoints;
	}

	public int getTotalGrantedPoints() {
		return totalGrantedPoints;
	}

}
