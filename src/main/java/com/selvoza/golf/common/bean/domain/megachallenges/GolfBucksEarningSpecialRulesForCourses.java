/*
 * megaChallenges entity holding a named preset of special Golf Bucks earning terms for one club
 * and course, with a play-round reward rate that applies between a start and an end timestamp. The
 * constructor requires non-null ids, a non-empty group name and positive timestamps with the start
 * no later than the end. Club, course, start and end form one index group in that order. No setter
 * repeats any of the constructor's checks.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.io.Serializable;

/**
 * Special Golf Bucks earning rules for a club's course, valid between a start and an end timestamp.
 */
@Entity(database = "megaChallenges")
@Since(12)
public class GolfBucksEarningSpecialRulesForCourses implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The rule id is indexed but not marked Primary, unlike the keys of the sibling entities.
	 */
	@Index
	@NotNull
	private GolfBucksEarningSpecialRulesForCoursesId ruleId;

	@Index(group = "clubId, courseId, startDateTimestamp and endDateTimestamp", order = 0)
	@NotNull
	private ClubId clubId;

	@Index(group = "clubId, courseId, startDateTimestamp and endDateTimestamp", order = 1)
	@NotNull
	private CourseId courseId;

	/**
	 * Name for the preset of the special rules for the courses.
	 *
	 * Cannot be null or empty
	 */
	@NotNull
	private String specialGroupName;


	/**
	 * Reward rate of played rounds for these special rules
	 */
	private double playRoundRewardRate;

	@Index(group = "clubId, courseId, startDateTimestamp and endDateTimestamp", order = 2)
	private long startDateTimestamp;


	@Index(group = "clubId, courseId, startDateTimestamp and endDateTimestamp", order = 3)
	private long endDateTimestamp;

	public GolfBucksEarningSpecialRulesForCourses(GolfBucksEarningSpecialRulesForCoursesId ruleId, ClubId clubId,
		CourseId courseId, String specialGroupName, double playRoundRewardRate, long startDateTimestamp,
		long endDateTimestamp) {
		checkNotNull(ruleId);
		checkNotNull(clubId);
		checkNotNull(courseId);
		// Both null and "" fail with IllegalArgumentException; a name made only of spaces passes.
		checkArgument(!Strings.isNullOrEmpty(specialGroupName));
		// Zero is rejected for both timestamps.
		checkArgument(startDateTimestamp > 0);
		checkArgument(endDateTimestamp > 0);
		// Start 1000 with end 1000 passes as a one-instant window; start 2000 with end 1000 fails,
		// and as a checkState it throws IllegalStateException rather than
		// IllegalArgumentException.
		checkState(startDateTimestamp <= endDateTimestamp);

		this.ruleId = ruleId;
		this.clubId = clubId;
		this.courseId = courseId;
		this.specialGroupName = specialGroupName;
		// The rate is not range-checked here, unlike in the tournament rule, so a negative value
		// is stored as given.
		this.playRoundRewardRate = playRoundRewardRate;
		this.startDateTimestamp = startDateTimestamp;
		this.endDateTimestamp = endDateTimestamp;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public long getEndDateTimestamp() {
		return endDateTimestamp;
	}

	public double getPlayRoundRewardRate() {
		return playRoundRewardRate;
	}

	public GolfBucksEarningSpecialRulesForCoursesId getRuleId() {
		return ruleId;
	}

	public String getSpecialGroupName() {
		return specialGroupName;
	}

	public long getStartDateTimestamp() {
		return startDateTimestamp;
	}

	public void setClubId(ClubId clubId) {
		this.clubId = clubId;
	}

	public void setCourseId(CourseId courseId) {
		this.courseId = courseId;
	}

	public void setEndDateTimestamp(long endDateTimestamp) {
		// Setting the end without checks can leave it before the start, which the constructor
		// would reject.
		this.endDateTimestamp = endDateTimestamp;
	}

	public void setPlayRoundRewardRate(double playRoundRewardRate) {
		this.playRoundRewardRate = playRoundRewardRate;
	}

	public void setRuleId(GolfBucksEarningSpecialRulesForCoursesId ruleId) {
		this.ruleId = ruleId;
	}

	public void setSpecialGroupName(String specialGroupName) {
		// Accepts null or "", which the constructor rejects.
		this.specialGroupName = specialGroupName;
	}

	public void setStartDateTimestamp(long startDateTimestamp) {
		this.startDateTimestamp = startDateTimestamp;
	}
}
