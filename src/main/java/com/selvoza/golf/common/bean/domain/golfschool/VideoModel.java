/*
 * Describes a video posted by a creator, with an optional short note, a country and a golf school
 * identity set on the server. It also acts as a page entity whose entity id and timestamp are its
 * own id and create time. The constructor requires a local id and a creator and stamps the create
 * time. setIdForCreate assigns the id once. validate checks the three required ids, a note of at
 * most 30 characters and the create timestamp.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_14_33)
public class VideoModel implements PageEntity<VideoModelId>, WithId<VideoModelId>,
        WithLocalId<LocalVideoModelId>, Validatable, Serializable {

    @Index
    @NotNull
    private LocalVideoModelId localId;

    @Primary
    private VideoModelId id;

    /**
     * creatorId has no explicit order in this compound index. deleteTimestamp and countryId follow
     * as orders 1 and 2.
     */
    @Index(group = "creatorId, deleteTimestamp and countryId")
    @NotNull
    private UserId creatorId;

    @Since(clientVersion = ClientVersion.VERSION_15_27)
    @Index(group = "creatorId, deleteTimestamp and countryId", order = 2)
    private CountryId countryId;

    @NotNull
    private VideoId videoId;

    private String note;

    private long createTimestamp;

    /**
     * Role of the poster, one of the GolfSchoolIdentity values. The constructor leaves it null,
     * and only setIdentity assigns it.
     */
    @Server
    private GolfSchoolIdentity identity;

    @Index(group = "creatorId, deleteTimestamp and countryId", order = 1)
    private long deleteTimestamp;

    public VideoModel(LocalVideoModelId localId, UserId creatorId) {
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(creatorId);

        this.localId = localId;
        this.creatorId = creatorId;
        createTimestamp = Clock.now();
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    @Override
    public VideoModelId getId() {
        return id;
    }

    @Override
    public LocalVideoModelId getLocalId() {
        return localId;
    }

    /**
     * Paging uses the server id and the create time: getPageEntityId matches getId, and
     * getTimestamp matches getCreateTimestamp.
     */
    @Override
    public VideoModelId getPageEntityId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    @Override
    public long getTimestamp() {
        return createTimestamp;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    public void setCreatorId(UserId creatorId) {
        this.creatorId = creatorId;
    }

    public void setIdForCreate(VideoModelId id) {
        Preconditions.checkNotNull(id);
        // One-time assignment. A second call fails the state check.
        Preconditions.checkState(this.id == null);

        this.id = id;
    }

    @Server
    public void setIdentity(GolfSchoolIdentity identity) {
        this.identity = identity;
    }

    @Server
    public void setLocalId(LocalVideoModelId localId) {
        // Unlike on Homework and HomeworkFeedback, the local id here can be replaced after
        // construction.
        this.localId = localId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("localId", localId);
        Validator.checkIdNotEmpty("coachId", creatorId);
        Validator.checkIdNotEmpty("videoId", videoId);

        // A null or empty note is skipped. A non-empty note may be at most 30 characters, so a
        // 31-character note fails.
        if (!Strings.isNullOrEmpty(note)) {
            Validator.checkMaxLength("note", note, 30);
        }

        Validator.checkTimestamp(createTimestamp);
    }
}
