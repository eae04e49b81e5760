/*
 * Request for the tip of one course within a club, identified by both ids, which are fixed at
 * construction.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_14_23)
@Encryption(Encryption.Type.AES_USER)
public class GetCourseTipRequestData extends ApiRequestData {

    private final ClubId clubId;
    private final CourseId courseId;

    /**
     * Null ids fail here with NullPointerException; empty ids are caught only in validate.
     */
    public GetCourseTipRequestData(ClubId clubId, CourseId courseId) {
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
     * Both ids must be non-empty; each is checked separately, clubId first.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
    }
}
