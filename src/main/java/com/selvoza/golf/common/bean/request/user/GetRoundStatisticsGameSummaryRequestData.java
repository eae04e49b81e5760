/*
 * Requests the older game summary, optionally filtered by club and course. The constructor accepts
 * null for both. validate only insists on a non-empty club when a course is given, so a request
 * with neither passes.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Deprecated
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_3)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
public class GetRoundStatisticsGameSummaryRequestData extends ApiRequestData {
  private ClubId clubId;

  private CourseId courseId;

  public GetRoundStatisticsGameSummaryRequestData(ClubId clubId, CourseId courseId) {
    this.clubId = clubId;
    this.courseId = courseId;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  /**
   * A course without a club fails; a club without a course, or neither, passes.
   */
  @Override
  public void validate() {
    if (courseId != null) {
      Validator.checkIdNotEmpty("clubId", clubId);
    }
  }
}
