/*
 * Carries the parameters for a stroke-gain statistics summary request: the user, the handicap
 * baseline, the round option, an optional club and course scope, and the distance unit. Fields are
 * filled through setters and checked by validate. Fields with their own Since annotation are
 * marked for later client versions than the class itself.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainStatisticsSummaryRequestData extends ApiRequestData {

    private UserId userId;
    /**
     * validate never checks baselineType, so a request may arrive with it null.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private StrokeGainHandicapBaselineType baselineType;
    private RoundStatisticsOption option;
    private ClubId clubId;
    private CourseId courseId;
    private Setting.DistanceUnit distanceUnit;

    /**
     * A primitive boolean, so it reads as false whenever the client does not set it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_0)
    private boolean simpleModeDistribution;

    public StrokeGainHandicapBaselineType getBaselineType() {
        return baselineType;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public Setting.DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public RoundStatisticsOption getOption() {
        return option;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isSimpleModeDistribution() {
        return simpleModeDistribution;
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

    public void setDistanceUnit(Setting.DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setOption(RoundStatisticsOption option) {
        this.option = option;
    }

    public void setSimpleModeDistribution(boolean simpleModeDistribution) {
        this.simpleModeDistribution = simpleModeDistribution;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        // option is null-checked first because the next line calls its own validate, which would
        // otherwise fail with a NullPointerException instead of a validation error.
        Validator.checkNotNull("option", option);
        option.validate();

        Validator.checkNotNull("distanceUnit", distanceUnit);
        // A course scope needs its club. courseId without clubId fails, while clubId alone or
        // neither one passes; userId is not checked at all.
        if (courseId != null) {
            Validator.checkRequired("clubId should not be null when courseId has value", clubId);
        }
    }
}
