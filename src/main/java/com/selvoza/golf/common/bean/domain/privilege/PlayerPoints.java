/*
 * Point balance of one player at one club, keyed by player and club together. changePoints adjusts
 * the balance and adds the size of each change to either the rewarded or the consumed total.
 * Starting from zero, points therefore equals rewarded minus consumed.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;

/**
 * Points of a player at a club: positive changes count as rewarded, negative changes as consumed.
 */
@Entity(database = "privilege")
public class PlayerPoints implements Serializable {

	private static final long serialVersionUID = 1L;

	@Primary(order = 0)
	@Index(group = "0", order = 1)
	@NotNull
	private PlayerId playerId;

	@Primary(order = 1)
	@Index2(group = "1", order = 0, sparse = false)
	@Index(group = "0", order = 0)
	@NotNull
	private ClubId clubId;

	@Index2(group = "1", order = 1, sparse = false)
	private int points;

	private int totalConsumedPoints;
	private int totalRewardedPoints;

	public PlayerPoints(PlayerId playerId, ClubId clubId) {
		this.playerId = playerId;
		this.clubId = clubId;
	}

	/**
	 * A delta of 0 changes nothing. A delta of -30 lowers points by 30 and raises
	 * totalConsumedPoints by 30. points may go below zero, and int sums wrap on overflow.
	 */
	public void changePoints(int delta) {
		points += delta;
		if (delta > 0) {
			totalRewardedPoints += delta;
		} else if (delta < 0) {
			totalConsumedPoints -= delta;
		}
	}

	public ClubId getClubId() {
		return clubId;
	}

	public PlayerId getPlayerId() {
		return playerId;
	}

	public int getPoints() {
		return points;
	}

	public int getTotalConsumedPoints() {
		return totalConsumedPoints;
	}

	public int getTotalRewardedPoints() {
		return totalRewardedPoints;
	}

}
