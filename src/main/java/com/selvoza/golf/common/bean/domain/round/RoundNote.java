/*
 * Holds a note a user attaches to a round, either to one hole or to the whole course, stored as an
 * entity in the play database. The constructor sets the key fields and gives both timestamps the
 * same value. The content and round id are set later through setters, and validate checks the
 * finished note.
 */
package com.selvoza.golf.common.bean.domain.round;

import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkNotEmptyUntrimmed;
import static app.util2.Validator.checkTimestamp;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

@Entity(database = "play", replicaSet = "play")
@Since(11)
public class RoundNote implements Serializable, Validatable {
    public static final int MAX_CONTENT_LENGTH = 1000;
    @Since(clientVersion = ClientVersion.VERSION_15_7)
    public static final int NO_HOLE_INDEX = -1;
    private static final long serialVersionUID = 1L;

    /**
     * The content and localRoundId stay null until their setters run, so validate fails if it is
     * called on a note built only through this constructor.
     */
    public RoundNote(LocalRoundNoteId localId,
                     UserId userId,
                     ClubId clubId,
                     CourseId courseId,
                     int holeIndex,
                     long timestamp) {
        this.localId = localId;
        this.userId = userId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.holeIndex = holeIndex;
        this.updateTimestamp = timestamp;
        this.createTimestamp = timestamp;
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

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public LocalRoundNoteId getLocalId() {
        return localId;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * True only for the NO_HOLE_INDEX marker, never for a real hole index.
     */
    public boolean isCourseOverview() {
        return holeIndex == NO_HOLE_INDEX;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setHoleIndex(int holeIndex) {
        this.holeIndex = holeIndex;
    }

    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public void validate() {
        checkIdNotEmpty("localId", localId);
        checkIdNotEmpty("userId", userId);
        checkIdNotEmpty("clubId", clubId);
        checkIdNotEmpty("courseId", courseId);
        // Hole indexes must be zero or more, with -1 as the one allowed negative value.
        checkArgument("invalid holeIndex", holeIndex >= 0 || holeIndex == NO_HOLE_INDEX);
        // The emptiness check runs before content.length() is read on the next line; content may
        // be at most MAX_CONTENT_LENGTH characters.
        checkNotEmptyUntrimmed("content", content);
        checkAtMost("content", content.length(), MAX_CONTENT_LENGTH);
        checkTimestamp(createTimestamp);
        checkTimestamp(updateTimestamp);
    }

    // key attributes
    @Primary
    private LocalRoundNoteId localId;
    /**
     * userId, clubId and courseId form one index group in orders 0, 1 and 2, and each must be set.
     */
    @Index(group = "userId, clubId and courseId", order = 0)
    @NotNull
    private UserId userId;
    @Index(group = "userId, clubId and courseId", order = 1)
    @NotNull
    private ClubId clubId;
    @Index(group = "userId, clubId and courseId", order = 2)
    @NotNull
    private CourseId courseId;
    private int holeIndex;
    // the id of the round associated with this note
    private LocalRoundId localRoundId;
    // required attributes
    @NotNull
    private String content;
    private long createTimestamp;
    private long updateTimestamp;
}
