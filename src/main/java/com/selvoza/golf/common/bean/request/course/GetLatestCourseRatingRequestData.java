/*
 * Request for the latest rating of one course in a club, needing both ids.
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

@Since(clientVersion = ClientVersion.VERSION_6_7)
@Encryption(Encryption.Type.AES_USER)
public class GetLatestCourseRatingRequestData extends ApiRequestData {
    private ClubId clubId;
    private CourseId courseId;

    /**
     * Null ids throw NullPointerException right away, before any field is set.
     */
    public GetLatestCourseRatingRequestData(ClubId clubId, CourseId courseId) {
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
     * Adds the emptiness check that the constructor lacks, for both ids in order.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
    }
}
