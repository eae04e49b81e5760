/*
 * Request body for changing a scheduled round, built only through two static factories because the
 * constructor is private and sets just the id. changeCourse fills clubId and courseId and leaves
 * scheduleTimestamp at 0. changeScheduleTime fills the timestamp and leaves clubId and courseId
 * null. validate() tells the two apart by whether clubId is set, so one request carries one kind
 * of change.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class UpdateScheduledRoundRequestData extends ApiRequestData {

    private final ScheduledRoundId id;

    /**
     * Stays 0 in a course change, where validate() does not look at it.
     */
    private long scheduleTimestamp;

    private ClubId clubId;

    private CourseId courseId;

    /**
     * Null-checks all three arguments. For example, changeCourse(id, club, course) yields clubId
     * set and scheduleTimestamp 0, which validate() routes to the courseId check.
     */
    public static UpdateScheduledRoundRequestData changeCourse(ScheduledRoundId id, ClubId clubId, CourseId courseId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        UpdateScheduledRoundRequestData requestData = new UpdateScheduledRoundRequestData(id);
        requestData.clubId = clubId;
        requestData.courseId = courseId;
        return requestData;
    }

    public static UpdateScheduledRoundRequestData changeScheduleTime(ScheduledRoundId id, long scheduleTimestamp) {
        // Rejects 0 and negative values with IllegalArgumentException, so changeScheduleTime(id,
        // 0L) throws before any object is built. The id is not null-checked here; validate() tests
        // it later.
        Preconditions.checkArgument(scheduleTimestamp > 0L);
        UpdateScheduledRoundRequestData requestData = new UpdateScheduledRoundRequestData(id);
        requestData.scheduleTimestamp = scheduleTimestamp;
        return requestData;
    }

    /**
     * Private, so the two factories are the only way to create a request.
     */
    private UpdateScheduledRoundRequestData(ScheduledRoundId id) {
        this.id = id;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public ScheduledRoundId getId() {
        return id;
    }

    public long getScheduleTimestamp() {
        return scheduleTimestamp;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
        // A set club means a course change; otherwise the schedule time is being changed
        if (clubId != null) {
            // Only courseId is checked in this branch; clubId is already known to be non-null from
            // the test above.
            Validator.checkIdNotEmpty("courseId", courseId);
        } else {
            // With clubId null, as after changeScheduleTime(id, 5000L), control reaches this
            // branch and 5000 is the value checked.
            Validator.checkTimestamp(scheduleTimestamp);
        }
    }
}
