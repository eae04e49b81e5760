/*
 * Server reply to a duration log. A failure carries only an ErrorCode. A success requires non-null
 * week attendance and trend in its constructor, then receives the weekly totals, streak, goal
 * flags, quota and leaderboard entry through setters. Nothing here is computed from those totals
 * except isPromoteToChangePlan, which combines the two plan flags.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry;
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.golfschool.practice.WeeklyPracticeStatisticsEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LogPracticeDurationResponseData extends ApiResponseData {

    private int durationJustPracticed;

    private PracticeDrill.Type drillType;

    private WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics weekAttendance;

    private AssessmentTrendChart assessmentTrend;

    private ErrorCode errorCode;

    /**
     * Neither this nor weeklyGoal is compared here; weeklyGoalJustCompleted is supplied by its
     * setter, not derived from them.
     */
    private int weeklyDurationInMinutes;

    private int activeDays;

    private int weeklyGoal;

    private int streakDays;

    private boolean allPlanCompleted;

    private boolean defaultPlan;

    private boolean weeklyGoalJustCompleted;

    private int remainingLogQuota;

    private GolfArenaLeaderboardEntry leaderboardEntry;

    /**
     * needDialog() returns true for every constant, SUCCESS included.
     */
    public enum ErrorCode implements WithErrorDialog {

        SUCCESS,
        UNKNOWN,
        PLAN_NOT_EXIST;

        @Override
        public boolean needDialog() {
            return true;
        }
    }

    /**
     * Only errorCode is set, so weekAttendance and assessmentTrend stay null along with every
     * other object field.
     */
    public LogPracticeDurationResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public int getActiveDays() {
        return activeDays;
    }

    public AssessmentTrendChart getAssessmentTrend() {
        return assessmentTrend;
    }

    public PracticeDrill.Type getDrillType() {
        return drillType;
    }

    public int getDurationJustPracticed() {
        return durationJustPracticed;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public GolfArenaLeaderboardEntry getLeaderboardEntry() {
        return leaderboardEntry;
    }

    public int getRemainingLogQuota() {
        return remainingLogQuota;
    }

    public int getStreakDays() {
        return streakDays;
    }

    public WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics getWeekAttendance() {
        return weekAttendance;
    }

    public int getWeeklyDurationInMinutes() {
        return weeklyDurationInMinutes;
    }

    public int getWeeklyGoal() {
        return weeklyGoal;
    }

    public boolean isAllPlanCompleted() {
        return allPlanCompleted;
    }

    public boolean isDefaultPlan() {
        return defaultPlan;
    }

    /**
     * Example: defaultPlan true with allPlanCompleted false gives true; once allPlanCompleted is
     * true, or on a non-default plan, it gives false.
     */
    public boolean isPromoteToChangePlan() {
        return defaultPlan && !allPlanCompleted;
    }

    public boolean isWeeklyGoalJustCompleted() {
        return weeklyGoalJustCompleted;
    }

    public void setActiveDays(int activeDays) {
        this.activeDays = activeDays;
    }

    public void setAllPlanCompleted(boolean allPlanCompleted) {
        this.allPlanCompleted = allPlanCompleted;
    }

    /**
     * Unlike the success constructor, this setter does not reject null.
     */
    public void setAssessmentTrend(AssessmentTrendChart assessmentTrend) {
        this.assessmentTrend = assessmentTrend;
    }

    public void setDefaultPlan(boolean defaultPlan) {
        this.defaultPlan = defaultPlan;
    }

    public void setDrillType(PracticeDrill.Type drillType) {
        this.drillType = drillType;
    }

    public void setDurationJustPracticed(int durationJustPracticed) {
        this.durationJustPracticed = durationJustPracticed;
    }

    public void setLeaderboardEntry(GolfArenaLeaderboardEntry leaderboardEntry) {
        this.leaderboardEntry = leaderboardEntry;
    }

    public void setRemainingLogQuota(int remainingLogQuota) {
        this.remainingLogQuota = remainingLogQuota;
    }

    public void setStreakDays(int streakDays) {
        this.streakDays = streakDays;
    }

    public void setWeekAttendance(WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics weekAttendance) {
        this.weekAttendance = weekAttendance;
    }

    public void setWeeklyDurationInMinutes(int weeklyDurationInMinutes) {
        this.weeklyDurationInMinutes = weeklyDurationInMinutes;
    }

    public void setWeeklyGoal(int weeklyGoal) {
        this.weeklyGoal = weeklyGoal;
    }

    public void setWeeklyGoalJustCompleted(boolean weeklyGoalJustCompleted) {
        this.weeklyGoalJustCompleted = weeklyGoalJustCompleted;
    }

    /**
     * Both arguments must be non-null or a NullPointerException is thrown; errorCode is not set
     * here and stays null.
     */
    public LogPracticeDurationResponseData(
            WeeklyPracticeStatisticsEntry.WeekAttendanceStatistics weekAttendance,
            AssessmentTrendChart trend) {
        Preconditions.checkNotNull(weekAttendance);
        Preconditions.checkNotNull(trend);
        this.weekAttendance = weekAttendance;
        this.assessmentTrend = trend;
    }
}
