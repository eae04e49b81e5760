/*
 * Persisted row linking a pro id and a student id. It holds tag ids, media and a lesson counter.
 * The constructor stamps createTimestamp. Three fields are marked NoPersistence and are filled in
 * by callers: studentStatus comes from parseStatus based on the lesson counter, and studentTags
 * and studentNameCard come through their setters. The typed media getters split studentMedia by
 * media type into new lists.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.tag.TagId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import app.util2.Clock;
import app.util2.CollectionUtils;

/**
 * Relation between one teaching pro and one student. The primary key is mellaNixId first, then
 * studentId.
 */
@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixStudentStatus implements Serializable{

  /**
   * FORMER 表示老师与此学生已经处于completed状态
   */
  public static enum StudentStatus {
    /**
     * parseStatus yields only ACTIVE or FORMER, so UNKNOWN appears only if it is set through
     * setStudentStatus.
     */
    UNKNOWN,
    ACTIVE,
    FORMER
  };

  private static final long serialVersionUID = 1L;

  @Primary
  private MellaNixId mellaNixId;
  @Primary(order = 1)
  private UserId studentId;

  /**
   * These ids are the persisted form; this class never builds the studentTags objects from them.
   */
  private List<TagId> studentTagIds;
  // studentStatus is calculated from @LessonCounter
  @NoPersistence private StudentStatus studentStatus;

  private List<MellaNixMedia> studentMedia;

  /**
   * Only createTimestamp is stamped by the constructor; updateTimestamp stays 0 until
   * setUpdateTimestamp is called.
   */
  @NotNull private long createTimestamp;
  @NotNull private long updateTimestamp;
  private LessonCounter lessonCounter;

  @NoPersistence private List<MellaNixStudentTag> studentTags;

  @NoPersistence private NameCard studentNameCard;

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public LessonCounter getLessonCounter() {
    return lessonCounter;
  }

  public UserId getStudentId() {
    return studentId;
  }

  /**
   * Returns a new list on each call, empty when studentMedia is null or empty, so adding to or
   * removing from it does not change studentMedia.
   */
  public List<MellaNixImageMedia> getStudentImageMedia() {
    if (CollectionUtils.isEmpty(studentMedia)) {
      return Lists.newArrayList();
    }
    // The cast holds because MellaNixImageMedia is the shown class whose constructor passes
    // IMG.
    return studentMedia.stream().filter(item -> item.getMediaType() == MediaType.IMG)
        .map(media -> (MellaNixImageMedia) media)
        .collect(Collectors.toList());
  }

  /**
   * Unlike the typed getters, this returns the stored list itself, which may be null.
   */
  public List<MellaNixMedia> getStudentMedia() {
    return studentMedia;
  }

  public NameCard getStudentNameCard() {
    return studentNameCard;
  }

  public StudentStatus getStudentStatus() {
    return studentStatus;
  }

  public List<TagId> getStudentTagIds() {
    return studentTagIds;
  }

  public List<MellaNixStudentTag> getStudentTags() {
    return studentTags;
  }

  /**
   * Works the same way as getStudentImageMedia: it keeps only VIDEO items in their stored order
   * and drops IMG items.
   */
  public List<MellaNixVideoMedia> getStudentVideoMedia() {
    if (CollectionUtils.isEmpty(studentMedia)) {
      return Lists.newArrayList();
    }
    // The cast holds because MellaNixVideoMedia is the shown class whose constructor passes
    // VIDEO.
    return studentMedia.stream().filter(item -> item.getMediaType() == MediaType.VIDEO)
        .map(media -> (MellaNixVideoMedia) media)
        .collect(Collectors.toList());
  }

  public MellaNixId getMellaNixId() {
    return mellaNixId;
  }

  public long getUpdateTimestamp() {
    return updateTimestamp;
  }

  /**
   * ACTIVE when there is no counter, when both lesson counts are zero, or when either count
   * differs from its completed count. FORMER only when at least one count is nonzero and every
   * count equals its completed count. Examples: private 3 with 3 completed and semi 0 with 0
   * completed gives FORMER; private 3 with 2 completed gives ACTIVE; private 0 and semi 0 gives
   * ACTIVE. The result goes only into the NoPersistence field, so this must be called again after
   * the counter changes.
   */
  public void parseStatus() {
    if (lessonCounter == null
        || (lessonCounter.getPrivateLessonCount() == 0 && lessonCounter.getSemiPrivateLessonCount() == 0)
        || (lessonCounter.getPrivateLessonCount() != lessonCounter.getCompletedPrivateLessonCount())
        || (lessonCounter.getSemiPrivateLessonCount()
        != lessonCounter.getCompletedSemiPrivateLessonCount()) ) {
      studentStatus = StudentStatus.ACTIVE;
    } else {
      studentStatus = StudentStatus.FORMER;
    }
  }

  public void setCreateTimestamp(long createTimestamp) {
    this.createTimestamp = createTimestamp;
  }

  /**
   * The name differs from the lessonCounter field and getter. It does not refresh studentStatus,
   * so call parseStatus afterwards.
   */
  public void setLessonCount(LessonCounter lessonCount) {
    this.lessonCounter = lessonCount;
  }

  public void setStudentId(UserId studentId) {
    this.studentId = studentId;
  }

  public void setStudentMedia(List<MellaNixMedia> studentMedia) {
    this.studentMedia = studentMedia;
  }

  public void setStudentNameCard(NameCard studentNameCard) {
    this.studentNameCard = studentNameCard;
  }

  /**
   * Accepts any value, even one that disagrees with the current counter; the next parseStatus call
   * overwrites it.
   */
  public void setStudentStatus(StudentStatus studentStatus) {
    this.studentStatus = studentStatus;
  }

  public void setStudentTagIds(List<TagId> studentTagIds) {
    this.studentTagIds = studentTagIds;
  }

  public void setStudentTags(List<MellaNixStudentTag> studentTags) {
    this.studentTags = studentTags;
  }

  public void setUpdateTimestamp(long updateTimestamp) {
    this.updateTimestamp = updateTimestamp;
  }

  /**
   * Lists, the counter and the NoPersistence fields start null, and updateTimestamp starts at 0.
   */
  public MellaNixStudentStatus(MellaNixId mellaNixId, UserId studentId) {
    this.mellaNixId = mellaNixId;
    this.studentId = studentId;
    this.createTimestamp = Clock.now();
  }
}
