/*
 * Carries the user, club, course and CourseRankingType that pick out one I8 birdies leaderboard;
 * GetLeaderboardI8BirdiesResponseData is its reply. The constructor stores all four values exactly
 * as given, nulls included, and nothing is checked until validate() runs.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetLeaderboardI8BirdiesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // Required input fields
    private UserId userId;
    private ClubId clubId;
    private CourseId courseId;
    private CourseRankingType courseRankingType;

    public GetLeaderboardI8BirdiesRequestData(UserId userId, ClubId clubId, CourseId courseId,
                                       CourseRankingType courseRankingType) {
        this.userId = userId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.courseRankingType = courseRankingType;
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

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
        Validator.checkNotNull("courseRankingType", courseRankingType);
    }
}
