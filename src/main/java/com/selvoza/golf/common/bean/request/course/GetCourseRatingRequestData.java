/*
 * Request to fetch one course rating by its id, checked only in validate.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRatingId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_17)
@Encryption(Encryption.Type.AES_USER)
public class GetCourseRatingRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1l;

    private CourseRatingId courseRatingId;

    public GetCourseRatingRequestData(CourseRatingId courseRatingId) {
        this.courseRatingId = courseRatingId;
    }

    public CourseRatingId getCourseRatingId() {
        return courseRatingId;
    }

    /**
     * The constructor stores the id without checks, so this is the only place an empty
     * courseRatingId is rejected; the field name is passed to Validator as the label.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("courseRatingId", courseRatingId);
    }
}
