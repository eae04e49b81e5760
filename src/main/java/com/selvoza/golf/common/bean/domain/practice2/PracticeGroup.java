/*
 * Holds one stored group of practice swings for a user, tying its local ids (a capture id or a
 * deprecated local group id, plus the local practice ids) to the practice2 ids, video, score and
 * optional homework. The constructor fills the local side, the stand type, the user and the
 * timestamp. The group id is assigned once through setIdForCreate, and the other fields arrive
 * through setters. getGroupKey derives a single string key from whichever local id is present.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

@Entity(database = "practice")
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class PracticeGroup implements PageEntity<PracticeGroupId>, Serializable {

    private static final long serialVersionUID = 1L;

    @Primary
    private PracticeGroupId id;

    /**
     * Starts equal to userId in the constructor and changes only through setAuthorId.
     */
    private UserId authorId;

    @Index
    private UserId userId;

    private LocalPlayerId localPlayerId;

    @NotNull
    private VideoId videoId;

    @NotNull
    private SwingAnalyzeResult.SwingScore score;

    @NotNull
    private List<Practice2Id> practice2Ids;

    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private HomeworkId homeworkId;

    @Since(clientVersion = ClientVersion.VERSION_12_7) @Index private LocalCaptureId localCaptureId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_7) @NotNull @Deprecated private LocalPracticeGroupId localGroupId;

    @Index
    @NotNull
    private List<LocalPractice2Id> localPractice2Ids;

    @NotNull
    private SwingDetectionResult.StandType standType;

    /**
     * Set from Clock.now() at construction. setTimestamp can overwrite it, and getTimestamp
     * reports it as the page entity's time.
     */
    private long timestamp;

    /**
     * Fills only the local ids, stand type, user, author and timestamp. id, videoId, score,
     * practice2Ids, homeworkId and localPlayerId stay null until their setters run.
     */
    public PracticeGroup(LocalCaptureId localCaptureId, LocalPracticeGroupId localGroupId, List<LocalPractice2Id> localPractice2Ids, SwingDetectionResult.StandType standType, UserId userId) {
        this.localCaptureId = localCaptureId;
        this.localGroupId = localGroupId;
        this.localPractice2Ids = localPractice2Ids;
        this.standType = standType;
        this.userId = userId;
        this.authorId = userId;
        timestamp = Clock.now();
    }

    public UserId getAuthorId() {
        return authorId;
    }

    @Client
    public String getGroupKey() {
        // The conditional binds looser than the concatenation, so the '#' suffix applies only to
        // the capture branch. A capture id abc with stand type UNKNOWN gives abc#UNKNOWN. With no
        // capture id, the legacy group id is returned alone and must then be non-null.
        return localCaptureId == null ? localGroupId.getId() : localCaptureId.getId() + "#" + standType.name();
    }

    public HomeworkId getHomeworkId() {
        return homeworkId;
    }

    public PracticeGroupId getId() {
        return id;
    }

    /**
     * Returns the same id as getId, so it is null until setIdForCreate has run.
     */
    @Override
    public PracticeGroupId getPageEntityId() {
        return id;
    }

    public LocalCaptureId getLocalCaptureId() {
        return localCaptureId;
    }

    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public LocalPracticeGroupId getLocalGroupId() {
        return localGroupId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this group.
     */
    public List<LocalPractice2Id> getLocalPractice2Ids() {
        return localPractice2Ids;
    }

    public List<Practice2Id> getPractice2Ids() {
        return practice2Ids;
    }

    public SwingAnalyzeResult.SwingScore getScore() {
        return score;
    }

    public SwingDetectionResult.StandType getStandType() {
        return standType;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setAuthorId(UserId userId) {
        this.authorId = userId;
    }

    public void setHomeworkId(HomeworkId homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * The Guava checks make this a one-time assignment. A null argument throws
     * NullPointerException, and any call after id is set throws IllegalStateException.
     */
    public void setIdForCreate(PracticeGroupId id) {
        Preconditions.checkNotNull(id);
        Preconditions.checkState(this.id == null);
        this.id = id;
    }

    public void setLocalPlayerId(LocalPlayerId localPlayerId) { this.localPlayerId = localPlayerId; }

    public void setPractice2Ids(List<Practice2Id> practice2Ids) {
        this.practice2Ids = practice2Ids;
    }

    public void setScore(SwingAnalyzeResult.SwingScore score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }
}
