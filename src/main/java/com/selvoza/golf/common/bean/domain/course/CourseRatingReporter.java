/*
 * Records that a user reported a course rating. The rating's id is the primary key, and the
 * reporting user is passed to BaseReporter.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.BaseReporter;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(clientVersion = ClientVersion.VERSION_6_7)
@Entity(database = "play", replicaSet = "analysis")
public class CourseRatingReporter extends BaseReporter<CourseRatingId> {
	@Primary
	private CourseRatingId id;

	public CourseRatingReporter(CourseRatingId courseRatingId, UserId userId) {
		super(userId);

		// Runs after super(userId), so a null rating id fails only once the base class has been
		// built.
		Preconditions.checkNotNull(courseRatingId);

		this.id = courseRatingId;
	}

	@Override
	public CourseRatingId getId() {
		return this.id;
	}
}
