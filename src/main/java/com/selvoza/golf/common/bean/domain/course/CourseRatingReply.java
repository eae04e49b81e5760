/*
 * Stores a reply posted by an enterprise user to a course rating, linked to that rating and to its
 * club and course. The constructor rejects null for every field. setContent also rejects an empty
 * string, and validate() checks the ids and bounds the content length before storage.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_17)
@Entity(database = "play", replicaSet = "analysis")
public class CourseRatingReply extends Model<CourseRatingReplyId> {
	@NotNull
	private String          content;
	@NotNull
	private ClubId          clubId;
	/**
	 * Indexed so the replies to a single rating can be found by its id.
	 */
	@Index2
	@NotNull
	private CourseRatingId  courseRatingId;
	@NotNull
	private CourseId        courseId;
	@NotNull
	private EnterpriseUserId enterpriseUserId;

	public CourseRatingReply(CourseRatingReplyId id, CourseRatingId courseRatingId, String content, ClubId clubId,
	                         CourseId courseId, EnterpriseUserId enterpriseUserId) {
		super(id);

		Preconditions.checkNotNull(id);
		Preconditions.checkNotNull(courseRatingId);
		// Only null is rejected here. An empty string gets through the constructor and is caught
		// later by validate().
		Preconditions.checkNotNull(content);
		Preconditions.checkNotNull(clubId);
		Preconditions.checkNotNull(courseId);
		Preconditions.checkNotNull(enterpriseUserId);

		this.courseRatingId = courseRatingId;
		this.content = content;
		this.clubId = clubId;
		this.courseId = courseId;
		this.enterpriseUserId = enterpriseUserId;
	}

	public ClubId getClubId() {
		return this.clubId;
	}

	public String getContent() {
		return this.content;
	}

	public CourseId getCourseId() {
		return this.courseId;
	}

	public CourseRatingId getCourseRatingId() {
		return this.courseRatingId;
	}

	public EnterpriseUserId getEnterpriseUserId() {
		return this.enterpriseUserId;
	}

	public void setContent(String content) {
		// Rejects null and "", but accepts whitespace-only text, which is left for validate() to
		// judge.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
		this.content = content;
	}

	@Override
	public void validate() {
		// Model's own checks run before the field checks below.
		super.validate();

		Validator.checkIdNotEmpty("id", this.id);
		Validator.checkIdNotEmpty("courseRatingId", this.courseRatingId);
		Validator.checkIdNotEmpty("courseId", this.courseId);
		Validator.checkIdNotEmpty("clubId", this.clubId);
		Validator.checkIdNotEmpty("enterpriseUserId", this.enterpriseUserId);

		// The value returned by checkNotEmpty replaces content, so any normalization it applies is
		// kept and measured by the length check.
		this.content = Validator.checkNotEmpty("content", this.content, true);
		Validator.checkMaxLength("content", this.content, 1000);
	}
}
