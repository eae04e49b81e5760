/*
 * Groups the leaderboard rows of one course with its course id, club id and name. The constructor
 * stores the list it is given and the getter returns that same list, so a change made through
 * either is seen by both. Each row pairs a CourseRankingType with a BaseEntry subclass.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.util.List;

@Since(11)
public class CourseLeaderboardEntries {

  private CourseId courseId;

  private ClubId clubId;

  private String courseName;

  private List<CourseLeaderboardEntry> courseLeaderboardEntries;

  public CourseLeaderboardEntries(CourseId courseId, ClubId clubId, String courseName,
      List<CourseLeaderboardEntry> courseLeaderboardEntries) {
    this.courseId = courseId;
    this.clubId = clubId;
    this.courseName = courseName;
    this.courseLeaderboardEntries = courseLeaderboardEntries;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public List<CourseLeaderboardEntry> getCourseLeaderboardEntries() {
    return courseLeaderboardEntries;
  }

  public String getCourseName() {
    return courseName;
  }
}
