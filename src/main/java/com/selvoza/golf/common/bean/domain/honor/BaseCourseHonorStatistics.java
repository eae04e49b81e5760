/*
 * Course-level honor statistics that add the club and course identity, a birdie hole count and a
 * summary timestamp per ranking type to HonorStatistics.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

/**
 * Base interface for {@link CourseHonorStatistics}.
 */
@Since(11)
public interface BaseCourseHonorStatistics extends HonorStatistics {

	public int getBirdieHolesCount();

	public ClubId getClubId();

	public CourseId getCourseId();

	/**
	 * CourseHonorStatistics returns 0 here for null and for any type it does not map.
	 */
	public long getSummaryTimestamp(CourseRankingType type);

}
