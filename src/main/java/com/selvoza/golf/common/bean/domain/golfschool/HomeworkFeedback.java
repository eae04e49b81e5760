/*
 * Represents one feedback reply on a homework: a video, an optional short note, a side-by-side
 * flag, and timestamps for creation and for when the student read it. The constructor stamps the
 * create time, and setIdForCreate assigns the id once. markAsStudentRead records the read time,
 * which isStudentRead and Homework's last-feedback check depend on. validate checks a reply that
 * is still being submitted: the id is unset, the ids are present, the read time is zero and the
 * note is at most 200 characters.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Clock;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_31)
public class HomeworkFeedback implements WithId<HomeworkFeedbackId>, WithLocalId<LocalHomeworkFeedbbackId>, Serializable,
        Validatable {

    @NotNull
    private LocalHomeworkFeedbbackId localId;

    @NotNull
    private HomeworkFeedbackId id;

    @NotNull
    private VideoId videoId;

    private boolean sideBySide;

    private String note;

    private long createTimestamp;

    /**
     * Zero means unread. Any positive value, set by markAsStudentRead, means read.
     */
    private long studentReadTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_15_20)
    private UserId linkedCoachId;

    public HomeworkFeedback(LocalHomeworkFeedbbackId localId, VideoId videoId, boolean sideBySide, String note) {
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(videoId);

        this.localId = localId;
        this.videoId = videoId;
        this.sideBySide = sideBySide;
        this.note = note;
        createTimestamp = Clock.now();
    }

    @Server
    public void clampCreateTimestamp() {
        // Uses the same clamp as Homework: a create time later than now is lowered to now.
        long now = Clock.now();
        if (createTimestamp > now) {
            createTimestamp = now;
        }
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getLinkedCoachId() {
        return linkedCoachId;
    }

    public String getNote() {
        return note;
    }

    @Override
    public HomeworkFeedbackId getId() {
        return id;
    }

    @Override
    public LocalHomeworkFeedbbackId getLocalId() {
        return localId;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public boolean isSideBySide() {
        return sideBySide;
    }

    public boolean isStudentRead() {
        return studentReadTimestamp > 0;
    }

    public void markAsStudentRead() {
        // Each call replaces the read time with the current time.
        this.studentReadTimestamp = Clock.now();
    }

    public void setIdForCreate(HomeworkFeedbackId id) {
        Preconditions.checkNotNull(id);
        // The id may be set only once. A second call fails the state check.
        Preconditions.checkState(this.id == null);

        this.id = id;
    }

    @Server
    public void setLinkedCoachId(UserId linkedCoachId) {
        this.linkedCoachId = linkedCoachId;
    }

    @Override
    public void validate() {
        Validator.checkNull("id", id);

        Validator.checkIdNotEmpty("localId", localId);
        Validator.checkIdNotEmpty("videoId", videoId);

        // A new reply cannot arrive already marked as read.
        Validator.checkArgument("studentReadTimestamp should be 0", studentReadTimestamp == 0);

        // A null or empty note is allowed. Only a non-empty note gets the 200-character check.
        if (!Strings.isNullOrEmpty(note)) {
            Validator.checkMaxLength("note", note, 200);
        }

        Validator.checkTimestamp(createTimestamp);
    }
}
