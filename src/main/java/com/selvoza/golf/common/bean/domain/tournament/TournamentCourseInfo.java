/*
 * Identifies one course of one club as an immutable pair of ids. equals and hashCode use only
 * clubId and courseId. The course name is mutable display data marked @NoPersistence and is left
 * out of equals, hashCode and toString, so two instances with different names still compare equal.
 * The constructor rejects null ids, and validate also checks that neither id is empty.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * This is a value type object identifying a course of a club.
 */
@Since(clientVersion = ClientVersion.VERSION_5_6)
public class TournamentCourseInfo implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  @NotNull
  public final ClubId clubId;

  @NotNull
  public final CourseId courseId;

  @NoPersistence
  private String courseName;

  public TournamentCourseInfo(ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.clubId = clubId;
    this.courseId = courseId;
  }

  public static TournamentCourseInfo of(ClubId clubId, CourseId courseId) {
    return new TournamentCourseInfo(clubId, courseId);
  }

  @Override
  public boolean equals(Object other) {
    if (other == null)
      return false;

    // Compares exact classes rather than using instanceof, so an instance of a subclass never
    // equals a plain TournamentCourseInfo.
    if (getClass() != other.getClass())
      return false;

    TournamentCourseInfo that = (TournamentCourseInfo) other;
    return Objects.equal(this.clubId, that.clubId) && Objects.equal(this.courseId, that.courseId);
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public String getCourseName() {
    return courseName;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always give equal hash
    // codes.
    return Objects.hashCode(clubId, courseId);
  }

  public void setCourseName(String courseName) {
    this.courseName = courseName;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("clubId", clubId).add("courseId", courseId).toString();
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);
  }
}
