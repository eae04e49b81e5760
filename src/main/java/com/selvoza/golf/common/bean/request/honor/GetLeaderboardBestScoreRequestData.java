/*
 * Request payload for a leaderboard best score. The constructor is private, so instances come from
 * two static factories. One builds a friends ranking shape that holds only a user ranking type.
 * The other builds a course ranking shape with club, course, course ranking type and an optional
 * round id. validate requires a user id, then branches on which ranking type is set. Each branch
 * checks that the type is a best score kind and that the other shape's fields are absent.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetLeaderboardBestScoreRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	private UserId userId;

	// If userRankingType is not null, load User Ranking
	private UserRankingType userRankingType;

	// If courseRankingType is not null, load Course Ranking
	private CourseRankingType courseRankingType;

	// If loading Course Ranking, the course Id.
	private ClubId clubId;
	private CourseId courseId;

	/**
	 * Marked with a later Since version than the class. Being final, it is set only by the private
	 * constructor.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_10)
	private final RoundId bestScoreRoundId;

	private GetLeaderboardBestScoreRequestData(UserId userId, UserRankingType userRankingType, ClubId clubId,
			CourseId courseId, CourseRankingType courseRankingType, RoundId bestScoreRoundId) {
		this.userId = userId;
		this.userRankingType = userRankingType;
		this.courseRankingType = courseRankingType;
		this.clubId = clubId;
		this.courseId = courseId;
		this.bestScoreRoundId = bestScoreRoundId;
	}

	public static GetLeaderboardBestScoreRequestData ofCourseRanking(UserId userId, ClubId clubId, CourseId courseId,
			CourseRankingType courseRankingType, RoundId bestScoreRoundId) {
		return new GetLeaderboardBestScoreRequestData(userId, null, clubId, courseId, courseRankingType,
				bestScoreRoundId);
	}

	public static GetLeaderboardBestScoreRequestData ofFriendRanking(UserId userId, UserRankingType userRankingType) {
		// Passes null for every course field and for the round id, so validate takes the first
		// branch. For example, ofFriendRanking(u, BEST_SCORE_9HOLES) passes that branch and skips
		// the round id check.
		return new GetLeaderboardBestScoreRequestData(userId, userRankingType, null, null, null, null);
	}

	public RoundId getBestScoreRoundId() {
		return bestScoreRoundId;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public CourseRankingType getCourseRankingType() {
		return courseRankingType;
	}

	public UserId getUserId() {
		return userId;
	}

	public UserRankingType getUserRankingType() {
		return userRankingType;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("userId", userId);
		// The user ranking type is tested first. If both types were set, this branch runs and then
		// fails because courseRankingType is not null.
		if (userRankingType != null) {
			Validator.checkArgument(
					"Invalid userRankingType",
					userRankingType == UserRankingType.BEST_SCORE
							|| userRankingType == UserRankingType.BEST_SCORE_9HOLES);
			Validator.checkArgument("courseRankingType should be null", courseRankingType == null);
			Validator.checkArgument("clubId should be null", clubId == null);
			Validator.checkArgument("courseId should be null", courseId == null);

		} else if (courseRankingType != null) {
			Validator.checkIdNotEmpty("clubId", clubId);
			Validator.checkIdNotEmpty("courseId", courseId);
			Validator.checkArgument(
					"Invalid courseRankingType",
					courseRankingType == CourseRankingType.ALL_BEST_SCORE
							|| courseRankingType == CourseRankingType.THIS_MONTH_BEST_SCORE
							|| courseRankingType == CourseRankingType.THIS_YEAR_BEST_SCORE);
		} else {
			// Reached only when both ranking types are null. The constant false argument makes
			// this check reject the request with the given message.
			Validator.checkArgument("userRankingType and courseRankingType can't be all null", false);
		}

		// In the friends branch courseRankingType is null, so a round id there fails this check.
		// In the course branch the type has already passed the same three-way test, so
		// ALL_BEST_SCORE with a round id passes.
		if (bestScoreRoundId != null) {
			Validator.checkRequired(
					"bestScoreRoundId is only for ALL_BEST_SCORE | THIS_MONTH_BEST_SCORE | THIS_YEAR_BEST_SCORE",
					courseRankingType == CourseRankingType.ALL_BEST_SCORE
							|| courseRankingType == CourseRankingType.THIS_MONTH_BEST_SCORE
							|| courseRankingType == CourseRankingType.THIS_YEAR_BEST_SCORE);
		}
	}
}
