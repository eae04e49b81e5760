/*
 * Records one earning entry: its GolfBucksFlowType, the related club and course by id and name,
 * the bucks amount, the round, when it happened, a challenge title, a scratchcard id and an expiry
 * time. The constructor accepts only a non-null type whose isEarnedFlowType() is true and a
 * positive timestamp. Every other field is stored unchecked and may be null or zero. The class has
 * getters only, so no method changes an entry after construction.
 */
package com.selvoza.golf.common.bean.domain.megachallenges;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;

import java.io.Serializable;

@Since(12)
public class EarnedGolfBucksFlowEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private GolfBucksFlowType type;

  private ClubId clubId;

  private CourseId courseId;

  private String clubName;

  private String courseName;

  /**
   * Any int is accepted, including 0 or a negative amount; nothing checks it.
   */
  private int bucks;

  private LocalRoundId localRoundId;

  private long timestamp;

  private String challengeTitle;

  private ScratchcardId scratchcardId;

  /**
   * Not checked, so 0 or a value earlier than timestamp is stored as given.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_6)
  private long expireTimestamp;

  public EarnedGolfBucksFlowEntry(GolfBucksFlowType type, ClubId clubId,
      CourseId courseId, String clubName, String courseName, int bucks,
      LocalRoundId localRoundId, long timestamp, String challengeTitle, ScratchcardId scratchcardId,
      long expireTimestamp) {
    Preconditions.checkNotNull(type);
    // A null type has already failed with NullPointerException on the line above; a non-earned
    // type fails here with IllegalArgumentException.
    Preconditions.checkArgument(type.isEarnedFlowType());
    // Only the lower bound is checked; a timestamp of 1 passes and 0 throws
    // IllegalArgumentException.
    Preconditions.checkArgument(timestamp > 0);
    this.type = type;
    this.clubId = clubId;
    this.courseId = courseId;
    this.clubName = clubName;
    this.courseName = courseName;
    this.bucks = bucks;
    this.localRoundId = localRoundId;
    this.timestamp = timestamp;
    this.challengeTitle = challengeTitle;
    this.scratchcardId = scratchcardId;
    this.expireTimestamp = expireTimestamp;
  }

  public int getBucks() {
    return bucks;
  }

  public String getChallengeTitle() {
    return challengeTitle;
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

  public long getExpireTimestamp() {
    return expireTimestamp;
  }

  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  public ScratchcardId getScratchcardId() {
    return scratchcardId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public GolfBucksFlowType getType() {
    return type;
  }
}
