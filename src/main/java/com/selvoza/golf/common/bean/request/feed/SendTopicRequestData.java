/*
 * Carries a new feed post from client to server. Each constructor requires a LocalMessageId,
 * stamps the time, sets visibility to PUBLIC and fills one subject: text, round, hole, honor,
 * shot, parent message, link preview, round player, practice or camera orientation. Setters then
 * add media, mentions, hashtags and the audience. The audience takes one of three exclusive forms:
 * a visibility, a groupId, or the deprecated userIds list. setVisibilityOrGroupId and setUserIds
 * clear the other forms when one is set. validate() turns blank content into null, fills
 * visibility from the legacy onlyToFriends and userIds, trims hashtags and rejects conflicting
 * media sources.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotId;
import com.selvoza.golf.common.bean.domain.feed.HashtagBuilder;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Mention;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.UrlMeta;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo;
import com.selvoza.golf.common.bean.domain.practice2.Practice2Id;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class SendTopicRequestData
          extends MultiPartRequestData
          implements Validatable, WithLocalMessageId, WithMentions {
  private static final long serialVersionUID = 1L;

  private ClubId clubId;
  private String content;
  private LocalMessageId localMessageId;
  /**
   * Clock.now() at construction, unless the three-argument text constructor is given an explicit
   * value.
   */
  private long timestamp;

  @Since(4)
  private RoundId roundId;

  @Since(4)
  private Honor.Type honorType;

  @Since(clientVersion = ClientVersion.VERSION_5_7)
  private ShotId shotId;

  @Since(clientVersion = ClientVersion.VERSION_6_1)
  private ScratchcardId scratchcardId;

  /**
   * Plain text post. Content may be null here; validate later turns whitespace-only text into null
   * as well.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, String content) {
    Preconditions.checkNotNull(localMessageId);
    this.content = content;
    this.localMessageId = localMessageId;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Same as the text constructor, but the caller supplies the timestamp instead of Clock.now().
   */
  public SendTopicRequestData(LocalMessageId localMessageId, String content, long timestamp) {
    Preconditions.checkNotNull(localMessageId);
    this.content = content;
    this.localMessageId = localMessageId;
    this.timestamp = timestamp;
    this.visibility = Visibility.PUBLIC;
  }

  public SendTopicRequestData(LocalMessageId localMessageId, RoundId roundId) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(roundId);
    this.roundId = roundId;
    this.localMessageId = localMessageId;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  public SendTopicRequestData(LocalMessageId localMessageId, Honor.Type honorType) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(honorType);
    this.honorType = honorType;
    this.localMessageId = localMessageId;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  public SendTopicRequestData(LocalMessageId localMessageId, ShotId shotId) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(shotId);
    this.shotId = shotId;
    this.localMessageId = localMessageId;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Post about one hole of a round. holeNumber must be at least 1 and holeIndex at least 0, so 0
   * stays free to mean "no hole" in validate.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, RoundId roundId, int holeNumber, int holeIndex) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(roundId);
    Preconditions.checkArgument(holeNumber >= 1);
    Preconditions.checkArgument(holeIndex >= 0);
    this.localMessageId = localMessageId;
    this.roundId = roundId;
    this.holeNumber = holeNumber;
    this.holeIndex = holeIndex;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Post attached to an existing message; parentMessageId is required only by this constructor,
   * and setParentMessageId can also set it later.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, MessageId parentMessageId, String content) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(parentMessageId);
    this.localMessageId = localMessageId;
    this.parentMessageId = parentMessageId;
    this.content = content;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Link post; urlMeta must be non-null here and is validated again in validate().
   */
  public SendTopicRequestData(LocalMessageId localMessageId, String content, UrlMeta urlMeta) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(urlMeta);
    this.localMessageId = localMessageId;
    this.content = content;
    this.urlMeta = urlMeta;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Post about one player in a round; roundId and playerId are both required.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, RoundId roundId, PlayerId playerId) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(roundId);
    Preconditions.checkNotNull(playerId);
    this.localMessageId = localMessageId;
    this.roundId = roundId;
    this.playerId = playerId;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Returns the stored list itself, so changes made through it affect this request.
   */
  public List<UploadedMediaInfo> getUploadedMediaInfos() {
    return uploadedMediaInfos;
  }

  @Since(5)
  private List<UserId> withUserIds;

  @Since(5)
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
  @Deprecated
  private List<UserId> userIds;

  /**
   * Setting this through setVisibilityOrGroupId clears visibility, userIds and onlyToFriends.
   */
  @Since(5)
  private GroupId groupId; // if this is nonnull, then send to group

  @Since(clientVersion = ClientVersion.VERSION_6_8)
  private List<Mention> mentions;

  /**
   * Indicate whether this message is only for friends or not.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
  @Deprecated
  private boolean onlyToFriends;

  @Since(clientVersion = ClientVersion.VERSION_6_9)
  private MessageId parentMessageId;

  @Since(clientVersion = ClientVersion.VERSION_6_4)
  private VideoId videoId;

  /**
   * 0 means no hole; validate checks holeIndex and roundId only when this is above 0.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_4)
  private int holeNumber;

  /**
   * Must be at least 0 whenever holeNumber is set.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_4)
  private int holeIndex;

  // uploaded images
  @Since(12)
  private List<ImageId> imageIds;

  /**
   * When true, validate requires clubId to be set.
   */
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  private boolean syncToClubMedia;

  @Since(clientVersion = ClientVersion.VERSION_9_6)
  private PlayerId playerId;

  /**
   * Null while the group or userIds form is used. validate fills in FRIEND or PUBLIC when this is
   * null or UNKNOWN under the legacy flags.
   */
  @Since(clientVersion = ClientVersion.VERSION_12_9)
  private Visibility visibility;

  /**
   * When non-empty, validate forbids fileData, imageIds, videoId and s3MediaId, so this is the
   * only media source.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_24)
  private List<UploadedMediaInfo> uploadedMediaInfos;

  @Since(clientVersion = ClientVersion.VERSION_8_19)
  private UrlMeta urlMeta;

  /**
   * validate rewrites each entry in place through List.set, so the list must support set.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_26)
  private List<String> hashtags;

  // image describe
  private MediaType mediaType;

  private VideoInfo.VideoRotation videoRotation;

  @Since(clientVersion = ClientVersion.VERSION_13_2)
  private ImageAlignment imageAlignment;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
  @Since(clientVersion = ClientVersion.VERSION_6_7)
  @Deprecated
  private boolean syncedToFacebook;

  @Since(clientVersion = ClientVersion.VERSION_9_8)
  private Practice2Id practice2Id;

  /**
   * validate rejects UNKNOWN; null means no orientation was given.
   */
  @Since(clientVersion = ClientVersion.VERSION_10_7)
  private SwingDetectionResult.StandType cameraOrientation;

  /**
   * Practice post; practice2Id is required.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, Practice2Id practice2Id) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(practice2Id);
    this.localMessageId = localMessageId;
    this.practice2Id = practice2Id;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  /**
   * Post defined by camera orientation alone; validate later rejects UNKNOWN.
   */
  public SendTopicRequestData(LocalMessageId localMessageId, SwingDetectionResult.StandType cameraOrientation) {
    Preconditions.checkNotNull(localMessageId);
    Preconditions.checkNotNull(cameraOrientation);
    this.localMessageId = localMessageId;
    this.cameraOrientation = cameraOrientation;
    this.timestamp = Clock.now();
    this.visibility = Visibility.PUBLIC;
  }

  public SwingDetectionResult.StandType getCameraOrientation() {
    return cameraOrientation;
  }

  public ClubId getClubId() {
    return clubId;
  }

  @Override
  public String getContent() {
    return content;
  }

  public GroupId getGroupId() {
    return groupId;
  }

  public List<String> getHashtags() {
    return hashtags;
  }

  public int getHoleIndex() {
    return holeIndex;
  }

  public int getHoleNumber() {
    return holeNumber;
  }

  public Honor.Type getHonorType() {
    return honorType;
  }

  public ImageAlignment getImageAlignment() {
    return imageAlignment;
  }

  public List<ImageId> getImageIds() {
    return imageIds;
  }

  @Override
  public LocalMessageId getLocalMessageId() {
    return localMessageId;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  @Override
  public List<Mention> getMentions() {
    return mentions;
  }

  public MessageId getParentMessageId() {
    return parentMessageId;
  }

  public PlayerId getPlayerId() {
    return playerId;
  }

  public Practice2Id getPractice2Id() {
    return practice2Id;
  }

  public RoundId getRoundId() {
    return roundId;
  }

  public ScratchcardId getScratchcardId() {
    return scratchcardId;
  }

  public ShotId getShotId() {
    return shotId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public UrlMeta getUrlMeta() {
    return urlMeta;
  }

  @Deprecated
  public List<UserId> getUserIds() {
    return userIds;
  }

  public VideoId getVideoId() {
    return videoId;
  }

  public VideoInfo.VideoRotation getVideoRotation() {
    return videoRotation;
  }

  public Visibility getVisibility() {
    return visibility;
  }

  public List<UserId> getWithUserIds() {
    return withUserIds;
  }

  public boolean isSyncToClubMedia() {
    return syncToClubMedia;
  }

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
  @Deprecated
  public boolean isSyncedToFacebook() {
    return syncedToFacebook;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setHashtags(List<String> hashtags) {
    this.hashtags = hashtags;
  }

  public void setImageAlignment(ImageAlignment imageAlignment) {
    this.imageAlignment = imageAlignment;
  }

  public void setImageIds(List<ImageId> imageIds) {
    this.imageIds = imageIds;
  }

  public void setMediaType(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  public void setMentions(List<Mention> mentions) {
    this.mentions = mentions;
  }

  public void setParentMessageId(MessageId parentMessageId) {
    this.parentMessageId = parentMessageId;
  }

  public void setPlayerId(PlayerId playerId) {
    this.playerId = playerId;
  }

  public void setScratchcardId(ScratchcardId scratchcardId) {
    this.scratchcardId = scratchcardId;
  }

  public void setSyncToClubMedia(boolean syncToClubMedia) {
    this.syncToClubMedia = syncToClubMedia;
  }

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_6)
  @Deprecated
  public void setSyncedToFacebook(boolean syncedToFacebook) {
    this.syncedToFacebook = syncedToFacebook;
  }

  public void setUploadedMediaInfos(List<UploadedMediaInfo> uploadedMediaInfos) {
    this.uploadedMediaInfos = uploadedMediaInfos;
  }

  /**
   * Wraps one id in a list, so the same check applies: only UserId.SUPPORT_ID is accepted.
   */
  @Deprecated
  public void setUserId(UserId userId) {
    setUserIds(Lists.newArrayList(userId));
  }

  @Deprecated
  public void setUserIds(List<UserId> userIds) {
    // The empty check comes first so that get(0) cannot throw IndexOutOfBoundsException. Together
    // the three checks allow only a list holding exactly SUPPORT_ID.
    Preconditions.checkArgument(! CollectionUtils.isEmpty(userIds));
    Preconditions.checkArgument(userIds.get(0) == UserId.SUPPORT_ID);
    Preconditions.checkArgument(userIds.size() == 1);

    this.userIds = userIds;
    this.onlyToFriends = false;
    this.groupId = null;
    // Clearing visibility routes validate into its legacy branch, where a non-empty userIds is
    // accepted only as [SUPPORT_ID].
    this.visibility = null;
  }

  public void setVideoId(VideoId videoId) {
    this.videoId = videoId;
  }

  public void setVideoRotation(VideoInfo.VideoRotation videoRotation) {
    this.videoRotation = videoRotation;
  }

  /**
   * Chooses the audience and clears the conflicting fields, so validate's group and visibility
   * checks pass. A non-null groupId wins, and visibility is then ignored. Otherwise visibility
   * must be non-null, or Guava throws NullPointerException. FRIEND sets onlyToFriends to true,
   * while PUBLIC and ME set it to false. Any other value, such as UNKNOWN, throws
   * IllegalStateException.
   */
  public void setVisibilityOrGroupId(Visibility visibility, GroupId groupId) {
    if(groupId != null) {
      // has precedence over visibility
      this.groupId = groupId;
      this.onlyToFriends = false;
      this.userIds = null;
      this.visibility = null;
    }
    else {
      Preconditions.checkNotNull(visibility);

      this.visibility = visibility;
      if(visibility == Visibility.PUBLIC) {
        onlyToFriends = false;
        this.groupId = null;
        userIds = null;
      }
      else if(visibility == Visibility.FRIEND) {
        onlyToFriends = true;
        this.groupId = null;
        userIds = null;
      }
      else if(visibility == Visibility.ME) {
        onlyToFriends = false;
        this.groupId = null;
        userIds = null;
      }
      else {
        Preconditions.checkState(false, "invalid visibility");
      }
    }
  }

  public void setWithUserIds(List<UserId> withUserIds) {
    this.withUserIds = withUserIds;
  }

  @Override
  public void validate() {
    super.validate();
    // Runs after the base checks; a missing or empty localMessageId fails here, before any field
    // is changed.
    Validator.checkIdNotEmpty("localMessageId", localMessageId);

    // For example, content "   " becomes null, so whitespace-only text is stored and checked as no
    // text.
    if(content != null && content.trim().length() == 0) {
      content = null;
    }

    if(imageIds != null) {
      // Allows 1 to 10 images, and images cannot come together with the multipart file data.
      Validator.checkInRange("imageIds", 1L, 10L, imageIds.size());
      Validator.checkIsNull("imageIds and imageFile should not have value both", getFileData());
    }

    // Group audience: onlyToFriends must be false, userIds empty, and visibility null or UNKNOWN.
    // This is the state setVisibilityOrGroupId leaves behind.
    if(groupId != null) {
      Validator.checkFalseWithMessage(
              "onlyToFriends should be false when groupId not null.", onlyToFriends);
      Validator.checkArgument(
              "userIds should be null when groupId not null.", CollectionUtils.isEmpty(userIds));

      Validator.checkArgument(
              "visibility should be null or unknown when groupId not null",
              visibility == null || visibility == Visibility.UNKNOWN);
    }
    else {
      // Legacy path. onlyToFriends becomes FRIEND, with no userIds allowed. A non-empty userIds
      // must be exactly [SUPPORT_ID] and leaves visibility null. Otherwise the result is PUBLIC.
      // For example, null visibility, false flag and null userIds give PUBLIC.
      if(visibility == null || visibility == Visibility.UNKNOWN) {
        if(onlyToFriends) {
          Validator.checkArgument(
                  "userIds should be null when only to friends.", CollectionUtils.isEmpty(userIds));
          visibility = Visibility.FRIEND;
        }
        else
        if(! CollectionUtils.isEmpty(userIds)) {
          Validator.checkArgument(
                  "only supportId is allowed now.",
                  userIds.size() == 1 && userIds.get(0).equals(UserId.SUPPORT_ID));
        }
        else {
          visibility = Visibility.PUBLIC;
        }
      }
      else {
        // Explicit visibility: onlyToFriends must be true exactly when visibility is FRIEND, and
        // userIds must be empty. ME with onlyToFriends true is rejected.
        if(visibility == Visibility.FRIEND) {
          Validator.checkArgument(
                  "onlyToFriends should be true when visibility is FRIEND.", onlyToFriends);
        }
        else {
          Validator.checkFalseWithMessage(
                  "onlyToFriends should be false when visibility not FRIEND.", onlyToFriends);
        }
        Validator.checkArgument(
                "userIds should be null when visibility not null.", CollectionUtils.isEmpty(userIds));
      }
    }

    // A null-or-empty list is skipped. Otherwise entries are added to a set one by one: a null
    // entry fails, and for [a, b, a] the third entry fails with "duplicate withUserId: a".
    if(! CollectionUtils.isEmpty(withUserIds)) {
      // verify there is no duplicated and null userId
      Set<UserId> set = Sets.newHashSet();
      for(UserId userId : withUserIds) {
        Validator.checkFalseWithMessage("invalid withUserIds", userId == null);
        Validator.checkFalseWithMessage("duplicate withUserId: " + userId, set.contains(userId));
        set.add(userId);
      }
    }

    // A hole post needs holeIndex of at least 0 and a roundId; holeNumber 0 skips both checks.
    if(holeNumber > 0) {
      Validator.checkArgument("invalid holeIndex", holeIndex >= 0);
      Validator.checkRequired("missing param roundId", roundId);
    }

    if(syncToClubMedia) {
      Validator.checkRequired("clubId should not be none when syncToClubMedia is true", clubId);
    }

    // Delegates link-preview checks to UrlMeta itself.
    if(urlMeta != null) {
      urlMeta.validate();
    }

    // Uploaded media excludes every other media source, and then each entry validates itself.
    if(! CollectionUtils.isEmpty(uploadedMediaInfos)) {
      Validator.checkIsNull("fileData should be null", getFileData());
      Validator.checkIsNull("imageIds should be null", imageIds);
      Validator.checkIsNull("videoId should be null", videoId);
      Validator.checkIsNull("s3MediaId should be null", getS3MediaId());

      for(UploadedMediaInfo uploadedMediaInfo : uploadedMediaInfos) {
        uploadedMediaInfo.validate();
      }
    }

    if(! CollectionUtils.isEmpty(hashtags)) {
      // clean hashtag content
      for(int i = 0; i < hashtags.size(); i ++) {
        // Replaces each hashtag with its StringUtils.trimmed form before the combined content and
        // hashtag check that follows.
        hashtags.set(i, StringUtils.trimmed(hashtags.get(i)));
      }
    }

    // Only a given orientation is checked: it may not be UNKNOWN.
    if(cameraOrientation != null) {
      Validator.checkArgument("invalid cameraOrientation",
              cameraOrientation != SwingDetectionResult.StandType.UNKNOWN);
    }

    // content, hashtags
    HashtagBuilder.validateContentAndHashtags(content, hashtags);
  }
}
