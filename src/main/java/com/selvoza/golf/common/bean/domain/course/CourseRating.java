/*
 * Holds one user's review of a course at a club: six integer scores, an optional comment, attached
 * media and moderation state. The constructor fixes the user, club and course and stamps the
 * creation time, and setters fill in the rest. validate() both checks and rewrites the object,
 * clamping each score into 0..5 and normalizing the comment, so it should run before the values
 * are stored. Attached media are counted from mediaInfos first and from the older imageIds list
 * otherwise. processForOldClient copies image media into imageIds for readers that only look at
 * that list.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.StringUtils;
import app.util2.Validator;

@Entity(database = "play", replicaSet = "analysis")
public class CourseRating implements Validatable, Serializable, WithId<CourseRatingId>, PageEntity<CourseRatingId> {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero means not blocked. Any positive value makes isBlocked() true and makes
	 * isAvailableSyncToUserMedia() false.
	 */
	@Server
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@Index
	private long         blockTimestamp;
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	private String       comment;
	private int          courseCondition;
	private int          courseDifficulty;
	/**
	 * Filled only through its setter; no method here reads it apart from the getter.
	 */
	@NoPersistence
	@Since(clientVersion = ClientVersion.VERSION_8_17)
	private List<CourseRatingReply> courseRatingReplies;
	private int          courseValue;
	/**
	 * Zero means not deleted. Any positive value makes isDeleted() true and makes
	 * isAvailableSyncToUserMedia() false.
	 */
	@Server
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@Index
	private long         deleteTimestamp;
	private int          greenSpeed;
	@Primary
	private CourseRatingId id;
	/**
	 * Read by getMediaCount only when mediaInfos is null or empty. processForOldClient builds it
	 * from mediaInfos.
	 */
	@Deprecated
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
	@Since(clientVersion = ClientVersion.VERSION_8_4)
	private List<ImageId> imageIds;
	/**
	 * Declared as a unique index, so two ratings cannot share one local id.
	 */
	@Index(unique = true)
	@Since(clientVersion = ClientVersion.VERSION_14_15)
	private LocalCourseRatingId localCourseRatingId;
	@Index
	private LocalRoundId localRoundId;
	@Since(clientVersion = ClientVersion.VERSION_14_15)
	private List<MediaInfo> mediaInfos;
	/**
	 * Second key (order 1) of the compound group clubId, overAllRating, timestamp.
	 */
	@Index3(group = "clubId, overAllRating and timestamp", order = 1)
	private int          overAllRating;
	private int          paceOfPlay;
	/**
	 * When true, isAvailableSyncToUserMedia() returns false whatever the media count.
	 */
	@Server
	@Since(clientVersion = ClientVersion.VERSION_6_7)
	@Index
	private boolean reported;
	@NotNull
	@Index
	private UserId userId;
	/**
	 * First key (order 0) of both compound index groups, so ratings can be looked up by club alone
	 * or by club plus the later keys.
	 */
	@Index3(group = "clubId, overAllRating and timestamp", order = 0)
	@NotNull
	@Index2(group = "clubId and timestamp", order = 0)
	private ClubId       clubId;
	@NotNull
	@Index
	private CourseId     courseId;
	/**
	 * Set to Clock.now() by the constructor and checked by Validator.checkTimestamp in validate.
	 */
	@Index2(group = "clubId and timestamp", order = 1)
	@Index3(group = "clubId, overAllRating and timestamp", order = 2)
	private long         timestamp;

	// Clamps scores into the range 0..5
	private int capValueForCompatible(int score) {
		// For example, 7 becomes 5, -2 becomes 0 and 3 is kept, so out-of-range scores are
		// corrected rather than rejected.
		if (score > 5) {
			score = 5;
		} else if (score < 0) {
			score = 0;
		}

		return score;
	}

	public CourseRating(UserId userId, ClubId clubId, CourseId courseId) {
		// All three ids are mandatory here, while the id of the rating itself stays null until
		// setId is called.
		Preconditions.checkNotNull(userId);
		Preconditions.checkNotNull(clubId);
		Preconditions.checkNotNull(courseId);

		this.userId = userId;
		this.clubId = clubId;
		this.courseId = courseId;
		// The creation time is taken at construction, so a client-built object carries the client
		// clock's time unless setTimestamp replaces it.
		this.timestamp = Clock.now();
	}

	public long getBlockTimestamp() {
		return this.blockTimestamp;
	}

	public ClubId getClubId() {
		return this.clubId;
	}

	public String getComment() {
		return this.comment;
	}

	public int getCourseCondition() {
		return this.courseCondition;
	}

	public int getCourseDifficulty() {
		return this.courseDifficulty;
	}

	public CourseId getCourseId() {
		return this.courseId;
	}

	public CourseRating getCourseRating(UserId currentUserId, ClubId clubId) {
		return null;
	}

	public List<CourseRatingReply> getCourseRatingReplies() {
		return this.courseRatingReplies;
	}

	public int getCourseValue() {
		return this.courseValue;
	}

	public long getDeleteTimestamp() {
		return this.deleteTimestamp;
	}

	public int getGreenSpeed() {
		return this.greenSpeed;
	}

	@Override
	public CourseRatingId getId() {
		return this.id;
	}

	@Deprecated
	public List<ImageId> getImageIds() {
		return this.imageIds;
	}

	public LocalCourseRatingId getLocalCourseRatingId() {
		return this.localCourseRatingId;
	}

	public LocalRoundId getLocalRoundId() {
		return this.localRoundId;
	}

	/**
	 * mediaInfos wins when it has entries. With 2 mediaInfos and 3 imageIds the count is 2, and it
	 * is 0 only when both lists are null or empty.
	 */
	@Server
	public int getMediaCount() {
		int count;
		if (!CollectionUtils.isEmpty(this.mediaInfos)) {
			count = this.mediaInfos.size();
		} else if (!CollectionUtils.isEmpty(this.imageIds)) {
			count = this.imageIds.size();
		} else {
			count = 0;
		}

		return count;
	}

	public List<MediaInfo> getMediaInfos() {
		return this.mediaInfos;
	}

	public int getOverAllRating() {
		return this.overAllRating;
	}

	public int getPaceOfPlay() {
		return this.paceOfPlay;
	}

	@Override
	public CourseRatingId getPageEntityId() {
		return this.id;
	}

	@Override
	public long getTimestamp() {
		return this.timestamp;
	}

	public UserId getUserId() {
		return this.userId;
	}

	public boolean hasValidComment() {
		return !Strings.isNullOrEmpty(this.comment);
	}

	/**
	 * True only for a rating that is not deleted, not blocked and not reported, and that has at
	 * least one media item by getMediaCount.
	 */
	@Server
	public boolean isAvailableSyncToUserMedia() {
		return (this.deleteTimestamp == 0L) && (this.blockTimestamp == 0L) && (!this.reported) && (getMediaCount() > 0);
	}

	public boolean isBlocked() {
		return this.blockTimestamp > 0L;
	}

	public boolean isDeleted() {
		return this.deleteTimestamp > 0L;
	}

	public boolean isReported() {
		return this.reported;
	}

	// Fills the deprecated imageIds from the image media for clients that don't know mediaInfos
	@Server
	public void processForOldClient() {
		// Does nothing when mediaInfos is null or empty, so imageIds keeps whatever it held.
		if (!CollectionUtils.isEmpty(this.mediaInfos)) {
			// Throws IllegalStateException if imageIds is already set. A second call after images
			// were copied therefore fails instead of adding duplicates.
			Preconditions.checkState(this.imageIds == null);
			for (MediaInfo mediaInfo : this.mediaInfos) {
				if (mediaInfo.isImage()) {
					// The list is created lazily, so a rating whose media holds no images keeps
					// imageIds null.
					if (this.imageIds == null) {
						this.imageIds = Lists.newArrayList();
					}
					this.imageIds.add(mediaInfo.getImageInfo().getImageId());
				}
			}
		}
	}

	public void setBlockTimestamp(long blockTimestamp) {
		this.blockTimestamp = blockTimestamp;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCourseCondition(int courseCondition) {
		this.courseCondition = courseCondition;
	}

	public void setCourseDifficulty(int courseDifficulty) {
		this.courseDifficulty = courseDifficulty;
	}

	public void setCourseRatingReplies(List<CourseRatingReply> courseRatingReplies) {
		this.courseRatingReplies = courseRatingReplies;
	}

	public void setCourseValue(int courseValue) {
		this.courseValue = courseValue;
	}

	public void setDeleteTimestamp(long deleteTimestamp) {
		this.deleteTimestamp = deleteTimestamp;
	}

	public void setGreenSpeed(int greenSpeed) {
		this.greenSpeed = greenSpeed;
	}

	public void setId(CourseRatingId id) {
		this.id = id;
	}

	public void setLocalCourseRatingId(LocalCourseRatingId localCourseRatingId) {
		this.localCourseRatingId = localCourseRatingId;
	}

	public void setLocalRoundId(LocalRoundId localRoundId) {
		this.localRoundId = localRoundId;
	}

	@Server
	public void setMediaInfos(List<MediaInfo> mediaInfos) {
		this.mediaInfos = mediaInfos;
	}

	public void setOverAllRating(int overAllRating) {
		this.overAllRating = overAllRating;
	}

	public void setPaceOfPlay(int paceOfPlay) {
		this.paceOfPlay = paceOfPlay;
	}

	public void setReported(boolean reported) {
		this.reported = reported;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Mutates the object while checking it: each score is clamped before its range check, and the
	 * comment is trimmed and possibly set to null.
	 */
	@Override
	public void validate() {
		Validator.checkNull("id", this.id);

		Validator.checkIdNotEmpty("courseId", this.courseId);
		Validator.checkIdNotEmpty("userId", this.userId);
		Validator.checkIdNotEmpty("clubId", this.clubId);

		// Clamping happens first, so a stored score of 9 passes as 5 instead of failing the check
		// on the next line.
		this.overAllRating = capValueForCompatible(this.overAllRating);
		Validator.checkArgument("overAllRating should be in range of 0~5", (this.overAllRating >= 0) && (this.overAllRating < 6));

		this.courseCondition = capValueForCompatible(this.courseCondition);
		Validator.checkArgument("courseCondition should be in range of 0~5", (this.courseCondition >= 0) && (this.courseCondition < 6));

		this.courseDifficulty = capValueForCompatible(this.courseDifficulty);
		Validator.checkArgument("courseDifficulty should be in range of 0~5", (this.courseDifficulty >= 0) && (this.courseDifficulty < 6));

		this.courseValue = capValueForCompatible(this.courseValue);
		Validator.checkArgument("courseValue should be in range of 0~5", (this.courseValue >= 0) && (this.courseValue < 6));

		this.greenSpeed = capValueForCompatible(this.greenSpeed);
		Validator.checkArgument("greenSpeed should be in range of 0~5", (this.greenSpeed >= 0) && (this.greenSpeed < 6));

		this.paceOfPlay = capValueForCompatible(this.paceOfPlay);
		Validator.checkArgument("paceOfPlay should be in range of 0~5", (this.paceOfPlay >= 0) && (this.paceOfPlay < 6));

		Validator.checkTimestamp(this.timestamp);

		// The 1000-character limit is measured after trimming, so surrounding whitespace does not
		// count toward it.
		this.comment = StringUtils.trimmed(this.comment);
		if (!Strings.isNullOrEmpty(this.comment)) {
			Validator.checkArgument("course review broken 1000 characters limit", this.comment.length() <= 1000);
		}

		// A comment that is empty after trimming is stored as null, so hasValidComment() returns
		// false for it.
		if ((this.comment != null) && (this.comment.isEmpty())) {
			this.comment = null;
		}

		Validator.checkNull("mediaInfos", this.mediaInfos);
	}

	/**
	 * Same test as isAvailableSyncToUserMedia's media condition, with no moderation checks.
	 */
	@Server
	public boolean withMedia() {
		return getMediaCount() > 0;
	}
}
