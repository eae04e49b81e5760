/*
 * Holds course, friends and group rankings for the deprecated leaderboards call, one list per
 * ranking kind. No constructor is declared, so the default one leaves all three lists null. The
 * response is filled by calling whichever setters apply, and any list that is never set reads back
 * as null.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@DeprecatedSince(11)
@Deprecated
public class GetMyLeaderboardsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Each list is independent of the others; setting one does not clear or change the other two.
     */
    private List<CourseRanking> courseRankings;
    private List<FriendsRanking> friendsRankings;
    private List<GroupRanking> groupRankings;

    public List<CourseRanking> getCourseRankings() {
        return courseRankings;
    }

    public List<FriendsRanking> getFriendsRankings() {
        return friendsRankings;
    }

    public List<GroupRanking> getGroupRankings() {
        return groupRankings;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list are
     * visible through getCourseRankings.
     */
    public void setCourseRankings(List<CourseRanking> courseRankings) {
        this.courseRankings = courseRankings;
    }

    public void setFriendsRankings(List<FriendsRanking> friendsRankings) {
        this.friendsRankings = friendsRankings;
    }

    public void setGroupRankings(List<GroupRanking> groupRankings) {
        this.groupRankings = groupRankings;
    }
}
