/*
 * Represents one media item owned by a user, with the kind of source it came from and ids that
 * link it back to that source. The static factories build instances from a message, a course
 * rating, club media, round media or an album upload. Each factory first goes through the
 * constructor's checks, then uses setters to fill the link fields for its own source. The id stays
 * null until setIdForCreate assigns it once, and getPageEntityId and getTimestamp expose id and
 * createTimestamp for paging. validate checks the required fields again, because setters and
 * deserialization do not go through the constructor's checks.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.course.CourseRatingId;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.practice2.LocalPractice2Id;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.Clock;
import app.util2.Validator;
import app.util2.CollectionUtils;

@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_15_22)
public class UserMedia implements Validatable, Serializable, PageEntity<UserMediaId> {

    /**
     * Null after construction and assigned only through setIdForCreate. It is order 3, the last
     * key, of the four-field index group.
     */
    @NotNull
    @Primary
    @Index(group = "userId, visibility, createTimestamp and id", order = 3)
    private UserMediaId id;
    /**
     * Order 0 of the index group, which runs userId, visibility, createTimestamp, id.
     */
    @Index(group = "userId, visibility, createTimestamp and id", order = 0)
    @NotNull
    private UserId userId;
    @NotNull
    private MediaInfo mediaInfo;
    /**
     * Order 1 of the index group. The constructor rejects UNKNOWN, so a constructed instance
     * always holds a concrete visibility.
     */
    @Index(group = "userId, visibility, createTimestamp and id", order = 1)
    @NotNull
    private Visibility visibility;
    @NotNull
    private UserMediaSource source;
    /**
     * The indexed link fields below each point back to one source record. Each factory fills only
     * the one that matches its source: localMediaId for ALBUM, localMessageId for MESSAGE,
     * localRoundMediaId for ROUND_MEDIA, courseRatingId for COURSE_RATING and localClubMediaId for
     * CLUB_MEDIA.
     */
    @Index
    private LocalMediaId localMediaId;
    @Index
    private LocalMessageId localMessageId;
    @Index
    private LocalRoundMediaId localRoundMediaId;
    @Index
    private CourseRatingId courseRatingId;
    @Index
    private LocalPractice2Id localPractice2Id;
    @Index
    private LocalClubMediaId localClubMediaId;
    /**
     * Extra context copied from the source. These fields are not indexed and stay null unless a
     * factory or caller sets them.
     */
    private MessageId messageId;
    private LocalRoundId localRoundId;
    private ClubId clubId;
    private CourseId courseId;
    /**
     * Order 2 of the index group. It is also returned by getTimestamp.
     */
    @Index(group = "userId, visibility, createTimestamp and id", order = 2)
    private long createTimestamp;
    private String desc;
    /**
     * Stays 0 unless set. Only ofClubMedia and ofRoundMedia copy a hole number from their source.
     */
    private int holeNumber;

    /**
     * The constructor rejects UNKNOWN. None of the factories here produces PRACTICE2.
     */
    public enum UserMediaSource {
        UNKNOWN,
        MESSAGE,
        ROUND_MEDIA,
        CLUB_MEDIA,
        COURSE_RATING,
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_7)
        @Deprecated
        PRACTICE2,
        ALBUM,
    }

    /**
     * Throws NullPointerException for a null userId, mediaInfo, visibility or source. Throws
     * IllegalArgumentException for an UNKNOWN visibility or source, or for a timestamp of 0 or
     * below. The id and every link field start as null.
     */
    public UserMedia(UserId userId, MediaInfo mediaInfo, Visibility visibility,
                     UserMediaSource source, long createTimestamp) {
        checkNotNull(userId);
        checkNotNull(mediaInfo);
        checkNotNull(visibility);
        checkArgument(visibility != Visibility.UNKNOWN);
        checkNotNull(source);
        checkArgument(source != UserMediaSource.UNKNOWN);
        checkArgument(createTimestamp > 0);

        this.userId = userId;
        this.mediaInfo = mediaInfo;
        this.visibility = visibility;
        this.source = source;
        this.createTimestamp = createTimestamp;
        holeNumber = 0;
    }

    @Server
    public static List<UserMedia> ofMessage(Message message) {
        checkNotNull(message);
        checkState(message.isAvailableSyncToUserMedia());
        final List<UserMedia> instances = Lists.newArrayListWithCapacity(message.getTopic().getMediaInfos().size());
        // Activity posts take the activity visibility and other messages take the message
        // visibility. If the chosen value is null, the visibility falls back to ME.
        Visibility defaultVisibility =
                message.isActivityPost() ? message.getActivityVisibility() : message.getVisibility();
        if (defaultVisibility == null) {
            defaultVisibility = Visibility.ME;
        }

        for (final MediaInfo mediaInfo : message.getTopic().getMediaInfos()) {
            final UserMedia userMedia = new UserMedia(message.getAuthorId(), mediaInfo, defaultVisibility,
                                                      UserMediaSource.MESSAGE, message.getTimestamp());
            userMedia.setLocalMessageId(message.getLocalMessageId());
            userMedia.setMessageId(message.getId());
            userMedia.setDesc(message.getContent());
            // Only the first visible club is kept. For example, visible clubs [A, B] give clubId
            // A, and a null or empty list leaves clubId null.
            if (!CollectionUtils.isNullOrEmpty(message.getVisibleClubIds())) {
                userMedia.setClubId(message.getVisibleClubIds().get(0));
            }
            instances.add(userMedia);
        }
        return instances;
    }

    @Server
    public static List<UserMedia> ofCourseRating(CourseRating rating) {
        checkNotNull(rating);
        checkState(rating.isAvailableSyncToUserMedia());
        checkState(!CollectionUtils.isNullOrEmpty(rating.getMediaInfos()));

        final List<UserMedia> instances = Lists.newArrayList();

        for (final MediaInfo mediaInfo : rating.getMediaInfos()) {
            final UserMedia userMedia =
                    new UserMedia(rating.getUserId(), mediaInfo, Visibility.PUBLIC, UserMediaSource.COURSE_RATING,
                                  rating.getTimestamp());
            userMedia.setCourseRatingId(rating.getId());
            userMedia.setDesc(rating.getComment());
            userMedia.setClubId(rating.getClubId());
            userMedia.setCourseId(rating.getCourseId());
            instances.add(userMedia);
        }
        return instances;
    }


    @Server
    public static UserMedia ofClubMedia(ClubMedia clubMedia, MediaInfo mediaInfo) {
        checkNotNull(clubMedia);
        checkState(clubMedia.isAvailableSyncToUserMedia());
        checkState(clubMedia.getLocalRoundMediaId() == null);
        final UserMedia userMedia =
                new UserMedia(clubMedia.getUserId(), mediaInfo, Visibility.PUBLIC, UserMediaSource.CLUB_MEDIA,
                              clubMedia.getTimestamp());
        userMedia.setLocalClubMediaId(clubMedia.getLocalId());
        userMedia.setDesc(clubMedia.getMessage());
        userMedia.setClubId(clubMedia.getClubId());
        userMedia.setCourseId(clubMedia.getCourseId());
        userMedia.setHoleNumber(clubMedia.getHoleNumber());
        return userMedia;
    }

    @Deprecated
    @Server
    public static List<UserMedia> ofCourseRating(CourseRating rating, Map<ImageId, MediaInfo> imageIdToMediaInfoMap) {
        checkNotNull(rating);
        checkState(!CollectionUtils.isNullOrEmpty(rating.getImageIds()));
        checkState(!CollectionUtils.isNullOrEmptyMap(imageIdToMediaInfoMap));
        checkState(rating.isAvailableSyncToUserMedia());

        final List<UserMedia> instances = Lists.newArrayList();

        for (final ImageId imageId : rating.getImageIds()) {
            if (imageIdToMediaInfoMap.containsKey(imageId)) {
                final UserMedia userMedia = new UserMedia(
                        rating.getUserId(),
                        imageIdToMediaInfoMap.get(imageId),
                        Visibility.PUBLIC,
                        UserMediaSource.COURSE_RATING,
                        rating.getTimestamp());
                userMedia.setCourseRatingId(rating.getId());
                userMedia.setDesc(rating.getComment());
                userMedia.setClubId(rating.getClubId());
                userMedia.setCourseId(rating.getCourseId());
                instances.add(userMedia);
            }
        }
        return instances;
    }

    /**
     * The timestamp comes from Clock.now() at the time of the call, not from the caller. The
     * constructor checks userId and visibility.
     */
    public static UserMedia ofAlbum(UserId userId, LocalMediaId localMediaId, MediaInfo mediaInfo,
                                    Visibility visibility) {
        checkNotNull(localMediaId);
        checkNotNull(mediaInfo);
        final UserMedia userMedia =
                new UserMedia(userId, mediaInfo, visibility, UserMediaSource.ALBUM, Clock.now());
        userMedia.setLocalMediaId(localMediaId);
        return userMedia;
    }

    @Server
    public static UserMedia ofRoundMedia(RoundMedia roundMedia, MediaInfo mediaInfo, Round round) {
        checkNotNull(roundMedia);
        checkArgument(roundMedia.getLocalRoundId().equals(round.getLocalId()));
        int playerIndex = round.getPlayerIndex(roundMedia.getUserId());
        checkState(playerIndex >= 0);

        // The visibility is read from the round for the author's player index, with PUBLIC passed
        // as the second argument.
        Visibility visibility =
                round.getVisibilityIgnoreInvisibleUsers(playerIndex, Visibility.PUBLIC);
        final UserMedia userMedia = new UserMedia(
                roundMedia.getUserId(), mediaInfo, visibility, UserMediaSource.ROUND_MEDIA,
                roundMedia.getTimestamp());
        userMedia.setLocalRoundMediaId(roundMedia.getLocalId());
        userMedia.setLocalRoundId(roundMedia.getLocalRoundId());
        userMedia.setDesc(roundMedia.getMessage());
        userMedia.setClubId(roundMedia.getClubId());
        userMedia.setCourseId(roundMedia.getCourseId());
        userMedia.setHoleNumber(roundMedia.getHoleNumber());
        return userMedia;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public CourseRatingId getCourseRatingId() {
        return courseRatingId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public UserMediaId getId() {
        return id;
    }

    public LocalClubMediaId getLocalClubMediaId() {
        return localClubMediaId;
    }

    public LocalMediaId getLocalMediaId() {
        return localMediaId;
    }

    public LocalMessageId getLocalMessageId() {
        return localMessageId;
    }

    public LocalPractice2Id getLocalPractice2Id() {
        return localPractice2Id;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public LocalRoundMediaId getLocalRoundMediaId() {
        return localRoundMediaId;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public UserMediaSource getSource() {
        return source;
    }

    /**
     * Reports createTimestamp for paging, the same value as getCreateTimestamp.
     */
    @Override
    public long getTimestamp() {
        return createTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setCourseRatingId(CourseRatingId courseRatingId) {
        this.courseRatingId = courseRatingId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    @Server
    public void setIdForCreate(UserMediaId id) {
        checkNotNull(id);
        checkState(this.id == null);
        this.id = id;
    }

    public void setLocalClubMediaId(LocalClubMediaId localClubMediaId) {
        this.localClubMediaId = localClubMediaId;
    }

    public void setLocalMediaId(LocalMediaId localMediaId) {
        this.localMediaId = localMediaId;
    }

    public void setLocalMessageId(LocalMessageId localMessageId) {
        this.localMessageId = localMessageId;
    }

    public void setLocalPractice2Id(LocalPractice2Id localPractice2Id) {
        this.localPractice2Id = localPractice2Id;
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    public void setLocalRoundMediaId(LocalRoundMediaId localRoundMediaId) {
        this.localRoundMediaId = localRoundMediaId;
    }

    /**
     * Has no null check. A null set here is caught only later by validate.
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setMessageId(MessageId messageId) {
        this.messageId = messageId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
        Validator.checkNotNull("mediaInfo", mediaInfo);
        Validator.checkNotNull("visibility", visibility);
        Validator.checkNotNull("source", source);
        Validator.checkGreaterThan("createTimestamp", 0L, createTimestamp);
    }

    @Override
    public UserMediaId getPageEntityId() {
        return id;
    }
}
