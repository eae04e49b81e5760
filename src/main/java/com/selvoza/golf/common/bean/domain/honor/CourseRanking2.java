/*
 * Course ranking that adds the club, the course and a CourseRankingType to the shared entry
 * holder. It decides the sort direction from the type and can compute display values for each
 * listed entry.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;

import java.util.List;

@Since(11)
public class CourseRanking2 extends BaseRanking {

	private ClubId clubId;

	private CourseId courseId;

	private CourseRankingType type;

	public CourseRanking2(ClubId clubId, CourseId courseId, CourseRankingType type,
			BaseEntry myEntry, List<BaseEntry> entries) {
		super(myEntry, entries);
		this.clubId = clubId;
		this.courseId = courseId;
		this.type = type;
	}
	
	/**
	 * Only the list entries are processed; myEntry is not. A null list throws
	 * NullPointerException.
	 */
	public void computeDspValueList() {
		for (BaseEntry e: entries) {
			e.computeDspValues();
		}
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
	
	/**
	 * True only for the three 18-birdie types. Best-score, rounds, birdie-count and UNKNOWN
	 * rankings, and a null type, give false.
	 */
	public boolean isDescending() {
		return type == CourseRankingType.ALL_18_BIRDIES
				|| type == CourseRankingType.THIS_MONTH_18_BIRDIES
				|| type == CourseRankingType.THIS_YEAR_18_BIRDIES;
	}
}
