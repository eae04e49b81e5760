/*
 * Practice2 holds one golf practice record, and the annotations on its fields mark persistence,
 * indexing, server-only data and the client version each field appeared in. The constructor takes
 * what a client submits: local id, type, author, time, text and uploaded media. It then derives
 * the tags from the type. Creation on the server later adds the id and day through setIdForCreate
 * and the stored media through setMediaInfos. validate checks the submitted shape. getVideoId,
 * getTopCheckedFlaw and toPracticeGroup read the media and swing results gathered afterwards.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.Index5;
import com.selvoza.golf.common.apiservice.Index6;
import com.selvoza.golf.common.apiservice.Index7;
import com.selvoza.golf.common.apiservice.Index8;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "practice")
@Since(clientVersion = ClientVersion.VERSION_8_28)
public class Practice2 implements Serializable, WithId<Practice2Id>, WithLocalId<LocalPractice2Id>,
  Validatable, PageEntity<Practice2Id> {
  /**
   * validate compares this against the length of non-empty content only, so 250 characters passes
   * and 251 fails.
   */
  public static final int MAX_CONTENT_LENGTH = 250;
  private static final long serialVersionUID = 1L;
  @NotNull
  @Primary
  private Practice2Id id;
  @Index
  @NotNull
  private LocalPractice2Id localPractice2Id;
  @Index
  @NotNull
  @Server
  @Since(clientVersion = ClientVersion.VERSION_10_3)
  private UserId authorId;

  /**
   * The constructor starts userId equal to authorId, but transferToUserId changes only userId, so
   * the two can differ afterwards.
   */
  @Index(group = "userId, deleteTimestamp and timestamp")
  private UserId userId;

  /**
   * validate requires this to be above zero, and clampServerTimestamp pulls future values back to
   * the current clock. The order values place it at index 2 of the userId group, 1 of the
   * type/deleteTimestamp group, 2 of the success group and 4 of the auto-capture group.
   */
  @Index(group = "userId, deleteTimestamp and timestamp", order = 2)
  @Index3(group = "type, timestamp and deleteTimestamp", order = 1)
  @Index4(group = "type, swingAnalyzeResult.success and timestamp", order = 2)
  @Index7(group = "type, swingAnalyzeResult.success, swingAnalyzeParam.autoCaptureTried, "
    + "swingAnalyzeParam.autoCaptureSuccessfully and timestamp", order = 4)
  private long timestamp;

  /**
   * May be null or empty; only non-empty text is length-checked.
   */
  private String content;

  /**
   * setMediaInfos rejects null or empty lists, and getVideoId reads the first element whenever
   * uploadedMediaInfos is null.
   */
  @NotNull
  private List<MediaInfo> mediaInfos;

  /**
   * Not persisted; validate requires exactly one entry, and getVideoId prefers it over mediaInfos
   * while it is non-null.
   */
  @NoPersistence
  private List<UploadedMediaInfo> uploadedMediaInfos;
  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private VideoId sharedVideoId;

  /**
   * processTags replaces UNKNOWN with null, so a stored type is either null or a concrete type. It
   * is order 0 in all four type-led index groups.
   */
  @Index3(group = "type, timestamp and deleteTimestamp", order = 0)
  @Index4(group = "type, swingAnalyzeResult.success and timestamp", order = 0)
  @Index5(group = "type, swingAnalyzeResult.success and swingAnalyzeResult.score.total", order = 0)
  @Index7(group = "type, swingAnalyzeResult.success, swingAnalyzeParam.autoCaptureTried, "
    + "swingAnalyzeParam.autoCaptureSuccessfully and timestamp", order = 0)
  private Practice2Type type;

  /**
   * Derived from type by processTags and set to null when type is null.
   */
  private List<String> tags;

  private MessageId messageId;

  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private float avgScore;

  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private String handicap;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private int likeCount;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private int suggestionCount;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private int replyCount;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private List<Practice2SuggestionOption> allSuggestionOptions;

  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  private List<SuggestionOptionInfo> choseSuggestionOptionInfos;

  /**
   * validate accepts true only when type is SWING_ANALYZE.
   */
  @Since(clientVersion = ClientVersion.VERSION_10_0)
  private boolean playByFriend;

  /**
   * Set by setIdForCreate to the start of the current day, not from timestamp.
   */
  @Index
  @Server
  @Since(clientVersion = ClientVersion.VERSION_12_6_4)
  private long date;

  @Index
  @Server
  private String erpNote;

  @Index
  @Server
  private List<String> erpTags;

  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private PracticeGroupId groupId;

  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private SwingDetectionResult swingDetectionResult;
  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private SwingScoreResult swingScoreResult;

  @Server
  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private boolean pointsFromClient;

  @Server
  @Since(clientVersion = ClientVersion.VERSION_12_5)
  private PracticeGroupId originalGroupIdForFailed;


  @Since(clientVersion = ClientVersion.VERSION_14_33)
  @Server
  private HomeworkId homeworkId;

  @SuppressWarnings("DeprecatedIsStillUsed")
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
  @Deprecated
  @Since(clientVersion = ClientVersion.VERSION_9_8)
  private boolean read;

  /**
   * Still read by getFixedSwingAnalyzeParam and toPracticeGroup, and its success and score.total
   * subfields take part in four index groups.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
  @Since(clientVersion = ClientVersion.VERSION_9_8)
  @Index4(group = "type, swingAnalyzeResult.success and timestamp", order = 1, subfield = "success")
  @Index5(group = "type, swingAnalyzeResult.success and swingAnalyzeResult.score.total", order = 1,
    subfield = "success")
  @Index6(group = "type, swingAnalyzeResult.success and swingAnalyzeResult.score.total", order = 2,
    subfield = "score.total")
  @Index7(group = "type, swingAnalyzeResult.success, swingAnalyzeParam.autoCaptureTried, "
    + "swingAnalyzeParam.autoCaptureSuccessfully and timestamp", order = 1, subfield = "success")
  @Deprecated
  private SwingAnalyzeResult swingAnalyzeResult;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
  @NoPersistence
  @Since(clientVersion = ClientVersion.VERSION_9_8)
  @Deprecated
  private SwingAnalyzeProgress swingAnalyzeProgress;
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
  @Index7(group = "type, swingAnalyzeResult.success, swingAnalyzeParam.autoCaptureTried, "
    + "swingAnalyzeParam.autoCaptureSuccessfully and timestamp", order = 2, subfield = "autoCaptureTried")
  @Index8(group = "type, swingAnalyzeResult.success, swingAnalyzeParam.autoCaptureTried, "
    + "swingAnalyzeParam.autoCaptureSuccessfully and timestamp", order = 3, subfield = "autoCaptureSuccessfully")
  @Since(clientVersion = ClientVersion.VERSION_9_8)
  @Deprecated
  private SwingAnalyzeParam swingAnalyzeParam;

  /**
   * id, date and mediaInfos stay unset here. authorId and userId both start as the given author.
   */
  public Practice2(LocalPractice2Id localPractice2Id, Practice2Type type, UserId authorId,
                   long timestamp, String content, List<UploadedMediaInfo> uploadedMediaInfos) {
    this.localPractice2Id = localPractice2Id;
    this.userId = this.authorId = authorId;
    this.timestamp = timestamp;
    this.content = content;
    this.uploadedMediaInfos = uploadedMediaInfos;
    this.type = type;
    // Runs after type is assigned, so UNKNOWN is normalized before any tags are built.
    processTags();
  }

  /**
   * Only lowers the value: with now 1000 and timestamp 1500 it becomes 1000, and a timestamp of
   * 900 is kept.
   */
  @Server
  public void clampServerTimestamp() {
    long now = Clock.now();
    if (timestamp > now) {
      timestamp = now;
    }
  }

  public List<Practice2SuggestionOption> getAllSuggestionOptions() {
    return allSuggestionOptions;
  }

  public UserId getAuthorId() {
    return authorId;
  }

  public float getAvgScore() {
    return avgScore;
  }

  public List<SuggestionOptionInfo> getChoseSuggestionOptionInfos() {
    return choseSuggestionOptionInfos;
  }

  public String getContent() {
    return content;
  }

  public long getDate() {
    return date;
  }

  public long getDeleteTimestamp() {
    return deleteTimestamp;
  }

  public String getErpNote() {
    return erpNote;
  }

  public List<String> getErpTags() {
    return erpTags;
  }

  /**
   * Throws IllegalStateException unless the type is SWING_ANALYZE and the result is successful,
   * and NullPointerException when the result is null. The parameters come from the result, not
   * from the stored swingAnalyzeParam field.
   */
  public SwingAnalyzeParam getFixedSwingAnalyzeParam() {
    checkState(type == Practice2Type.SWING_ANALYZE);
    checkNotNull(swingAnalyzeResult);
    checkState(swingAnalyzeResult.isSuccess());
    return swingAnalyzeResult.getParamFromResult();
  }

  public PracticeGroupId getGroupId() {
    return groupId;
  }

  public String getHandicap() {
    return handicap;
  }

  public HomeworkId getHomeworkId() {
    return homeworkId;
  }

  @Override
  public Practice2Id getId() {
    return id;
  }

  public int getLikeCount() {
    return likeCount;
  }

  public LocalPlayerId getLocalPlayerId() {
    return localPlayerId;
  }

  @Override
  public LocalPractice2Id getLocalId() {
    return localPractice2Id;
  }

  public LocalPractice2Id getLocalPractice2Id() {
    return localPractice2Id;
  }

  public List<MediaInfo> getMediaInfos() {
    return mediaInfos;
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public PracticeGroupId getOriginalGroupIdForFailed() {
    return originalGroupIdForFailed;
  }

  @Override
  public Practice2Id getPageEntityId() {
    return id;
  }

  public int getReplyCount() {
    return replyCount;
  }

  public VideoId getSharedVideoId() {
    return sharedVideoId;
  }

  public int getSuggestionCount() {
    return suggestionCount;
  }

  @Deprecated
  public SwingAnalyzeParam getSwingAnalyzeParam() {
    return swingAnalyzeParam;
  }

  public SwingAnalyzeProgress getSwingAnalyzeProgress() {
    return swingAnalyzeProgress;
  }

  public SwingAnalyzeResult getSwingAnalyzeResult() {
    return swingAnalyzeResult;
  }

  public SwingDetectionResult getSwingDetectionResult() {
    return swingDetectionResult;
  }

  public SwingScoreResult getSwingScoreResult() {
    return swingScoreResult;
  }

  public List<String> getTags() {
    return tags;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * With no score result or an empty flaw list, it falls back to the swing tempo flaw for a
   * FACE_ON or DOWN_THE_LINE stand, and returns null for any other stand. Otherwise it returns
   * the first flaw in list order.
   */
  @Server
  public CheckedFlaw getTopCheckedFlaw() {
    if (swingScoreResult == null || CollectionUtils.isEmpty(swingScoreResult.getCheckedFlaws())) {
      // This branch dereferences swingDetectionResult, so it must be set whenever the score result
      // is missing or has no flaws.
      if (swingDetectionResult.getStandType() == SwingDetectionResult.StandType.FACE_ON) {
        return CheckedFlawKey.FACE_ON_SWING_TEMPO_SWING_TEMPO.toCheckFlaw();
      }

      if (swingDetectionResult.getStandType() == SwingDetectionResult.StandType.DOWN_THE_LINE) {
        return CheckedFlawKey.DOWN_THE_LINE_SWING_TEMPO_SWING_TEMPO.toCheckFlaw();
      }
      return null;
    }

    return swingScoreResult.getCheckedFlaws().get(0);
  }

  public Practice2Type getType() {
    return type;
  }

  public List<UploadedMediaInfo> getUploadedMediaInfos() {
    return uploadedMediaInfos;
  }

  public UserId getUserId() {
    return userId;
  }

  /**
   * A freshly submitted object reads the video id of its single upload. Once uploadedMediaInfos is
   * null, the id comes from the first stored MediaInfo's video info. An empty list on the chosen
   * side throws IndexOutOfBoundsException.
   */
  public VideoId getVideoId() {
    return uploadedMediaInfos == null
      ? mediaInfos.get(0).getVideoInfo().getId()
      : uploadedMediaInfos.get(0).getVideoId();
  }

  public boolean isPlayByFriend() {
    return playByFriend;
  }

  public boolean isPointsFromClient() {
    return pointsFromClient;
  }

  public boolean isQuotaUsed() {
    return quotaUsed;
  }

  public boolean isRead() {
    return read;
  }

  /**
   * For CHIPPING the tags become "ShortGame", "Chipping": the parent name is inserted at the
   * front. A top-level type yields a one-element list, and UNKNOWN or null leaves both type and
   * tags null.
   */
  public void processTags() {
    if (type == Practice2Type.UNKNOWN) {
      type = null;
    }
    if (type != null) {
      ArrayList<String> tags = Lists.newArrayList();
      Practice2Type.getTagNames(type, tags);
      this.tags = tags;
    } else {
      this.tags = null;
    }
  }

  public void setAllSuggestionOptions(List<Practice2SuggestionOption> allSuggestionOptions) {
    this.allSuggestionOptions = allSuggestionOptions;
  }

  /**
   * Replaces authorId only; userId keeps the value set by the constructor or by transferToUserId.
   */
  public void setAuthorIdForCreate(UserId authorId) {
    checkNotNull(authorId);
    this.authorId = authorId;
  }

  public void setAvgScore(float avgScore) {
    this.avgScore = avgScore;
  }

  public void setChoseSuggestionOptionInfos(
      List<SuggestionOptionInfo> choseSuggestionOptionInfos) {
    this.choseSuggestionOptionInfos = choseSuggestionOptionInfos;
  }

  public void setGroupId(PracticeGroupId groupId) {
    this.groupId = groupId;
  }

  public void setHandicap(String handicap) {
    this.handicap = handicap;
  }

  public void setHomeworkId(HomeworkId homeworkId) {
    this.homeworkId = homeworkId;
  }

  /**
   * Also stamps date with the start of today, so calling it again moves date to the current day.
   */
  public void setIdForCreate(Practice2Id id) {
    this.id = id;
    this.date = Clock.startOfDay(Clock.now());
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  public void setMediaInfos(List<MediaInfo> mediaInfos) {
    // A null or empty list throws IllegalArgumentException and leaves the old value in place.
    checkArgument(!CollectionUtils.isEmpty(mediaInfos));
    this.mediaInfos = mediaInfos;
  }

  public void setMessageId(MessageId messageId) {
    this.messageId = messageId;
  }

  public void setOriginalGroupIdForFailed(PracticeGroupId originalGroupIdForFailed) {
    this.originalGroupIdForFailed = originalGroupIdForFailed;
  }

  public void setPlayByFriend(boolean playByFriend) {
    this.playByFriend = playByFriend;
  }

  public void setPointsFromClient(boolean pointsFromClient) {
    this.pointsFromClient = pointsFromClient;
  }

  public void setQuotaUsed(boolean quotaUsed) {
    this.quotaUsed = quotaUsed;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public void setReplyCount(int replyCount) {
    this.replyCount = replyCount;
  }

  public void setSharedVideoId(VideoId sharedVideoId) {
    this.sharedVideoId = sharedVideoId;
  }

  public void setSuggestionCount(int suggestionCount) {
    this.suggestionCount = suggestionCount;
  }

  @Deprecated
  public void setSwingAnalyzeParam(SwingAnalyzeParam swingAnalyzeParam) {
    this.swingAnalyzeParam = swingAnalyzeParam;
  }

  public void setSwingAnalyzeProgress(SwingAnalyzeProgress swingAnalyzeProgress) {
    this.swingAnalyzeProgress = swingAnalyzeProgress;
  }

  @Deprecated
  public void setSwingAnalyzeResult(SwingAnalyzeResult swingAnalyzeResult) {
    this.swingAnalyzeResult = swingAnalyzeResult;
  }

  public void setSwingDetectionResult(SwingDetectionResult swingDetectionResult) {
    this.swingDetectionResult = swingDetectionResult;
  }

  public void setSwingScoreResult(SwingScoreResult swingScoreResult) {
    this.swingScoreResult = swingScoreResult;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setUploadedMediaInfos(List<UploadedMediaInfo> uploadedMediaInfos) {
    this.uploadedMediaInfos = uploadedMediaInfos;
  }

  /**
   * Builds a group that contains only this practice, with one local id and one id. The camera
   * orientation and score come from swingAnalyzeResult, which must be non-null. The video id comes
   * through getVideoId, so the media lists must meet its conditions as well.
   */
  @Server
  public PracticeGroup toPracticeGroup(LocalPracticeGroupId localPracticeGroupId,
                                       PracticeGroupId practiceGroupId) {
    PracticeGroup createdPracticeGroup = new PracticeGroup(null,
        localPracticeGroupId, Lists.<LocalPractice2Id>newArrayList(localPractice2Id),
        swingAnalyzeResult.getParamFromResult().getCameraOrientation(), userId);
    createdPracticeGroup.setIdForCreate(practiceGroupId);
    createdPracticeGroup.setTimestamp(timestamp);
    createdPracticeGroup.setPractice2Ids(Lists.<Practice2Id>newArrayList(id));
    createdPracticeGroup.setVideoId(getVideoId());
    createdPracticeGroup.setAuthorId(authorId);
    createdPracticeGroup.setLocalPlayerId(localPlayerId);
    createdPracticeGroup.setScore(swingAnalyzeResult.getScore());
    return createdPracticeGroup;
  }

  /**
   * Moves ownership without touching authorId, and clears localPlayerId and the read flag so
   * neither carries over to the new user.
   */
  @Server
  public void transferToUserId(UserId newUserId) {
    this.userId = newUserId;
    this.localPlayerId = null;
    this.read = false;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("localPractice2Id", localPractice2Id);
    Validator.checkIdNotEmpty("userId", userId);
    Validator.checkNotEmptyCollection("uploadedMediaInfos", uploadedMediaInfos);
    // An upload list of two entries fails here even though the previous check passed.
    Validator.assertIntEquals(1, uploadedMediaInfos.size());
    Validator.checkGreaterThan("timestamp", 0L, timestamp);
    if (!Strings.isNullOrEmpty(content)) {
      Validator.checkAtMost("content", content.length(), MAX_CONTENT_LENGTH);
    }

    // The deprecated parameters are validated only when the client sent them.
    if (swingAnalyzeParam != null) {
      swingAnalyzeParam.validate();
    }

    if (playByFriend) {
      Validator.checkEquals("only swing analyze support playByFriend",
        Practice2Type.SWING_ANALYZE, type);
    }
  }

  /**
   * Per-option tally for one practice: how many picked the option and whether the requesting user
   * did. The values are fixed at construction since there are no setters.
   */
  @Since(clientVersion = ClientVersion.VERSION_9_4)
  static public class SuggestionOptionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Practice2SuggestionOptionId optionId;
    private int count;
    private boolean requesterChose;

    public SuggestionOptionInfo(Practice2SuggestionOptionId optionId, int count,
                                boolean requesterChose) {
      this.optionId = optionId;
      this.count = count;
      this.requesterChose = requesterChose;
    }

    public int getCount() {
      return count;
    }

    public Practice2SuggestionOptionId getOptionId() {
      return optionId;
    }

    public boolean isRequesterChose() {
      return requesterChose;
    }
  }

  /**
   * Server-only. It sits at order 2 of the type/timestamp group and order 1 of the userId group.
   */
  @Index3(group = "type, timestamp and deleteTimestamp", order = 2)
  @Index(group = "userId, deleteTimestamp and timestamp", order = 1)
  @Server
  private long deleteTimestamp;

  /**
   * Server-only flag changed only through setQuotaUsed.
   */
  @Server
  private boolean quotaUsed;

  /**
   * Cleared by transferToUserId and copied into the group built by toPracticeGroup.
   */
  @Index
  @Since(clientVersion = ClientVersion.VERSION_10_3)
  @Server
  private LocalPlayerId localPlayerId;

  /**
   * Uses the same null test that decides whether validate checks the parameters.
   */
  @Deprecated
  public boolean withSwingAnalyzeParam() {
    return swingAnalyzeParam != null;
  }

}
