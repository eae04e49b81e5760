/*
 * Holds one piece of homework between a coach and a student: the submitted video, who created it,
 * a list of feedback replies and linked practice group ids. The constructor requires the creator
 * to be either the coach or the student, and it sets both create and update times from
 * Clock.now(). processForCreate then assigns the id once and derives createDate from the create
 * time in a given time zone. Client helpers read the last feedback entry to choose the video to
 * show, to decide whether the homework is still due and to tell whether the student has read the
 * latest reply.
 */
package com.selvoza.golf.common.bean.domain.golfschool;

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
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class Homework implements WithId<HomeworkId>, WithLocalId<LocalHomeworkId>, Serializable, Validatable {

    /**
     * studentId is order 1 in this compound index. coachId has no explicit order, and
     * deleteTimestamp and createDate follow as orders 2 and 3.
     */
    @Index2(group = "coachId, studentId, deleteTimestamp and createDate", order = 1)
    @Index
    @NotNull
    private UserId studentId;

    @Index2(group = "coachId, studentId, deleteTimestamp and createDate")
    @Index
    @NotNull
    private UserId coachId;

    @NotNull
    private VideoId videoId;

    @NotNull
    private UserId creatorId;

    @Index
    @NotNull
    private LocalHomeworkId localId;

    /**
     * Stays null until processForCreate sets it. That method refuses to set it a second time.
     */
    @Primary
    private HomeworkId id;

    private long createTimestamp;

    private long updateTimestamp;

    @Index2(group = "coachId, studentId, deleteTimestamp and createDate", order = 2)
    @Server
    private long deleteTimestamp;

    /**
     * Derived from createTimestamp in the caller's time zone by processForCreate, and zero until
     * then.
     */
    @Index2(group = "coachId, studentId, deleteTimestamp and createDate", order = 3)
    @Since(clientVersion = ClientVersion.VERSION_15_0)
    private long createDate;

    /**
     * The constructor does not set this list, so it stays null until setFeedbacks is called. The
     * display helpers treat the last element as the newest reply.
     */
    private List<HomeworkFeedback> feedbacks;

    @Since(clientVersion = ClientVersion.VERSION_14_33)
    private List<PracticeGroupId> practiceGroupIds;

    public Homework(LocalHomeworkId localId, UserId coachId, UserId studentId, VideoId videoId, UserId creatorId) {
        Preconditions.checkNotNull(localId);
        Preconditions.checkNotNull(coachId);
        Preconditions.checkNotNull(studentId);
        Preconditions.checkNotNull(videoId);
        // A null creatorId fails this check, because equals returns false for a null argument.
        Preconditions.checkArgument(coachId.equals(creatorId) || studentId.equals(creatorId));

        this.localId = localId;
        this.coachId = coachId;
        this.studentId = studentId;
        this.videoId = videoId;
        this.creatorId = creatorId;
        createTimestamp = Clock.now();
        updateTimestamp = createTimestamp;
    }

    @Server
    public void clampCreateTimestamp() {
        // Lowers a create time that lies in the future to now and leaves past values unchanged.
        // Example: with now at 1000 and createTimestamp 1500, the result is 1000.
        long now = Clock.now();
        if (createTimestamp > now) {
            createTimestamp = now;
        }
    }

    public UserId getCoachId() {
        return coachId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    public List<HomeworkFeedback> getFeedbacks() {
        return feedbacks;
    }

    @Override
    public HomeworkId getId() {
        return id;
    }

    @Override
    public LocalHomeworkId getLocalId() {
        return localId;
    }

    /**
     * @return first practice group id associated with this homework
     */
    public PracticeGroupId getPracticeGroupId() {
        // Falls back to null through getOrDefault when the list has no element at index 0.
        return CollectionUtils.getOrDefault(practiceGroupIds, 0, null);
    }

    public List<PracticeGroupId> getPracticeGroupIds() {
        return practiceGroupIds;
    }

    public UserId getStudentId() {
        return studentId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    @Client
    public VideoId getVideoIdForDisplay() {
        // Once any feedback exists, the newest feedback's video replaces the original submission.
        // With two replies, the second reply's video is shown.
        if (!CollectionUtils.isEmpty(feedbacks)) {
            return feedbacks.get(feedbacks.size() - 1).getVideoId();
        } else {
            return videoId;
        }
    }

    @Server
    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    @Client
    public boolean isDue() {
        // Homework counts as due until at least one feedback reply exists.
        return CollectionUtils.isEmpty(feedbacks);
    }

    @Client
    public boolean isLastFeedbackStudentRead() {
        if (!CollectionUtils.isEmpty(feedbacks)) {
            return feedbacks.get(feedbacks.size() - 1).isStudentRead();
        } else {
            // With no feedback there is nothing to read, so it reports true.
            return true;
        }
    }

    @Server
    public void processForCreate(HomeworkId id, TimeZone timeZone) {
        Preconditions.checkNotNull(id);
        // Rejects a second id assignment and a record whose create time was never set.
        Preconditions.checkState(this.id == null);
        Preconditions.checkState(createTimestamp > 0);
        Preconditions.checkNotNull(timeZone);
        this.id = id;
        // The same instant can map to different dates in different zones. The update time is reset
        // to the create time, which setCreateTimestamp or clampCreateTimestamp may have changed
        // since construction.
        createDate = Clock.toDate(createTimestamp, timeZone);
        updateTimestamp = createTimestamp;
    }

    public void setCoachId(UserId coachId) {
        this.coachId = coachId;
    }

    @Server
    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setFeedbacks(List<HomeworkFeedback> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Server
    public void setPracticeGroupIds(List<PracticeGroupId> practiceGroupIds) {
        this.practiceGroupIds = practiceGroupIds;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }



    @Override
    public void validate() {
        // Written for a record whose id is still unset: id goes through Validator.checkNull, and
        // the four required ids go through checkIdNotEmpty.
        Validator.checkNull("id", id);

        Validator.checkIdNotEmpty("localId", localId);
        Validator.checkIdNotEmpty("coachId", coachId);
        Validator.checkIdNotEmpty("studentId", studentId);
        Validator.checkIdNotEmpty("videoId", videoId);

        Validator.checkTimestamp(createTimestamp);

        // Repeats the constructor's creator rule, because setCoachId can change coachId after
        // construction.
        Validator.checkArgument("invalid creatorId", coachId.equals(creatorId) || studentId.equals(creatorId));
    }
}
