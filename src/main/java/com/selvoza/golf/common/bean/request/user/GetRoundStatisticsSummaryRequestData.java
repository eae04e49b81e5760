/*
 * Requests a round-statistics summary for one user. It takes an optional club and course, a
 * required option, and an optional baseline option and baseline type to compare against. Both
 * constructors demand a non-null user and option, and the four-argument form also demands club and
 * course; baseline and baselineType are set afterwards. validate rechecks these fields and
 * requires any baseline to use the option's hole type.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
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
@Since(clientVersion = ClientVersion.VERSION_15_3)
public class GetRoundStatisticsSummaryRequestData extends ApiRequestData {
  private RoundStatisticsOption baseline;

  /**
   * Added in a later client version than the class, so requests from earlier clients leave it
   * null; validate does not check it.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_14)
  private StrokeGainHandicapBaselineType baselineType;

  private ClubId clubId;

  private CourseId courseId;

  private UserId userId;
  private RoundStatisticsOption option;

  public GetRoundStatisticsSummaryRequestData(UserId userId, RoundStatisticsOption option) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(option);
    this.userId = userId;
    this.option = option;
  }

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

  /**
   * Can set option to null after construction, past the constructor check; validate is what
   * rejects that.
   */
  public void setOption(RoundStatisticsOption option) {
    this.option = option;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("userId", userId);
    if (courseId != null) {
      Validator.checkIdNotEmpty("clubId", clubId);
    }
    // Must run before option.validate(), which would otherwise be called on a null reference.
    Validator.checkNotNull("option", option);
    option.validate();
    // The baseline is optional; when given, a hole-type mismatch, such as a nine-hole option with
    // an eighteen-hole baseline, fails here before the baseline's own validation runs.
    if (baseline != null) {
      Validator.checkArgument(
          "baseline.playHoleType should be same with option's",
          baseline.getPlayHoleType() == option.getPlayHoleType());
      baseline.validate();
    }
  }

  public GetRoundStatisticsSummaryRequestData(
      UserId userId, ClubId clubId, CourseId courseId, RoundStatisticsOption option) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    Preconditions.checkNotNull(option);
    this.userId = userId;
    this.clubId = clubId;
    this.courseId = courseId;
    this.option = option;
  }
}
