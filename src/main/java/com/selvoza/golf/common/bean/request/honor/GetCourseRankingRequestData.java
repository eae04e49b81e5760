/*
 * Request payload for one ranking of a course within a club, with club, course and ranking type
 * fixed at construction. validate first rejects the MOST_ROUNDS and MOST_BIRDIES ranking types,
 * then requires a non-empty course id and club id.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetCourseRankingRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	// The type of ranking
	private CourseRankingType type;

	// The club owning this course.
	private ClubId clubId;

	// The course to get ranking from.
	private CourseId courseId;

	public GetCourseRankingRequestData(ClubId clubId, CourseId courseId, CourseRankingType type) {
		this.clubId = clubId;
		this.courseId = courseId;
		this.type = type;
	}

	public ClubId getClubId() {
		return clubId;
	}

	public CourseId getCourseId() {
		return courseId;
	}

	public CourseRankingType getType() {
		return type;
	}

	@Override
	public void validate() {
		// Only the two listed values fail this check. For example, MOST_BIRDIES is rejected, while
		// any other type passes, and so does a null type.
		Validator.checkArgument("Invalid type", type != CourseRankingType.MOST_ROUNDS && type != CourseRankingType.MOST_BIRDIES);
		Validator.checkIdNotEmpty("courseId", courseId);
		Validator.checkIdNotEmpty("clubId", clubId);
	}
}
