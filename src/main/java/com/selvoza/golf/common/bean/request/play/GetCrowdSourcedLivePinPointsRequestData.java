/*
 * Request payload naming a club and a course by id, encrypted with the user key and marked for
 * clients from the annotated version on. The constructor throws NullPointerException for a null id
 * when the object is built, and validate later checks each id for emptiness, which a null check
 * alone does not cover.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_18)
public class GetCrowdSourcedLivePinPointsRequestData extends ApiRequestData {
    private final ClubId clubId;
    private final CourseId courseId;

    public GetCrowdSourcedLivePinPointsRequestData(ClubId clubId, CourseId courseId) {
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

    @Override
    public void validate() {
        // Both ids must pass the emptiness check; a failure on clubId is reported before courseId
        // is looked at.
        Validator.checkIdNotEmpty("clubId", clubId);
        Validator.checkIdNotEmpty("courseId", courseId);
    }

}
