/*
 * Request for round statistics charts for one user, optionally narrowed to a club and course and
 * to a handicap range. The constructors reject nulls at once through Guava Preconditions, but the
 * setters do not. For that reason validate() checks userId and option again before delegating to
 * the option and testing the handicap range.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_13)
public class GetRoundStatisticsChartsRequestData extends ApiRequestData {
    private ClubId clubId;
    private CourseId courseId;
    /**
     * Has no constructor parameter, so it can only be set through setHandicapRangeType and stays
     * null otherwise.
     */
    private HandicapRangeType handicapRangeType;
    private RoundStatisticsOption option;
    private UserId userId;

    /**
     * Leaves clubId and courseId null. validate() accepts that because it never looks at either
     * field.
     */
    public GetRoundStatisticsChartsRequestData(UserId userId, RoundStatisticsOption option) {
        this.userId = Preconditions.checkNotNull(userId);
        this.option = Preconditions.checkNotNull(option);
    }

    /**
     * Each argument passes through checkNotNull, which throws NullPointerException on null, so
     * club and course are both required in this form.
     */
    public GetRoundStatisticsChartsRequestData(UserId userId, ClubId clubId, CourseId courseId, RoundStatisticsOption option) {
        this.userId = Preconditions.checkNotNull(userId);
        this.clubId = Preconditions.checkNotNull(clubId);
        this.courseId = Preconditions.checkNotNull(courseId);
        this.option = Preconditions.checkNotNull(option);
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public HandicapRangeType getHandicapRangeType() {
        return handicapRangeType;
    }

    public RoundStatisticsOption getOption() {
        return option;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
        this.handicapRangeType = handicapRangeType;
    }

    public void setOption(RoundStatisticsOption option) {
        this.option = option;
    }

    /**
     * Accepts null, unlike the constructors. Such a value is only caught later, when validate()
     * runs.
     */
    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkNotNull("option", this.option);
        // Called only after the option has passed its null check. The handicap test below treats
        // UNKNOWN the same as null, so either value skips the isForBenchmark check.
        this.option.validate();
        // only benchmark handicap ranges are accepted when one is given
        if (handicapRangeType != null && handicapRangeType != HandicapRangeType.UNKNOWN)
            Validator.checkArgument("invalid handicapRangeType", HandicapRangeType.isForBenchmark(handicapRangeType));
    }
}
