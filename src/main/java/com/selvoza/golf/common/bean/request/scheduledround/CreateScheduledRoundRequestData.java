/*
 * Request body for creating a scheduled round from a schedule timestamp, a club id and a course
 * id. The constructor stores the values as given and does no checks of its own. validate() does
 * all the checking: it tests the timestamp first, then clubId, then courseId.
 */
package com.selvoza.golf.common.bean.request.scheduledround;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_22)
public class CreateScheduledRoundRequestData extends ApiRequestData {

    /**
     * A raw long; its unit and allowed range are decided by Validator.checkTimestamp, not by this
     * class.
     */
    private final long scheduleTimestamp;
    private final ClubId clubId;
    private final CourseId courseId;

    /**
     * Nulls and any timestamp are accepted here, so a request is only known to be well formed
     * after validate() has run.
     */
    public CreateScheduledRoundRequestData(long scheduleTimestamp,
                                           ClubId clubId, CourseId courseId) {
        this.scheduleTimestamp = scheduleTimestamp;
        this.clubId = clubId;
        this.courseId = courseId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public long getScheduleTimestamp() {
        return scheduleTimestamp;
    }

    @Override
    public void validate() {
        Validator.checkTimestamp(scheduleTimestamp);
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
    }
}
