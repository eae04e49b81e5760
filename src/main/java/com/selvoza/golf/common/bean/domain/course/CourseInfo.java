/*
 * Identifies a course by its club id and course id, which are both final and must be non-null at
 * construction. Equality, hash code and toString use only these two ids. The club name, club
 * address, course name and timezone are mutable display fields marked @NoPersistence and play no
 * part in identity. validate adds the empty-id checks that the constructor does not make.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_8)
public class CourseInfo implements Validatable, Serializable {
  private static final long serialVersionUID = 1L;

  public static CourseInfo of(ClubId clubId, CourseId courseId) {
    return new CourseInfo(clubId, courseId);
  }

  /**
   * This is the only route to the private three-argument constructor, which also sets courseName.
   */
  public static CourseInfo of(ClubId clubId, CourseId courseId, String courseName) {
    return new CourseInfo(clubId, courseId, courseName);
  }

  @NotNull
  public final ClubId clubId;

  @NotNull
  public final CourseId courseId;

  @Since(clientVersion = ClientVersion.VERSION_8_6)
  @NoPersistence
  private String clubName;

  @Since(clientVersion = ClientVersion.VERSION_8_6)
  @NoPersistence
  private String clubAddress;

  @NoPersistence
  private String courseName;

  @NoPersistence
  private String timezoneId;

  public CourseInfo(ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.clubId = clubId;
    this.courseId = courseId;
  }

  private CourseInfo(ClubId clubId, CourseId courseId, String courseName) {
    this(clubId, courseId);
    Preconditions.checkNotNull(courseId);
    this.courseName = courseName;
  }

  /**
   * Two infos with the same ids are equal even if their names or timezones differ. Because of the
   * getClass comparison, an instance of a subclass is never equal to a plain CourseInfo.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    CourseInfo other = (CourseInfo) obj;
    return Objects.equal(clubId, other.clubId) && Objects.equal(courseId, other.courseId);
  }

  public String getClubAddress() {
    return clubAddress;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public String getClubName() {
    return clubName;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public String getCourseName() {
    return courseName;
  }

  public String getTimezoneId() {
    return timezoneId;
  }

  /**
   * Built from the same two ids as equals, so equal objects get the same hash and changing the
   * display fields leaves the hash unchanged.
   */
  @Override
  public int hashCode() {
    return Objects.hashCode(clubId, courseId);
  }

  public void setClubAddress(String clubAddress) {
    this.clubAddress = clubAddress;
  }

  public void setClubName(String clubName) {
    this.clubName = clubName;
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  public void setTimezoneId(String timezoneId) {
    this.timezoneId = timezoneId;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("clubId", clubId).add("courseId", courseId)
        .toString();
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);
  }
}
