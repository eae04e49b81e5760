/*
 * Merges the user and course ranking types into one set of leaderboard kinds, each flagged for
 * whether it has a detail view. Each constant fills exactly one of the two source fields and
 * leaves the other null, so isFromCourse can tell the kinds apart by checking only the course
 * field. fromCourse and fromUser map a source value back to its constant and return null for any
 * value their switch does not list.
 */
package com.raldalin.i8birdies.leaderboard;

import com.selvoza.golf.common.bean.domain.honor.CourseRankingType;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;

/**
 * These items descended from UserRankingType+CourseRankingType
 *
 */
public enum LeaderboardType {
    BEST_SCORE_18(UserRankingType.BEST_SCORE, true),
    BEST_SCORE_9(UserRankingType.BEST_SCORE_9HOLES, true),
    BIRDIE_PERCENTAGE(UserRankingType.BIRDIE_PERCENTAGE, true),
    TOTAL_WINLOSS(UserRankingType.TOTAL_WIN_LOSS, true),
    HANDICAP(UserRankingType.HANDICAP, false),
    BOGEY_FREE_STREAK(UserRankingType.BOGEY_FREE_STREAK, false),
    I8B_ALL(CourseRankingType.ALL_18_BIRDIES, true),
    I8B_MONTH(CourseRankingType.THIS_MONTH_18_BIRDIES, true),
    COURSE_BEST_SCORE_ALL(CourseRankingType.ALL_BEST_SCORE, true),
    COURSE_BEST_SCORE_MONTH(CourseRankingType.THIS_MONTH_BEST_SCORE, true);

    /**
     * Used by the six user constants; courseRankingType stays null, which makes isFromCourse
     * return false for them.
     */
    private LeaderboardType(UserRankingType userRankingType, boolean hasDetailInfo) {
        this.userRankingType = userRankingType;
        this.hasDetailInfo = hasDetailInfo;
    }

    /**
     * Used by the four course constants; userRankingType stays null.
     */
    private LeaderboardType(CourseRankingType courseRankingType, boolean hasDetailInfo) {
        this.courseRankingType = courseRankingType;
        this.hasDetailInfo = hasDetailInfo;
    }

    /**
     * A null argument throws NullPointerException from the switch on an enum, so callers must pass
     * a value; a value not listed falls through to null.
     */
    public static LeaderboardType fromCourse(CourseRankingType courseRankingType) {
        switch (courseRankingType) {
        case ALL_18_BIRDIES:
            return I8B_ALL;
        case THIS_MONTH_18_BIRDIES:
            return I8B_MONTH;
        case ALL_BEST_SCORE:
            return COURSE_BEST_SCORE_ALL;
        case THIS_MONTH_BEST_SCORE:
            return COURSE_BEST_SCORE_MONTH;
        }
        return null;
    }

    /**
     * Package-private, unlike fromCourse, and it covers the six user constants in the same way.
     */
    static LeaderboardType fromUser(UserRankingType userRankingType) {
        switch (userRankingType) {
        case BEST_SCORE:
            return BEST_SCORE_18;
        case BEST_SCORE_9HOLES:
            return BEST_SCORE_9;
        case BIRDIE_PERCENTAGE:
            return BIRDIE_PERCENTAGE;
        case TOTAL_WIN_LOSS:
            return TOTAL_WINLOSS;
        case HANDICAP:
            return HANDICAP;
        case BOGEY_FREE_STREAK:
            return BOGEY_FREE_STREAK;
        }
        return null;
    }

    public boolean isFromCourse() {
        return courseRankingType != null;
    }

    /**
     * False only for HANDICAP and BOGEY_FREE_STREAK; all the others were built with true.
     */
    public boolean isHasDetailInfo() {
        return hasDetailInfo;
    }

    /**
     * Exactly one of these two fields is set per constant.
     */
    UserRankingType userRankingType;
    CourseRankingType courseRankingType;
    boolean hasDetailInfo;
}
