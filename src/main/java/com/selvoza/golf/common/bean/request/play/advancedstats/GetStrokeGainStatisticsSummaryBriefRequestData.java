/*
 * Request for a brief stroke-gain summary. A required RoundStatisticsOption selects the rounds,
 * and an optional second option serves as the baseline. It can be narrowed by course and club, and
 * it carries a baseline type and user id. validate requires the option, validates the baseline
 * only when present, and requires a club id whenever a course id is set.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainStatisticsSummaryBriefRequestData extends ApiRequestData {

    private RoundStatisticsOption option;
    private RoundStatisticsOption baseline;
    private CourseId courseId;
    private ClubId clubId;
    /**
     * Added in a later client version than the class itself, and validate does not require it.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private StrokeGainHandicapBaselineType baselineType;
    private UserId userId;

    public RoundStatisticsOption getBaseline() {
        return baseline;
    }

    public StrokeGainHandicapBaselineType getBaselineType() {
        return baselineType;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public RoundStatisticsOption getOption() {
        return option;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setBaseline(RoundStatisticsOption baseline) {
        this.baseline = baseline;
    }

    public void setBaselineType(StrokeGainHandicapBaselineType baselineType) {
        this.baselineType = baselineType;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setOption(RoundStatisticsOption option) {
        this.option = option;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // The option is checked for null before its own validate call.
        Validator.checkNotNull("option", option);
        option.validate();
        // A null baseline is allowed and simply skipped.
        if (baseline != null) {
            baseline.validate();
        }
        // A course id alone is rejected; a club id alone is accepted.
        if (courseId != null) {
            Validator.checkRequired("clubId should not be null when courseId has value", clubId);
        }
    }
}
