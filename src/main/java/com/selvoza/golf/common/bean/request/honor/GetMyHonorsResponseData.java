/*
 * Bundles five parts of an honors reply: the user's overall statistics, the honors list,
 * per-course statistics, friends rankings and course rankings. The only constructor takes all five
 * at once, and there are no setters, so the contents are fixed when the object is built. Like its
 * request, it is marked DeprecatedSince(4).
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.honor.CourseHonorStatistics;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@DeprecatedSince(4)
public class GetMyHonorsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private UserHonorStatistics userHonorStatistics;

    private List<Honor> honors;

    private List<CourseHonorStatistics> courseHonorStatisticses;

    private List<FriendsRanking> friendsRankings;

    private List<CourseRanking> courseRankings;

    /**
     * Stores each list reference directly rather than copying it, so later changes the caller
     * makes to a list show through the getters. Passing null for any argument leaves that getter
     * returning null.
     */
    public GetMyHonorsResponseData(UserHonorStatistics userHonorStatistics,
                                   List<Honor> honors,
                                   List<CourseHonorStatistics> courseHonorStatisticses,
                                   List<FriendsRanking> friendsRankings,
                                   List<CourseRanking> courseRankings) {
        this.userHonorStatistics = userHonorStatistics;
        this.honors = honors;
        this.courseHonorStatisticses = courseHonorStatisticses;
        this.friendsRankings = friendsRankings;
        this.courseRankings = courseRankings;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that modify it change this
     * response.
     */
    public List<CourseHonorStatistics> getCourseHonorStatisticses() {
        return this.courseHonorStatisticses;
    }

    public List<CourseRanking> getCourseRankings() {
        return this.courseRankings;
    }

    public List<FriendsRanking> getFriendsRankings() {
        return this.friendsRankings;
    }

    public List<Honor> getHonors() {
        return this.honors;
    }

    public UserHonorStatistics getUserHonorStatistics() {
        return this.userHonorStatistics;
    }
}
