/*
 * Response payload holding a list of course leaderboard entries. It declares no constructor, so
 * the list stays null until setCourseLeaderboardEntries is called, and the setter stores the given
 * list without copying it.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.CourseLeaderboardEntries;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(11)
public class GetCourseLeaderboardEntriesResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<CourseLeaderboardEntries> courseLeaderboardEntries;

	public List<CourseLeaderboardEntries> getCourseLeaderboardEntries() {
		return courseLeaderboardEntries;
	}

	public void setCourseLeaderboardEntries(List<CourseLeaderboardEntries> courseLeaderboardEntries) {
		this.courseLeaderboardEntries = courseLeaderboardEntries;
	}

}
