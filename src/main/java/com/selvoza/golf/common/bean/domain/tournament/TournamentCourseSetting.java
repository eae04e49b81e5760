/*
 * Describes which club, course, holes and tees a tournament is played on, and checks that
 * combination according to whether the tournament is virtual. The constructor only limits playHole
 * to ALL, FRONT_9 or BACK_9. The ids and tee names may be null, and every field can be changed
 * later through setters, so consistency is enforced in validate. The one-argument validate passes
 * a null club brief, which skips the course lookup.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.PlayHole;

import java.io.Serializable;
import java.util.Objects;

import app.util2.Validator;

/**
 * Denotes the course settings of a tournament
 */
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class TournamentCourseSetting implements Serializable {

  private static final long serialVersionUID = 1L;

  @Index
  private ClubId clubId;
  @Index
  private CourseId courseId;
  @NotNull
  private PlayHole playHole;
  private String menTeeName;
  private String ladiesTeeName;

  public TournamentCourseSetting(ClubId clubId, CourseId courseId, PlayHole playHole) {
    // Excludes any other PlayHole value at construction, such as UNKNOWN; setPlayHole performs no
    // such check.
    Preconditions.checkArgument(playHole == PlayHole.ALL || playHole == PlayHole.FRONT_9 || playHole == PlayHole.BACK_9);

    this.clubId = clubId;
    this.courseId = courseId;
    this.playHole = playHole;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TournamentCourseSetting that = (TournamentCourseSetting) o;
    return Objects.equals(clubId, that.clubId) &&
        Objects.equals(courseId, that.courseId) &&
        playHole == that.playHole &&
        Objects.equals(menTeeName, that.menTeeName) &&
        Objects.equals(ladiesTeeName, that.ladiesTeeName);
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public String getLadiesTeeName() {
    return ladiesTeeName;
  }

  public String getMenTeeName() {
    return menTeeName;
  }

  public PlayHole getPlayHole() {
    return playHole;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares.
    return Objects.hash(clubId, courseId, playHole, menTeeName, ladiesTeeName);
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setCourseId(CourseId courseId) {
    this.courseId = courseId;
  }

  public void setLadiesTeeName(String ladiesTeeName) {
    this.ladiesTeeName = ladiesTeeName;
  }

  public void setMenTeeName(String menTeeName) {
    this.menTeeName = menTeeName;
  }

  public void setPlayHole(PlayHole playHole) {
    this.playHole = playHole;
  }

  public void validate(boolean isVirtualTournament) {
    validate(isVirtualTournament, null);
  }

  public void validate(boolean isVirtualTournament, ClubBrief2 allClubBrief) {
    // Runs for both kinds of tournament, so UNKNOWN is caught even when it was set through
    // setPlayHole.
    Validator.checkEnumNotIn("courseSetting.playHole", playHole, new PlayHole[]{PlayHole.UNKNOWN});
    // A virtual tournament has no fixed course: club and course ids must be null, BACK_9 is
    // rejected, and both tee names are checked as well.
    if (isVirtualTournament) {
      Validator.checkIsNull("clubId should be null for isVirtual", clubId);
      Validator.checkIsNull("courseId should be null for isVirtual", courseId);
      Validator.checkEnumNotIn("courseSetting.playHole", playHole, new PlayHole[]{PlayHole.BACK_9});
      Validator.checkNull("menTeeName", menTeeName);
      Validator.checkNull("ladiesTeeName", ladiesTeeName);
    } else {
      Validator.checkRequired("clubId should not be null for SINGLE", clubId);
      Validator.checkRequired("courseId should not be null for SINGLE", courseId);
      // The course lookup runs only when a club brief is supplied; with null, as from
      // validate(boolean), only the presence of the ids is checked.
      if (allClubBrief != null) {
        Course2 course = allClubBrief.getCourse(courseId);
        // Fails when courseId is not found in the supplied club brief, before course.getHoleCount
        // is used below.
        Validator.checkRequired("invalid courseSetting.courseId: " + courseId, course);
        // A full round or the back nine needs more than nine holes. For example, a 9-hole course
        // passes with FRONT_9 but fails with ALL or BACK_9, while an 18-hole course passes with
        // any of the three.
        if (playHole != PlayHole.FRONT_9) {
          Validator.checkArgument("holeCount" + course.getHoleCount() + " of this course could not play " + playHole, course.getHoleCount() > 9);
        }
      }
    }
  }
}
