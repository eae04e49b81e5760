/*
 * Response holding three putting assessment drills, the benchmark entries, a putting practice
 * plan, the current plan id with a flag saying whether that plan is completed, and a remaining log
 * quota. The constructor enforces the shape of this data before any field is stored. The drills
 * must come in a fixed order, and benchmarks and the putting plan must be present. The quota must
 * not be negative. The current plan id and its completion flag are stored as given, without
 * checks.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentBenchmarkEntry;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGlobalAssessmentType;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaGlobalAssessmentBenchmarkResponseData extends ApiResponseData {

    private List<PracticeDrill> assessmentDrills;
    private final List<GolfArenaGlobalAssessmentBenchmarkEntry> benchmarks;
    private PracticePlan puttingPlan;

    /**
     * Not checked by the constructor, so it may be null even though puttingPlan is required.
     */
    private PracticePlanId currentPlanId;

    private boolean thisPlanCompleted;

    private final int remainingLogQuota;

    /**
     * The drills list must hold exactly three entries, ordered by their global assessment type as
     * 3ft, 6ft and then 9ft. For example, a list ordered 6ft, 3ft, 9ft fails the check on index 0.
     */
    public GetGolfArenaGlobalAssessmentBenchmarkResponseData(List<PracticeDrill> assessmentDrills, List<GolfArenaGlobalAssessmentBenchmarkEntry> benchmarks, PracticePlan puttingPlan, PracticePlanId currentPlanId, boolean thisPlanCompleted, int remainingLogQuota) {
        // Runs before size() and get(), so an empty list fails here rather than at the count or
        // position checks.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(assessmentDrills));
        Preconditions.checkArgument(assessmentDrills.size() == 3);
        Preconditions.checkArgument(assessmentDrills.get(0).getGlobalAssessmentType() == GolfArenaGlobalAssessmentType.PUTTING_3FT);
        Preconditions.checkArgument(assessmentDrills.get(1).getGlobalAssessmentType() == GolfArenaGlobalAssessmentType.PUTTING_6FT);
        Preconditions.checkArgument(assessmentDrills.get(2).getGlobalAssessmentType() == GolfArenaGlobalAssessmentType.PUTTING_9FT);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(benchmarks));
        Preconditions.checkNotNull(puttingPlan);
        // Zero is allowed, so a quota of 0 is accepted, while -1 throws IllegalArgumentException.
        Preconditions.checkArgument(remainingLogQuota >= 0);
        this.assessmentDrills = assessmentDrills;
        this.benchmarks = benchmarks;
        this.puttingPlan = puttingPlan;
        this.currentPlanId = currentPlanId;
        this.thisPlanCompleted = thisPlanCompleted;
        this.remainingLogQuota = remainingLogQuota;
    }

    public List<PracticeDrill> getAssessmentDrills() {
        return assessmentDrills;
    }

    public List<GolfArenaGlobalAssessmentBenchmarkEntry> getBenchmarks() {
        return benchmarks;
    }

    public PracticePlanId getCurrentPlanId() {
        return currentPlanId;
    }

    public PracticePlan getPuttingPlan() {
        return puttingPlan;
    }

    public int getRemainingLogQuota() {
        return remainingLogQuota;
    }

    public boolean isThisPlanCompleted() {
        return thisPlanCompleted;
    }
}
