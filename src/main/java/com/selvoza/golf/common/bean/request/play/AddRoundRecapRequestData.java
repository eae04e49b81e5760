/*
 * Adds a recap to a round, keyed by local recap and round ids plus the club and course. The
 * constructor requires the four ids. Content, media and timestamp are set afterwards, and validate
 * enforces the limits on them. clampServerTimestamp lets a caller cap a future timestamp at the
 * current Clock time.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.domain.play.LocalRoundRecapId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_15_7)
@Encryption(Encryption.Type.AES_USER)
public class AddRoundRecapRequestData extends ApiRequestData {
  private ClubId clubId;
  private String content;
  private CourseId courseId;
  private LocalRoundRecapId localId;
  private LocalRoundId localRoundId;
  /**
   * Stays 0 until setTimestamp is called.
   */
  private long timestamp;
  private List<UploadedMediaInfo> uploadedMediaInfos;

  /**
   * Preconditions.checkNotNull throws NullPointerException on any null id, so a null id fails at
   * construction. validate later checks the ids for emptiness.
   */
  public AddRoundRecapRequestData(
      LocalRoundRecapId localId, LocalRoundId localRoundId, ClubId clubId, CourseId courseId) {
    Preconditions.checkNotNull(localId);
    Preconditions.checkNotNull(localRoundId);
    Preconditions.checkNotNull(clubId);
    Preconditions.checkNotNull(courseId);
    this.localId = localId;
    this.localRoundId = localRoundId;
    this.clubId = clubId;
    this.courseId = courseId;
  }

  /**
   * Caps the timestamp at Clock.now(). For example, with now at 1000 a timestamp of 1500 becomes
   * 1000, while a timestamp of 800 stays 800.
   */
  public void clampServerTimestamp() {
    final long now = Clock.now();
    if (this.timestamp > now) {
      this.timestamp = now; // set to 'now'
    }
  }

  public ClubId getClubId() {
    return clubId;
  }

  public String getContent() {
    return content;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public LocalRoundRecapId getLocalId() {
    return localId;
  }

  public LocalRoundId getLocalRoundId() {
    return localRoundId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public List<UploadedMediaInfo> getUploadedMediaInfos() {
    return uploadedMediaInfos;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setUploadedMediaInfos(List<UploadedMediaInfo> uploadedMediaInfos) {
    this.uploadedMediaInfos = uploadedMediaInfos;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("localId", localId);
    Validator.checkIdNotEmpty("localRoundId", localRoundId);
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);

    // The check is strict, so a content length of 1023 passes and 1024 fails. Null content skips
    // the length check.
    if (content != null) {
      Validator.checkArgument("content too long", content.length() < 1024);
    }

    // A null or empty list skips these checks. A list of 10 entries fails the size limit, while 9
    // passes.
    if (!CollectionUtils.isEmpty(uploadedMediaInfos)) {
      Validator.checkNotEmptyCollection("uploadedMediaInfos", uploadedMediaInfos);
      Validator.checkArgument(
          "at most 9 uploadedMediaInfos is allowed", uploadedMediaInfos.size() <= 9);
    }

    // Fails when content is null or "" and the media list is null or empty. Either one being
    // present is enough, even though the message says "null".
    Validator.checkFalseWithMessage(
        "content and uploadedMediaInfos should not all null",
        Strings.isNullOrEmpty(content) && CollectionUtils.isEmpty(uploadedMediaInfos));
    // With no setTimestamp call, the value checked here is 0.
    Validator.checkTimestamp(timestamp);
  }
}
