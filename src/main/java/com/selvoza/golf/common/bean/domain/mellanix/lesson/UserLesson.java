/*
 * Records one lesson between a teaching pro's MellaNix id and a student: its type, how it came
 * about, its topic and summary text, attachments, and completion and update times. Completion is
 * held in completeTimestamp alone, with zero meaning not completed, and setCompleted stamps or
 * clears it. The full constructor enforces the required references and stamps updateTimestamp. The
 * id-only constructor leaves everything unset.
 */
package com.selvoza.golf.common.bean.domain.mellanix.lesson;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.mellanix.LessonAttachment;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.Clock;

/**
 * A lesson between teaching pro and user.
 *
 */
@Entity(database = "mellanix", replicaSet = "enterprise")
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class UserLesson extends Model<LessonId> {

    private static final long serialVersionUID = 1L;

    /**
     * Orders 0 and 1 put mellaNixId ahead of studentId in the shared index.
     */
    @NotNull
    @Index(group = "mellaNixId and studentId", order = 0)
    private MellaNixId mellaNixId;

    @NotNull
    @Index(group = "mellaNixId and studentId", order = 1)
    private UserId studentId;
    private int index;

    @NotNull
    private LessonType lessonType;

    @NotNull
    private LessonSource lessonSource;

    /**
     * Holds the completion time, or 0 while the lesson is open.
     */
    private long completeTimestamp;

    private String topic;

    private String summary;

    @NotNull
    private long updateTimestamp;

    private List<LessonCommentId> lessonCommentIds;

    private List<LessonAttachment> lessonAttachments;

    /**
     * Rejects a null mellaNixId, studentId, lessonType or lessonSource with NullPointerException
     * before any field is assigned, then sets updateTimestamp to Clock.now(). completeTimestamp
     * stays 0, so a new lesson is not completed.
     */
    public UserLesson(LessonId id, MellaNixId mellaNixId, UserId studentId, int index,
            LessonType lessonType, LessonSource lessonSource) {
        super(id);
        Preconditions.checkNotNull(mellaNixId);
        Preconditions.checkNotNull(studentId);
        Preconditions.checkNotNull(index);
        Preconditions.checkNotNull(lessonType);
        Preconditions.checkNotNull(lessonSource);
        this.mellaNixId = mellaNixId;
        this.studentId = studentId;
        this.index = index;
        this.lessonType = lessonType;
        this.lessonSource = lessonSource;
        updateTimestamp = Clock.now();
    }

    /**
     * Sets only the id, leaving updateTimestamp at 0 and every reference null.
     */
    public UserLesson(LessonId id) {
        super(id);
    }

    public long getCompleteTimestamp() {
        return completeTimestamp;
    }

    @Override
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public int getIndex() {
        return index;
    }

    public List<LessonAttachment> getLessonAttachments() {
        return lessonAttachments;
    }

    public LessonSource getLessonSource() {
        return lessonSource;
    }

    public LessonType getLessonType() {
        return lessonType;
    }

    public UserId getStudentId() {
        return studentId;
    }

    public String getSummary() {
        return summary;
    }

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    public String getTopic() {
        return topic;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * Any positive timestamp counts as completed; 0, or a negative value set through
     * setCompleteTimestamp, reads as not completed.
     */
    public boolean isCompleted() {
        return completeTimestamp > 0;
    }

    public void setCompleteTimestamp(long completeTimestamp) {
        this.completeTimestamp = completeTimestamp;
    }

    /**
     * Passing true stamps the current Clock time and false resets it to 0. updateTimestamp is not
     * touched here, so callers that track changes must set it themselves.
     */
    public void setCompleted(boolean completed) {
        if (completed) {
            setCompleteTimestamp(Clock.now());
        } else {
            setCompleteTimestamp(0);
        }
    }

    public void setLessonAttachments(List<LessonAttachment> lessonAttachments) {
        this.lessonAttachments = lessonAttachments;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /**
     * Returns the id field inherited from Model, typed as LessonId.
     */
    @Override
    public LessonId getId() {
        return id;
    }
}
