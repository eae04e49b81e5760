/*
 * Request to delete one course rating by its id. Null is rejected when the object is built, and an
 * empty id is rejected in validate.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRatingId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_7)
public class DeleteCourseRatingRequestData extends ApiRequestData {

    private CourseRatingId id;

    public DeleteCourseRatingRequestData(CourseRatingId id) {
        // Guava throws NullPointerException here, so a null id never reaches validate.
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    public CourseRatingId getId() {
        return id;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("id", id);
    }

}
