/*
 * Serializable suggestion of a club and course to book, with a reason. clubId and recommendReason
 * are final and set at construction. Date time, tee-time rate and club addition are filled in
 * later through setters. Equality and hashing use clubId only.
 */
package com.selvoza.golf.common.bean.domain.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.listing.ClubAddition;
import com.selvoza.golf.common.bean.domain.misc.DateTime;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class RecommendedCourse implements Serializable {

  private static final long serialVersionUID = 1L;

  @Since(clientVersion = ClientVersion.VERSION_9_1)
  private ClubAddition clubAddition;

  public final ClubId clubId;

  /**
   * Public and non-final, unlike clubId, and it has no getter, so callers read and write the field
   * directly.
   */
  public CourseId courseId;

  @Since(clientVersion = ClientVersion.VERSION_8_14)
  private DateTime dateTime;

  public final String recommendReason;

  @Since(clientVersion = ClientVersion.VERSION_8_14)
  private TeeTimeRate teeTimeRate;

  public RecommendedCourse(String recommendReason, ClubId clubId,
      CourseId courseId) {
    this.recommendReason = recommendReason;
    this.clubId = clubId;
    this.courseId = courseId;
  }

  @Override
  public boolean equals(Object o) {
    // Comparing exact classes means an instance of a subclass never equals an instance of this
    // class.
    if (o == null || !this.getClass().equals(o.getClass())) {
      return false;
    }
    // Two recommendations for the same club compare equal even with different courses or reasons,
    // so a Set keeps one entry per club. A null clubId here throws NullPointerException.
    return this.clubId.equals(((RecommendedCourse) o).clubId);
  }

  public ClubAddition getClubAddition() {
    return clubAddition;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public DateTime getDateTime() {
    return dateTime;
  }

  public TeeTimeRate getTeeTimeRate() {
    return teeTimeRate;
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing clubId alone; a null clubId throws NullPointerException.
    return clubId.hashCode();
  }

  public void setClubAddition(ClubAddition clubAddition) {
    this.clubAddition = clubAddition;
  }

  public void setDateTime(DateTime dateTime) {
    this.dateTime = dateTime;
  }

  public void setTeeTimeRate(TeeTimeRate teeTimeRate) {
    this.teeTimeRate = teeTimeRate;
  }
}
