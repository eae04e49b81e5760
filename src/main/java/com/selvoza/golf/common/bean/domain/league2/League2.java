/*
 * Models a league stored in the play database, with three nested types: a snapshot of its latest
 * season, a visibility enum and a home-course pair. The constructor sets only the name, the
 * creator, an admin list holding the creator, and the creation time; all other fields are filled
 * in later through setters. Deletion and blocking are stored as timestamps where 0 means not set,
 * and the is-methods test for values above 0. Five fields share one compound index group, and
 * their order values 0 to 4 follow the sequence written in the group string.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2 implements Serializable, WithId<League2Id> {

    private static final long serialVersionUID = 1L;

    public static final int MAX_NAME_LENGTH = 40;

    public static final int MAX_DESC_LENGTH = 500;
    
    public static final int MEMBER_LIMIT = 1000;

    @NotNull
    @Primary
    private League2Id id;

    @NotNull
    private String name;

    @NotNull
    private UserId creatorId;

    /**
     * Set from Clock.now() in the constructor and never changed afterwards, since there is no
     * setter.
     */
    private long createTimestamp;

    @Index
    @NotNull
    private List<UserId> adminIds; // including creatorId

    private String desc;

    // server only info
    @Server
    @Index3(order = 3, group = "visibility, homeCourseInfo.clubId, deleteTimestamp, blockTimestamp and latestSeasonInfo.endTimestamp")
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private long blockTimestamp;

    /**
     * A value of 0 means not deleted. It is position 2 in the compound group, between
     * homeCourseInfo.clubId and blockTimestamp.
     */
    @Index3(order = 2, group = "visibility, homeCourseInfo.clubId, deleteTimestamp, blockTimestamp and latestSeasonInfo.endTimestamp")
    private long deleteTimestamp;

    @NotNull
    private GroupId groupId;

    /**
     * Indexed by its endTimestamp subfield, both in the compound group at position 4 and alone as
     * a non-sparse index.
     */
    @Index3(order = 4, group = "visibility, homeCourseInfo.clubId, deleteTimestamp, blockTimestamp and latestSeasonInfo.endTimestamp", subfield = "endTimestamp")
    @Index(subfield = "endTimestamp", sparse = false)
    @Server
    private LatestSeasonInfo latestSeasonInfo;
    
    /**
     * Not persisted, so it holds a meaningful value only after a caller runs setMemberCount.
     * League2Entry.getMemberCount reads it through the wrapped league.
     */
    @NoPersistence
    private int memberCount;

    private ImageId logoImageId;
    
    /**
     * The constructor does not set this, so it stays 0 until setMemberLimit is called.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_30)
    private int memberLimit;
    
    @Index3(order = 1, group = "visibility, homeCourseInfo.clubId, deleteTimestamp, blockTimestamp and latestSeasonInfo.endTimestamp", subfield = "clubId")
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private HomeCourseInfo homeCourseInfo;

    /**
     * Position 0 of the compound group. It may be null; getFixedVisibility maps null to PRIVATE.
     */
    @Index3(order = 0, group = "visibility, homeCourseInfo.clubId, deleteTimestamp, blockTimestamp and latestSeasonInfo.endTimestamp")
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    private League2Visibility visibility;

    /**
     * Guava preconditions reject a null or empty name (IllegalArgumentException) and a null
     * creator (NullPointerException). id and groupId stay null until their setters run.
     */
    public League2(String name, UserId creatorId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        Preconditions.checkNotNull(creatorId);

        this.name = name;
        this.creatorId = creatorId;
        // Builds a mutable ArrayList that already holds the creator, which satisfies the adminIds
        // field comment from the start. getAdminIds returns this same list, not a copy.
        this.adminIds = Lists.newArrayList(creatorId);
        this.createTimestamp = Clock.now();
    }

    public List<UserId> getAdminIds() {
        return adminIds;
    }

    @Server
    public long getBlockTimestamp() {
        return blockTimestamp;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Maps a visibility that was never set to PRIVATE, so callers always get a non-null value. An
     * explicit UNKNOWN is returned unchanged.
     */
    public League2Visibility getFixedVisibility() {
        return visibility != null ? visibility : League2Visibility.PRIVATE;
    }

    @Server
    public GroupId getGroupId() {
        return groupId;
    }

    public HomeCourseInfo getHomeCourseInfo() {
        return homeCourseInfo;
    }

    @Override
    public League2Id getId() {
        return id;
    }

    /**
     * Returns 0 when no latest season is attached, the same not-set value the delete and block
     * timestamps use.
     */
    @Server
    public long getLatestSeasonEndTimestamp() {
        return latestSeasonInfo != null ? latestSeasonInfo.getEndTimestamp() : 0;
    }
    
    @Server
    public League2SeasonId getLatestSeasonId() {
        return latestSeasonInfo != null ? latestSeasonInfo.getId() : null;
    }

    @Server
    public LatestSeasonInfo getLatestSeasonInfo() {
        return latestSeasonInfo;
    }

    public ImageId getLogoImageId() {
        return logoImageId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public String getName() {
        return name;
    }

    public League2Visibility getVisibility() {
        return visibility;
    }

    /**
     * Rejects a null id, then matches with List.contains, so the result depends on UserId.equals.
     */
    public boolean isAdmin(UserId userId) {
        Preconditions.checkNotNull(userId);

        return adminIds.contains(userId);
    }

    @Server
    public boolean isBlocked() {
        return blockTimestamp > 0;
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    /**
     * True if either timestamp is positive. For example, deleteTimestamp 0 with blockTimestamp 5
     * gives true, and both at 0 gives false.
     */
    public boolean isDeletedOrBlocked() {
        return deleteTimestamp > 0 || blockTimestamp > 0;
    }

    @Server
    public void setBlockTimestamp(long blockTimestamp) {
        this.blockTimestamp = blockTimestamp;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    @Server
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Server
    public void setGroupId(GroupId groupId) {
        this.groupId = groupId;
    }

    public void setHomeCourseInfo(HomeCourseInfo homeCourseInfo) {
        this.homeCourseInfo = homeCourseInfo;
    }

    public void setId(League2Id id) {
        this.id = id;
    }

    @Server
    public void setLatestSeasonInfo(LatestSeasonInfo latestSeasonInfo) {
        this.latestSeasonInfo = latestSeasonInfo;
    }

    @Server
    public void setLogoImageId(ImageId logoImageId) {
        this.logoImageId = logoImageId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisibility(League2Visibility visibility) {
        this.visibility = visibility;
    }

    /**
     * Copies the season's id, end time and deleted flag when it is built, so later changes to the
     * League2Season are not reflected. Only the deleted flag can change afterwards, through
     * markAssDeleted.
     */
    @Server
    public static class LatestSeasonInfo implements Serializable {

        private final League2SeasonId id;

        private final long endTimestamp;

        private boolean deleted;

        public LatestSeasonInfo(League2Season season) {
            Preconditions.checkNotNull(season);

            this.id = season.getId();
            this.endTimestamp = season.getDuration().getEnd();
            this.deleted = season.isDeleted();
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }

        public League2SeasonId getId() {
            return id;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void markAssDeleted() {
            this.deleted = true;
        }

    }

    @Since(clientVersion = ClientVersion.VERSION_16_22)
    public static enum League2Visibility {
        UNKNOWN,
        PRIVATE, // default
        PUBLIC; // could be social media event

        /**
         * True only for PUBLIC. PRIVATE, UNKNOWN and null all give false.
         */
        public static boolean isSocialEvent(League2Visibility visibility) {
            return visibility == League2Visibility.PUBLIC;
        }
    }

    /**
     * Pairs the club and course of a league's home course. The clubId is the subfield used at
     * position 1 of the league's compound index.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_22)
    public static class HomeCourseInfo implements Serializable, Validatable {

        @NotNull
        private ClubId clubId;

        @NotNull
        private CourseId courseId;

        /**
         * Both ids must be non-null here. validate adds the Validator emptiness check on top of
         * this.
         */
        public HomeCourseInfo(ClubId clubId, CourseId courseId) {
            Preconditions.checkNotNull(clubId);
            Preconditions.checkNotNull(courseId);

            this.clubId = clubId;
            this.courseId = courseId;
        }

        public ClubId getClubId() {
            return clubId;
        }

        public CourseId getCourseId() {
            return courseId;
        }

        /**
         * Part of the Validatable contract: reports an empty clubId or courseId through
         * Validator.checkIdNotEmpty, naming the failing field.
         */
        @Override
        public void validate() {
            Validator.checkIdNotEmpty("clubId", clubId);
            Validator.checkIdNotEmpty("courseId", courseId);
        }
    }
}
