/*
 * Request payload naming a user and a course for a birdie lookup. Both ids are set only through
 * the constructor, and validate requires each to be non-empty, checking userId before courseId.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class GetBirdiesRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	// The user whose birdies will be loaded.
	private UserId userId;

	// The id of the course.
	private CourseId courseId;

	/**
	 * Stores both ids as given, with no checks here; checking is left to validate.
	 */
	public GetBirdiesRequestData(UserId userId, CourseId courseId) {
		this.userId = userId;
		this.courseId = courseId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public UserId getUserId() {
		return userId;
	}

	@Override
	public void validate() {
		Validator.checkIdNotEmpty("userId", userId);
		Validator.checkIdNotEmpty("courseId", courseId);
	}
}
