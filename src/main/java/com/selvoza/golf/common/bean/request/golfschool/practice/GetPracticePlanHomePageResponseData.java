/*
 * Carries the data for the practice plan home screen from server to client. The current plan, tier
 * level, weekly statistics, remaining log quota and all-plans-completed flag are fixed at
 * construction after Guava precondition checks. The golf IQ, quiz and recommended knowledge video
 * can be replaced later through setters. Two answers are derived from the stored objects: whether
 * the user practiced today comes from the weekly statistics, and whether to promote a plan change
 * comes from the current plan and the completion flag.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfQuiz;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.domain.golfschool.practice.WeeklyPracticeStatisticsEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticePlanHomePageResponseData extends ApiResponseData {

    private final PracticePlan currentPlan;

    private final int currentTierLevel;

    /**
     * Unlike the final fields, the golf IQ, quiz and video are mutable and unchecked; the
     * constructor stores null for the two object fields as given.
     */
    private int golfIq;

    private GolfQuiz golfQuiz;

    private GolfKnowledgeVideo recommendedKnowledgeVideo;

    /**
     * Never negative once constructed; zero passes the check.
     */
    private final int remainingLogQuota;

    private final WeeklyPracticeStatisticsEntry weeklyStatistics;

    private final boolean allPlanCompleted;

    @Server
    public GetPracticePlanHomePageResponseData(PracticePlan currentPlan, int currentTierLevel,
                                               WeeklyPracticeStatisticsEntry weeklyStatistics,
                                               int remainingLogQuota, boolean allPlanCompleted,
                                               GolfKnowledgeVideo recommendedKnowledgeVideo,
                                               int golfIq, GolfQuiz golfQuiz) {
        // A null plan or null weekly statistics throws NullPointerException. A tier level that
        // PracticePlan.checkTierLevel rejects, or a negative quota, throws
        // IllegalArgumentException. All checks run before any field is assigned, so no instance is
        // built from such input.
        checkNotNull(currentPlan);
        checkArgument(PracticePlan.checkTierLevel(currentTierLevel));
        checkNotNull(weeklyStatistics);
        checkArgument(remainingLogQuota >= 0);
        this.currentPlan = currentPlan;
        this.currentTierLevel = currentTierLevel;
        this.weeklyStatistics = weeklyStatistics;
        this.remainingLogQuota = remainingLogQuota;
        this.allPlanCompleted = allPlanCompleted;
        this.recommendedKnowledgeVideo = recommendedKnowledgeVideo;
        this.golfIq = golfIq;
        this.golfQuiz = golfQuiz;
    }

    public PracticePlan getCurrentPlan() {
        return currentPlan;
    }

    public int getCurrentTierLevel() {
        return currentTierLevel;
    }

    public int getGolfIq() {
        return golfIq;
    }

    public GolfQuiz getGolfQuiz() {
        return golfQuiz;
    }

    public GolfKnowledgeVideo getRecommendedKnowledgeVideo() {
        return recommendedKnowledgeVideo;
    }

    public int getRemainingLogQuota() {
        return remainingLogQuota;
    }

    public WeeklyPracticeStatisticsEntry getWeeklyStatistics() {
        return weeklyStatistics;
    }

    /**
     * Delegates to weeklyStatistics, which the constructor has already proven non-null.
     */
    public boolean hasPracticedToday() {
        return weeklyStatistics.hasPracticedToday();
    }

    public boolean isAllPlanCompleted() {
        return allPlanCompleted;
    }

    /**
     * True only while the current plan is the default one and not all plans are completed. For
     * example, a default plan with allPlanCompleted false gives true; once allPlanCompleted is
     * true the result is false whatever the plan.
     */
    public boolean isPromoteToChangePlan() {
        return currentPlan.isDefaultPlan() && !allPlanCompleted;
    }

    public void setGolfIq(int golfIq) {
        this.golfIq = golfIq;
    }

    public void setGolfQuiz(GolfQuiz golfQuiz) {
        this.golfQuiz = golfQuiz;
    }

    public void setRecommendedKnowledgeVideo(GolfKnowledgeVideo recommendedKnowledgeVideo) {
        this.recommendedKnowledgeVideo = recommendedKnowledgeVideo;
    }

}
