/*
 * Response holding the single course rating found for a rating id request; the constructor stores
 * the value as given, null included.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_17)
public class GetCourseRatingResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1l;

    private CourseRating courseRating;

    public GetCourseRatingResponseData(CourseRating courseRating) {
        this.courseRating = courseRating;
    }

    public CourseRating getCourseRating() {
        return courseRating;
    }
}
