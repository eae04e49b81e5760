/*
 * Record of one change to a player's points at a club, created through four static factories, one
 * for each Reason except UNKNOWN. Each factory fills the shared fields through the private
 * constructor, then the fields its reason needs: a check-in id with its day, a round id with its
 * date, or the consumed privilege. Consumption is stored as a negative delta, so summing deltas
 * gives the net change. No setters exist in this class.
 */
package com.selvoza.golf.common.bean.domain.privilege;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.util2.Clock;

@Entity(database = "privilege")
public class PointsChangeDetail implements WithId<PointsChangeDetailId> {

	public enum Reason {
		UNKNOWN, ADDED_BY_CHECKED_IN, ADDED_BY_RECORD_ROUND, CONSUMED, ADDED_BY_MANNUAL
	}

	@Primary
	private PointsChangeDetailId id;

	private Reason reason;

	@NotNull
	@Index(sparse = false)
	private ClubId clubId;

	/**
	 * The group 1 index annotations pair playerId with checkedInOrRoundDate, in that order.
	 */
	@Index(group = "1", order = 0, sparse = false)
	@NotNull
	private PlayerId playerId;

	private RoundId roundId;

	/**
	 * Set only when reason == Reason.ADDED_BY_CHECKED_IN
	 */
	private CheckInId checkInId;

	/**
	 * Set only when reason == Reason.CONSUMED
	 */
	private Privilege privilege;

	/**
	 * Date of the check-in or of the recorded round
	 */
	@Index(group = "1", order = 1, sparse = false)
	private long checkedInOrRoundDate;

	/**
	 * Negative for every CONSUMED entry. The adding factories store the value as given, without a
	 * sign check.
	 */
	private int deltaPoints;

	private long timestamp;

	private PointsChangeDetail(PointsChangeDetailId id, PlayerId playerId, ClubId clubId, int deltaPoints, Reason reason, long timestamp) {
		this.id = id;
		this.playerId = playerId;
		this.clubId = clubId;
		this.deltaPoints = deltaPoints;
		this.reason = reason;
		this.timestamp = timestamp;
	}

	/**
	 * The date is derived from timestamp with Clock.startOfDay rather than passed in; roundId and
	 * privilege stay null.
	 */
	public static PointsChangeDetail addedByCheckedIn(PointsChangeDetailId id, PlayerId playerId, ClubId clubId, int deltaPoints, long timestamp,
			CheckInId checkInId) {
		PointsChangeDetail detail = new PointsChangeDetail(id, playerId, clubId, deltaPoints, Reason.ADDED_BY_CHECKED_IN, timestamp);
		detail.checkInId = checkInId;
		detail.checkedInOrRoundDate = Clock.startOfDay(timestamp);
		return detail;
	}

	/**
	 * Sets only the shared fields: roundId, checkInId and privilege stay null, and
	 * checkedInOrRoundDate stays 0.
	 */
	public static PointsChangeDetail addedByMannual(PointsChangeDetailId id, PlayerId playerId, ClubId clubId, int deltaPoints, long timestamp) {
		return new PointsChangeDetail(id, playerId, clubId, deltaPoints, Reason.ADDED_BY_MANNUAL, timestamp);
	}

	/**
	 * Unlike the check-in factory, this one takes the date from the caller as roundDate and stores
	 * it unchanged.
	 */
	public static PointsChangeDetail addedByRecordRound(PointsChangeDetailId id, PlayerId playerId, ClubId clubId, int deltaPoints,
			long timestamp, RoundId roundId, long roundDate) {
		PointsChangeDetail detail = new PointsChangeDetail(id, playerId, clubId, deltaPoints, Reason.ADDED_BY_RECORD_ROUND, timestamp);
		detail.roundId = roundId;
		detail.checkedInOrRoundDate = roundDate;
		return detail;
	}

	/**
	 * Takes the amount as a positive number and stores its negation: passing 30 records -30, while
	 * 0 or a negative value throws IllegalArgumentException.
	 */
	public static PointsChangeDetail consumed(PointsChangeDetailId id, PlayerId playerId, ClubId clubId, int deltaPoints, long timestamp,
			Privilege privilege) {
		Preconditions.checkArgument(deltaPoints > 0);
		PointsChangeDetail detail = new PointsChangeDetail(id, playerId, clubId, -deltaPoints, Reason.CONSUMED, timestamp);
		detail.privilege = privilege;
		return detail;
	}

	public CheckInId getCheckInId() {
		return checkInId;
	}

	public long getCheckedInOrRoundDate() {
		return checkedInOrRoundDate;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public int getDeltaPoints() {
		return deltaPoints;
	}

	public PlayerId getPlayerId() {
		return playerId;
	}

	public Privilege getPrivilege() {
		return privilege;
	}

	public Reason getReason() {
		return reason;
	}

	public RoundId getRoundId() {
		return roundId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public PointsChangeDetailId getId() {
		return id;
	}
}
