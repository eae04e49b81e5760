/*
 * Response to adding a course rating, which returns the saved rating.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(12)
public class AddCourseRatingResponseData extends ApiResponseData {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * This field is marked with its own later client version, 8.3, which is newer than the
     * class's.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private CourseRating courseRating;

    public AddCourseRatingResponseData(CourseRating courseRating) {
        this.courseRating = courseRating;
    }

    public CourseRating getCourseRating() {
        return courseRating;
    }
}
