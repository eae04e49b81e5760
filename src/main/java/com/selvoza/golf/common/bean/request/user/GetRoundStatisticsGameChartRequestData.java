/*
 * Requests a user's round-statistics game chart, optionally narrowed to one club and course. The
 * two-argument constructor leaves club and course null. The four-argument one requires all of
 * them, and Guava rejects each null with a NullPointerException.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_13)
public class GetRoundStatisticsGameChartRequestData extends ApiRequestData {
  private ClubId clubId;
  private CourseId courseId;

  private UserId userId;
  private RoundStatisticsOption option;

  public GetRoundStatisticsGameChartRequestData(UserId userId, RoundStatisticsOption option) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(option);
    this.userId = userId;
    this.option = option;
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

  /**
   * Repeats the checks on the fields as they stand: userId must be non-empty and option present. A
   * course may only come with its club, while a club alone or neither passes.
   */
  @Override
  public void validate() {
    Validator.checkIdNotEmpty("userId", userId);
    Validator.checkNotNull("option", option);
    if (courseId != null) {
      Validator.checkIdNotEmpty("clubId", clubId);
    }
  }

  public GetRoundStatisticsGameChartRequestData(
      UserId userId, RoundStatisticsOption option, ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkNotNull(option);
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.userId = userId;
    this.option = option;
    this.clubId = clubId;
    this.courseId = courseId;
  }
}
