/*
 * Persists a user's written recap of a round, with optional media, in the play database. It keys
 * the recap both by a server id and by a unique local recap id. The client constructor leaves the
 * server id null, and the server constructor requires it. Both constructors reject null ids and
 * non-positive timestamps. Lookups by user and local round use a four-field compound index whose
 * order is set by the order attributes, not by the order in which the fields are declared.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_15_7)
public class RoundRecap implements Serializable, WithId<RoundRecapId> {
    private static final long serialVersionUID = 1;

    @NotNull
    @Primary
    private RoundRecapId id;

    /**
     * The unique index means two recaps cannot share a local recap id, even if their server ids
     * differ.
     */
    @Index(unique = true)
    @NotNull
    private LocalRoundRecapId localRoundRecapId;

    @Index2(group = "userId, localRoundId, deleteTimestamp and timestamp", order = 0)
    @NotNull
    private UserId userId;

    @Index2(group = "userId, localRoundId, deleteTimestamp and timestamp", order = 1)
    @Index
    @NotNull
    private LocalRoundId localRoundId;

    @NotNull
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    /**
     * Comes last in the compound index (order 3) even though it is declared before deleteTimestamp
     * (order 2).
     */
    @Index2(group = "userId, localRoundId, deleteTimestamp and timestamp", order = 3)
    private long timestamp;

    /**
     * Starts at 0 and has no setter in this class.
     */
    @Index2(group = "userId, localRoundId, deleteTimestamp and timestamp", order = 2)
    private long deleteTimestamp;

    /**
     * Starts at 0; only the server-side setter below changes it.
     */
    private long updateTimestamp;

    /**
     * Null until setContent is called; neither constructor sets it or mediaInfos.
     */
    private String content;

    private List<MediaInfo> mediaInfos;

    /**
     * Used where no server id exists yet, so getId returns null on objects built this way.
     */
    @Client
    public RoundRecap(
            LocalRoundRecapId localRoundRecapId,
            UserId userId,
            LocalRoundId localRoundId,
            ClubId clubId,
            CourseId courseId,
            long timestamp) {
        Preconditions.checkNotNull(localRoundRecapId);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkArgument(timestamp > 0);

        this.localRoundRecapId = localRoundRecapId;
        this.userId = userId;
        this.localRoundId = localRoundId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.timestamp = timestamp;
    }

    @Server
    public RoundRecap(
            RoundRecapId id,
            LocalRoundRecapId localRoundRecapId,
            UserId userId,
            LocalRoundId localRoundId,
            ClubId clubId,
            CourseId courseId,
            long timestamp) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(localRoundRecapId);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkArgument(timestamp > 0);

        this.id = id;
        this.localRoundRecapId = localRoundRecapId;
        this.userId = userId;
        this.localRoundId = localRoundId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.timestamp = timestamp;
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

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    @Override
    public RoundRecapId getId() {
        return id;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public LocalRoundRecapId getLocalRoundRecapId() {
        return localRoundRecapId;
    }

    public List<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getMediaInfos.
     */
    public void setMediaInfos(List<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    @Server
    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
