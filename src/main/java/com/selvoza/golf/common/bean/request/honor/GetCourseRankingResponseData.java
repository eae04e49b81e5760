/*
 * Response payload carrying a single CourseRanking2. It is built with the default constructor and
 * filled through setCourseRanking, so the getter returns null until that setter runs.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking2;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetCourseRankingResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	// The course ranking information.
	private CourseRanking2 courseRanking;

	public CourseRanking2 getCourseRanking() {
		return courseRanking;
	}

	public void setCourseRanking(CourseRanking2 courseRanking) {
		this.courseRanking = courseRanking;
	}
}
