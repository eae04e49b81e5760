/*
 * Requests course insights for one club and course, optionally narrowed to a handicap range. The
 * constructor requires both ids. validate rechecks the ids and normalizes the range. Code that
 * reads handicapRangeType should run after validate, because before it the field may be null or
 * UNKNOWN.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_8)
public class GetCourseInsightsRequestData extends ApiRequestData {

  /**
   * The ranges validate accepts; ImmutableList cannot be modified, and ALL is included so the
   * default chosen in validate always passes.
   */
  public static final List<HandicapRangeType> HANDICAP_RANGE_TYPES = ImmutableList.of(
      HandicapRangeType.ALL, HandicapRangeType.LESS_THAN_0, HandicapRangeType.BETWEEN_0_TO_10,
      HandicapRangeType.BETWEEN_10_TO_20, HandicapRangeType.BETWEEN_20_TO_30,
      HandicapRangeType.GREATER_THAN_30);

  private static final long serialVersionUID = 1L;

  private final ClubId clubId;

  private final CourseId courseId;

  private HandicapRangeType handicapRangeType;

  /**
   * Guava's checkNotNull throws NullPointerException for either missing id, so both final id
   * fields are non-null on every instance.
   */
  public GetCourseInsightsRequestData(ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.clubId = clubId;
    this.courseId = courseId;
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

  public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
    this.handicapRangeType = handicapRangeType;
  }

  /**
   * Checks the ids through Validator, then replaces a missing or unknown range with ALL, so
   * validate both checks and changes this request.
   */
  @Override
  public void validate() {
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);
    // Example: null or UNKNOWN becomes ALL; BETWEEN_10_TO_20 is in the list and kept as is; any
    // value outside the six listed is rejected with a message naming it.
    if (handicapRangeType == null || handicapRangeType == HandicapRangeType.UNKNOWN) {
      handicapRangeType = HandicapRangeType.ALL;
    } else {
      Validator.checkArgument("not supported handicapRangeType: " + handicapRangeType,
          HANDICAP_RANGE_TYPES.contains(handicapRangeType));
    }
  }
}
