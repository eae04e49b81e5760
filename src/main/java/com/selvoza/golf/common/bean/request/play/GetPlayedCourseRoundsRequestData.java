/*
 * Asks for the rounds one user played on one course of a club, limited to nine- or eighteen-hole
 * play. The constructor rejects null ids and any other hole type with Guava preconditions.
 * validate repeats the checks through Validator, so values that reach validate without passing the
 * constructor are still checked.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_0)
@Encryption(Encryption.Type.AES_USER)
public class GetPlayedCourseRoundsRequestData extends ApiRequestData {

    private ClubId clubId;
    private CourseId courseId;
    private UserId userId;
    private PlayHoleType playHoleType;

    public GetPlayedCourseRoundsRequestData(ClubId clubId, CourseId courseId, UserId userId, PlayHoleType playHoleType) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkNotNull(userId);
        // Only NINE_HOLES and EIGHTEEN_HOLES pass; null or any other constant throws
        // IllegalArgumentException here.
        Preconditions.checkArgument(playHoleType == PlayHoleType.NINE_HOLES || playHoleType == PlayHoleType.EIGHTEEN_HOLES);

        this.clubId = clubId;
        this.courseId = courseId;
        this.userId = userId;
        this.playHoleType = playHoleType;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public PlayHoleType getPlayHoleType() {
        return playHoleType;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // checkIdNotEmpty goes beyond the constructor's null checks and also rejects ids that
        // Validator counts as empty.
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
        Validator.checkIdNotEmpty("userId", userId);
        // Same hole-type rule as the constructor, repeated for request validation.
        Validator.checkArgument("playHoleType", (playHoleType == PlayHoleType.NINE_HOLES || playHoleType == PlayHoleType.EIGHTEEN_HOLES));
    }
}
