/*
 * Request payload asking for a brief statistics summary of one course within one club, tagged
 * AES_USER and client version 15.3. Both ids are checked twice: the constructor rejects null with
 * Guava's checkNotNull, and validate also passes each to Validator.checkIdNotEmpty.
 */
package com.selvoza.golf.common.bean.request.user;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_3)
public class GetCourseStatisticsSummaryBriefRequestData extends ApiRequestData {
    private ClubId clubId;

    private CourseId courseId;

    public GetCourseStatisticsSummaryBriefRequestData(ClubId clubId, CourseId courseId) {
        // Failing here throws NullPointerException before any field is assigned, so no half-built
        // instance is returned.
        checkNotNull(clubId);
        checkNotNull(courseId);

        this.clubId = clubId;
        this.courseId = courseId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", this.clubId);
        Validator.checkIdNotEmpty("courseId", this.courseId);
    }
}
