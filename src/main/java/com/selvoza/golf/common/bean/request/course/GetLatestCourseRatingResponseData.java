/*
 * Response holding the latest course rating found, stored as given.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetLatestCourseRatingResponseData extends ApiResponseData {
    private CourseRating courseRating;

    public GetLatestCourseRatingResponseData(CourseRating courseRating) {
        this.courseRating = courseRating;
    }

    public CourseRating getCourseRating() {
        return courseRating;
    }
}
