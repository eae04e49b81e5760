/*
 * Response payload that bundles a user's honors with ranking and statistics data. It holds the
 * honor list, friends rankings, course rankings, one user statistics object and a list of course
 * statistics. All five values are set once through the constructor and only read afterwards. They
 * are stored as the given references, with no copies and no null checks.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.CourseHonorStatistics;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetHonorsResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	private List<Honor> honors;

	/**
	 * This field and the three after it are marked Since(4), unlike honors. The constructor
	 * accepts null for any of them.
	 */
	@Since(4)
	private List<FriendsRanking> friendsRankings;

	@Since(4)
	private List<CourseRanking> courseRankings;

	@Since(4)
	private UserHonorStatistics userHonorStatistics;

	@Since(4)
	private List<CourseHonorStatistics> courseHonorStatisticses;

	public GetHonorsResponseData(List<Honor> honors, List<FriendsRanking> friendsRankings,
			List<CourseRanking> courseRankings, UserHonorStatistics userHonorStatistics,
			List<CourseHonorStatistics> courseHonorStatisticses) {
		this.honors = honors;
		this.friendsRankings = friendsRankings;
		this.courseRankings = courseRankings;
		this.userHonorStatistics = userHonorStatistics;
		this.courseHonorStatisticses = courseHonorStatisticses;
	}

	public List<CourseHonorStatistics> getCourseHonorStatisticses() {
		return courseHonorStatisticses;
	}

	public List<CourseRanking> getCourseRankings() {
		return courseRankings;
	}

	public List<FriendsRanking> getFriendsRankings() {
		return friendsRankings;
	}

	public List<Honor> getHonors() {
		return honors;
	}

	public UserHonorStatistics getUserHonorStatistics() {
		return userHonorStatistics;
	}
}
