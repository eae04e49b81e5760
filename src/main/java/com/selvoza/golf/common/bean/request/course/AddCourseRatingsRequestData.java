/*
 * Deprecated batch form of adding course ratings, marked deprecated from client 14.15. It only
 * requires the list to be non-empty.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
@Encryption(Encryption.Type.AES_USER)
@Since(12)
@Deprecated
public class AddCourseRatingsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<CourseRating> courseRatings;

    public AddCourseRatingsRequestData(List<CourseRating> courseRatings) {
        this.courseRatings = courseRatings;
    }

    public List<CourseRating> getCourseRatings() {
        return courseRatings;
    }

    @Override
    public void validate() {
        // Unlike the single-rating request, the ratings themselves are not validated here.
        Validator.checkNotEmptyCollection("courseRatings", courseRatings);
    }

}
