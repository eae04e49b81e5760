/*
 * Deprecated response bundling a user's stats: a name card, round briefs, club briefs, round
 * statistics, a user counter and a few scalar totals. It declares no constructor, so every field
 * starts at its default (0 or 0.0f for numbers, null for objects and lists) and is filled only
 * through setters. Because of this, a reader cannot tell an unset count from a real zero. Two
 * scalar fields carry their own version tags on top of the class's.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_7)
@Since(clientVersion = ClientVersion.VERSION_9_5)
public class GetStatsResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	@Since(clientVersion = ClientVersion.VERSION_10_4)
	private float avgScore;

	private List<ClubBrief2> clubBrief2s;

	private NameCard nameCard;

	private List<RoundBrief> roundBriefs;

	private RoundStatistics roundStatistics;

	/**
	 * Left at 0 if setShotCount is never called.
	 */
	private int shotCount;

	private int stickCount;

	/**
	 * Added at an earlier client version than avgScore, and deprecated at the version where
	 * avgScore was added.
	 */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_4)
	@Since(clientVersion = ClientVersion.VERSION_9_8)
	private float swingRating;

	private UserCounter userCounter;

	public float getAvgScore() {
		return avgScore;
	}

	public List<ClubBrief2> getClubBrief2s() {
		return clubBrief2s;
	}

	public NameCard getNameCard() {
		return nameCard;
	}

	public List<RoundBrief> getRoundBriefs() {
		return roundBriefs;
	}

	public RoundStatistics getRoundStatistics() {
		return roundStatistics;
	}

	public int getShotCount() {
		return shotCount;
	}

	public int getStickCount() {
		return stickCount;
	}

	public float getSwingRating() {
		return swingRating;
	}

	public UserCounter getUserCounter() {
		return userCounter;
	}

	public void setAvgScore(float avgScore) {
		this.avgScore = avgScore;
	}

	public void setClubBrief2s(List<ClubBrief2> clubBrief2s) {
		this.clubBrief2s = clubBrief2s;
	}

	public void setNameCard(NameCard nameCard) {
		this.nameCard = nameCard;
	}

	public void setRoundBriefs(List<RoundBrief> roundBriefs) {
		this.roundBriefs = roundBriefs;
	}

	public void setRoundStatistics(RoundStatistics roundStatistics) {
		this.roundStatistics = roundStatistics;
	}

	public void setShotCount(int shotCount) {
		this.shotCount = shotCount;
	}

	public void setStickCount(int stickCount) {
		this.stickCount = stickCount;
	}

	public void setSwingRating(float swingRating) {
		this.swingRating = swingRating;
	}

	public void setUserCounter(UserCounter userCounter) {
		this.userCounter = userCounter;
	}

}
