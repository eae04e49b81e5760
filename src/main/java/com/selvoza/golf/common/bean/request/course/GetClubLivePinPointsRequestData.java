/*
 * Requests live pin points for one course. Unlike the club requests in this package, the
 * constructor does no null check, so a null courseId is first examined by the id check in
 * validate.
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(3)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetClubLivePinPointsRequestData extends ApiRequestData {

	private static final long serialVersionUID = 1L;

	private CourseId courseId;

	public GetClubLivePinPointsRequestData(CourseId courseId) {
		this.courseId = courseId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("courseId", courseId);
	}

}
