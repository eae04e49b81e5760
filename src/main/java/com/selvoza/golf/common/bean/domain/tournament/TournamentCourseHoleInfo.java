package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.util2.CollectionUtils;

/**
 * Denotes the MEN and LADIES tee course information for a Tournament. The coursePar and courseRating here are at
 * tee level instead of course level.
 */
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class TournamentCourseHoleInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  @NotNull
  private ClubId clubId;
  @NotNull
  private CourseId courseId;

  /**
   * The name of Male tee. May be null.
   */
  private String menTeeName;

  /**
   * The name of Female tee. May be null.
   */
  private String ladiesTeeName;

  /**
   * The slope rating of male tee.
   */
  private double menTeeSlopeRating;

  /**
   * The slope rating of female tee.
   */
  private double ladiesTeeSlopeRating;

  /**
   * Tee course rating. Note the this could be different from course rating.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double menTeeCourseRating;

  /**
   * Tee course rating. Note the this could be different from course rating.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double ladiesTeeCourseRating;

  /**
   * Get the tee course rating of front 9
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double front9MenTeeCourseRating;

  /**
   * Get the tee course rating of front 9.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double front9LadiesTeeCourseRating;

  /**
   * Get the tee course rating of back 9.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double back9MenTeeCourseRating;

  /**
   * Get the tee course rating of back 9.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private double back9LadiesTeeCourseRating;

  /**
   * Held in course order: the first nine entries are the front 9 and the rest the back 9, as
   * getHoleInfos(PlayHole) splits them.
   */
  @NotNull
  private List<HoleInfo> holeInfos;

  /**
   * The total hole count of the course. 0 for objects created before this field existed.
   */
  @Since(clientVersion = ClientVersion.VERSION_14_10_1)
  private int courseHoleCount;

  /**
   * The hole list is stored as given, not copied.
   */
  public TournamentCourseHoleInfo(ClubId clubId,
      CourseId courseId,
      String menTeeName,
      String ladiesTeeName,
      double menTeeSlopeRating,
      double ladiesTeeSlopeRating,
      double menTeeCourseRating,
      double ladiesTeeCourseRating,
      double front9MenTeeCourseRating,
      double front9LadiesTeeCourseRating,
      double back9MenTeeCourseRating,
      double back9LadiesTeeCourseRating,
      List<HoleInfo> holeInfos,
      int courseHoleCount) {
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
    Preconditions.checkArgument(courseHoleCount >= 0);

    this.clubId = clubId;
    this.courseId = courseId;
    this.menTeeName = menTeeName;
    this.ladiesTeeName = ladiesTeeName;
    this.menTeeSlopeRating = menTeeSlopeRating;
    this.ladiesTeeSlopeRating = ladiesTeeSlopeRating;
    this.menTeeCourseRating = menTeeCourseRating;
    this.ladiesTeeCourseRating = ladiesTeeCourseRating;
    this.front9MenTeeCourseRating = front9MenTeeCourseRating;
    this.front9LadiesTeeCourseRating = front9LadiesTeeCourseRating;
    this.back9MenTeeCourseRating = back9MenTeeCourseRating;
    this.back9LadiesTeeCourseRating = back9LadiesTeeCourseRating;
    this.holeInfos = holeInfos;
    this.courseHoleCount = courseHoleCount;
  }

  /**
   * Find the matched CourseHoleInfo by its course setting
   *
   * @param courseHoleInfos list of {@link TournamentCourseHoleInfo} to find
   * @param courseSetting to match to
   * @return the matched {@link TournamentCourseHoleInfo} or null
   */
  public static TournamentCourseHoleInfo findByCourseCourseSetting(List<TournamentCourseHoleInfo> courseHoleInfos,
      TournamentCourseSetting courseSetting) {
    // Matches on club, course and both tee names, with a null tee name equal only to null.
    // playHole is not compared, so one entry serves every play-hole choice on the same tees.
    // Returns the first match, or null for a null or empty list.
    Preconditions.checkNotNull(courseSetting);

    if (!CollectionUtils.isEmpty(courseHoleInfos)) {
      for (TournamentCourseHoleInfo courseHoleInfo : courseHoleInfos) {
        if (courseHoleInfo.clubId.equals(courseSetting.getClubId()) &&
            courseHoleInfo.courseId.equals(courseSetting.getCourseId()) &&
            Objects.equals(courseHoleInfo.menTeeName, courseSetting.getMenTeeName()) &&
            Objects.equals(courseHoleInfo.ladiesTeeName, courseSetting.getLadiesTeeName())) {
          return courseHoleInfo;
        }
      }
    }
    return null;
  }

  /**
   * Sets the total hole count after construction, e.g. for objects stored with 0 before the field
   * existed.
   */
  public void fixCourseHoleCount(int courseHoleCount) {
    this.courseHoleCount = courseHoleCount;
  }

  public ClubId getClubId() {
    return clubId;
  }

  public int getCourseHoleCount() {
    return courseHoleCount;
  }

  public CourseId getCourseId() {
    return courseId;
  }


  /**
   * Any gender other than FEMALE, null included, uses the men's par.
   */
  public int getCoursePar(Gender gender, PlayHole playHole) {
    if (gender == Gender.FEMALE) {
      return getLadiesCoursePar(playHole);
    } else {
      return getMenCoursePar(playHole);
    }
  }

  /**
   * Counts entries in holeInfos for the selection, not courseHoleCount; e.g. BACK_9 on a 9-entry
   * list gives 0.
   */
  public int getHoleCount(PlayHole playHole) {
    return getHoleInfos(playHole).size();
  }

  /**
   * Get the Course Par value of Female on the Tee.
   */
  public int getLadiesCoursePar() {
    return getCoursePar(Gender.FEMALE, PlayHole.ALL);
  }

  /**
   * Get Ladies' tee course rating.
   */
  public double getLadiesTeeCourseRating() {
    return ladiesTeeCourseRating;
  }

  /**
   * Get the name of Female tee. May be null.
   */
  public String getLadiesTeeName() {
    return ladiesTeeName;
  }

  /**
   * Get the slope rating of female tee.
   */
  public double getLadiesTeeSlopeRating() {
    return ladiesTeeSlopeRating;
  }

  /**
   * Get the Course Par value of Male on the Tee.
   */
  public int getMenCoursePar() {
    return getCoursePar(Gender.MALE, PlayHole.ALL);
  }

  /**
   * Get Men's tee course rating.
   */
  public double getMenTeeCourseRating() {
    return menTeeCourseRating;
  }

  /**
   * Get the name of Male tee. May be null.
   */
  public String getMenTeeName() {
    return menTeeName;
  }

  /**
   * Get the slope rating of male tee.
   */
  public double getMenTeeSlopeRating() {
    return menTeeSlopeRating;
  }

  /**
   * Get course rating for the specific Gender Play Hole(s)
   *
   * @param gender the gender of the player
   * @param playHole play hole(s)
   * @return the course rating
   */
  public double getTeeCourseRating(Gender gender, PlayHole playHole) {
    // Any gender other than FEMALE uses the men's ratings. Any play hole other than ALL or FRONT_9
    // gets the back-9 rating.
    if (gender == Gender.FEMALE) {
      if (playHole == PlayHole.ALL) {
        return ladiesTeeCourseRating;
      } else if (playHole == PlayHole.FRONT_9) {
        return front9LadiesTeeCourseRating;
      } else {
        return back9LadiesTeeCourseRating;
      }
    } else {
      if (playHole == PlayHole.ALL) {
        return menTeeCourseRating;
      } else if (playHole == PlayHole.FRONT_9) {
        return front9MenTeeCourseRating;
      } else {
        return back9MenTeeCourseRating;
      }
    }
  }

  /**
   * Get slope rating for the specific Gender
   *
   * @param gender the gender of the player
   * @return the slope rating
   */
  public double getTeeSlopeRating(Gender gender) {
    if (gender == Gender.FEMALE) {
      return ladiesTeeSlopeRating;
    } else {
      return menTeeSlopeRating;
    }
  }

  /**
   * Sums ladies' par over the selected holes, e.g. eighteen par-4 holes give 72 for ALL and 36 for
   * FRONT_9.
   */
  public int getLadiesCoursePar(PlayHole playHole) {
    int theCoursePar = 0;
    List<HoleInfo> holeInfos = getHoleInfos(playHole);
    if (!CollectionUtils.isEmpty(holeInfos)) {
      for (HoleInfo holeInfo : holeInfos) {
        theCoursePar += holeInfo.getLadiesPar();
      }
    }
    return theCoursePar;
  }

  public int getMenCoursePar(PlayHole playHole) {
    int theCoursePar = 0;
    List<HoleInfo> holeInfos = getHoleInfos(playHole);
    if (!CollectionUtils.isEmpty(holeInfos)) {
      for (HoleInfo holeInfo : holeInfos) {
        theCoursePar += holeInfo.getMenPar();
      }
    }
    return theCoursePar;
  }

  public List<HoleInfo> getHoleInfos() {
    return holeInfos;
  }

  /**
   * FRONT_9 takes the first nine entries, or all of them if there are fewer. Every value other
   * than ALL and FRONT_9 takes the entries from index 9 on, so 18 holes give indices 9 to 17, and
   * 9 or fewer give an empty list.
   */
  private List<HoleInfo> getHoleInfos(PlayHole playHole) {
    List<HoleInfo> toHoleInfos = Lists.newArrayList();
    if (playHole == PlayHole.ALL) {
      toHoleInfos.addAll(holeInfos);
    } else if (playHole == PlayHole.FRONT_9) {
      for (int i = 0, len = Math.min(holeInfos.size(), 9); i < len; i++) {
        toHoleInfos.add(holeInfos.get(i));
      }
    } else {
      if (holeInfos.size() > 9) {
        for (int i = 0, len = holeInfos.size() - 9; i < len; i++) {
          toHoleInfos.add(holeInfos.get(9 + i));
        }
      }
    }
    return toHoleInfos;
  }

}
