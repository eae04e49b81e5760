/*
 * Requests round notes in one of two forms: with no filter, through the no-argument constructor,
 * or for one user at one club and course. The three-argument constructor requires all three IDs to
 * be non-null. validate applies the matching rule only when a user ID is present, so an unfiltered
 * request passes as is.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class GetRoundNotesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * optional
     */
    private UserId userId;

    private ClubId clubId;

    private CourseId courseId;

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // With no userId the request is accepted even if clubId or courseId are set; with a
        // userId, both must pass checkIdNotEmpty.
        if (userId != null) {
            Validator.checkIdNotEmpty("clubId", clubId);
            Validator.checkIdNotEmpty("courseId", courseId);
        }
    }

    /**
     * Leaves all three fields null, which validate accepts.
     */
    public GetRoundNotesRequestData() {}

    public GetRoundNotesRequestData(UserId userId, ClubId clubId, CourseId courseId) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);

        this.userId = userId;
        this.clubId = clubId;
        this.courseId = courseId;
    }
}
