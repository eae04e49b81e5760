/*
 * Server reply to an assessment log, built in one of two ways. A failed call is built with only an
 * ErrorCode. A successful call uses the eight-argument constructor for attempts, points, tier and
 * trend, plus setters for plan, drill, merit and leaderboard details. Several getters compute
 * values instead of returning fields: points still needed for the current tier, logs left before a
 * drill earns points, whether points were just initialized, and whether to suggest changing plan.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry;
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class LogPracticeAssessmentResponseData extends ApiResponseData {

    private int achievedAttempts;

    private int totalAttempts;

    private boolean defaultPlan;

    private int remainingLogQuota;

    private AssessmentTrendChart assessmentTrend;

    private int totalPracticedDuration;

    private int assessmentCount;

    /**
     * A negative value makes getPointsToCompleteTier return 0 and isPointsJustInitialized return
     * false.
     */
    private int currentPoints;

    /**
     * The value -1 is the one isPointsJustInitialized tests for.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0_1)
    private int previousPoints;

    private int currentTierLevel;

    private String recommendedDrillTitle;

    private String currentDrillTitle;

    private boolean allPlanCompleted;

    private int upgradedTier;

    private PracticePlan upgradedPlan;

    /**
     * getPointsToCompleteTier searches this list for the goal of currentTierLevel, so it must
     * contain that tier once the tier is set.
     */
    private List<PracticePlan.TierGoal> tierGoals;

    private PlayerMeritPoints meritPoints;

    private GolfArenaLeaderboardEntry leaderboardEntry;

    private ErrorCode errorCode;

    private boolean currentDrillCompleted;

    private boolean weeklyGoalJustCompleted;

    @Since(clientVersion = ClientVersion.VERSION_15_0_1)
    private int currentDrillLogCount;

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
     * Only errorCode is set; every other field keeps its default of 0, false or null.
     */
    public LogPracticeAssessmentResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public int getAchievedAttempts() {
        return achievedAttempts;
    }

    public int getAssessmentCount() {
        return assessmentCount;
    }

    public AssessmentTrendChart getAssessmentTrend() {
        return assessmentTrend;
    }

    public String getCurrentDrillTitle() {
        return currentDrillTitle;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public int getCurrentTierLevel() {
        return currentTierLevel;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public GolfArenaLeaderboardEntry getLeaderboardEntry() {
        return leaderboardEntry;
    }

    public PlayerMeritPoints getMeritPoints() {
        return meritPoints;
    }

    /**
     * Throws IllegalArgumentException for an invalid tier and NullPointerException when no goal
     * matches the tier. Otherwise the shortfall is clamped at 0. Example: with 500 upgrade points
     * and currentPoints 320 it returns 180; with 520 the raw result of -20 becomes 0; with
     * currentPoints -1 it returns 0 without subtracting.
     */
    public int getPointsToCompleteTier() {
        Preconditions.checkArgument(PracticePlan.checkTierLevel(currentTierLevel));
        final PracticePlan.TierGoal currentTierGoal = PracticePlan.TierGoal.searchByTierLevel(tierGoals,
                currentTierLevel);
        Preconditions.checkNotNull(currentTierGoal);
        if (currentPoints >= 0) {
            int pointsToComplete = currentTierGoal.getUpgradePoints() -
                    currentPoints;
            if (pointsToComplete > 0) {
                return pointsToComplete;
            }
        }
        return 0;
    }

    public int getPreviousPoints() {
        return previousPoints;
    }

    public String getRecommendedDrillTitle() {
        return recommendedDrillTitle;
    }

    /**
     * Counts down to 3 logs: a log count of 1 gives 2, and 3 or more gives 0.
     */
    public int getRemainingLogCountToGetPoints() {
        return currentDrillLogCount < 3 ?
                3 - currentDrillLogCount : 0;
    }

    public int getRemainingLogQuota() {
        return remainingLogQuota;
    }

    public List<PracticePlan.TierGoal> getTierGoals() {
        return tierGoals;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public int getTotalPracticedDuration() {
        return totalPracticedDuration;
    }

    public PracticePlan getUpgradedPlan() {
        return upgradedPlan;
    }

    public int getUpgradedTier() {
        return upgradedTier;
    }

    public boolean isAllPlanCompleted() {
        return allPlanCompleted;
    }

    public boolean isCurrentDrillCompleted() {
        return currentDrillCompleted;
    }

    public boolean isDefaultPlan() {
        return defaultPlan;
    }

    /**
     * True only for a non-negative current value paired with a previous value of exactly -1, for
     * example current 0 and previous -1.
     */
    public boolean isPointsJustInitialized() {
        return (currentPoints >= 0) && (previousPoints == -1);
    }

    /**
     * True only on the default plan while not every plan is completed.
     */
    public boolean isPromoteToChangePlan() {
        return defaultPlan && !allPlanCompleted;
    }

    public boolean isWeeklyGoalJustCompleted() {
        return weeklyGoalJustCompleted;
    }

    public void setAllPlanCompleted(boolean allPlanCompleted) {
        this.allPlanCompleted = allPlanCompleted;
    }

    public void setCurrentDrillCompleted(boolean currentDrillCompleted) {
        this.currentDrillCompleted = currentDrillCompleted;
    }

    public void setCurrentDrillLogCount(int currentDrillLogCount) {
        this.currentDrillLogCount = currentDrillLogCount;
    }

    public void setCurrentDrillTitle(String currentDrillTitle) {
        this.currentDrillTitle = currentDrillTitle;
    }

    public void setDefaultPlan(boolean defaultPlan) {
        this.defaultPlan = defaultPlan;
    }

    public void setLeaderboardEntry(GolfArenaLeaderboardEntry leaderboardEntry) {
        this.leaderboardEntry = leaderboardEntry;
    }

    public void setMeritPoints(PlayerMeritPoints meritPoints) {
        this.meritPoints = meritPoints;
    }

    public void setRecommendedDrillTitle(String recommendedDrillTitle) {
        this.recommendedDrillTitle = recommendedDrillTitle;
    }

    public void setRemainingLogQuota(int remainingLogQuota) {
        this.remainingLogQuota = remainingLogQuota;
    }

    public void setTierGoals(List<PracticePlan.TierGoal> tierGoals) {
        this.tierGoals = tierGoals;
    }

    public void setUpgradedPlan(PracticePlan upgradedPlan) {
        this.upgradedPlan = upgradedPlan;
    }

    public void setUpgradedTier(int upgradedTier) {
        this.upgradedTier = upgradedTier;
    }

    public void setWeeklyGoalJustCompleted(boolean weeklyGoalJustCompleted) {
        this.weeklyGoalJustCompleted = weeklyGoalJustCompleted;
    }

    /**
     * errorCode is not set here and stays null, and the plan, drill, merit and leaderboard fields
     * stay at defaults until their setters run.
     */
    public LogPracticeAssessmentResponseData(int achievedAttempts,
                                             int totalAttempts,
                                             int currentPoints,
                                             int previousPoints,
                                             int currentTierLevel,
                                             int assessmentCount,
                                             AssessmentTrendChart trend,
                                             int totalPracticedDuration) {
        this.achievedAttempts = achievedAttempts;
        this.totalAttempts = totalAttempts;
        this.currentPoints = currentPoints;
        this.previousPoints = previousPoints;
        this.currentTierLevel = currentTierLevel;
        this.assessmentCount = assessmentCount;
        this.assessmentTrend = trend;
        this.totalPracticedDuration = totalPracticedDuration;
    }
}
