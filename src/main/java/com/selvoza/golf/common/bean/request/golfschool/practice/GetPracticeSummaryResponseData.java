/*
 * Builds the paged practice summary that the server returns. After construction with a page key,
 * the server fills the remaining parts through setters, so any part not set keeps its Java
 * default. Joined plans, and the selected plan, are described by the nested
 * JoinedPracticePlanEntry. It copies the plan id, the title for a preferred country, the default
 * flag and the deletion state out of a PracticePlan at construction, so the entry holds no
 * PracticePlan reference.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.AssessmentTrendChart;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDurationSummary;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogEntry;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlan;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticePlanId;
import com.selvoza.golf.common.bean.domain.golfschool.practice.WeeklyPracticeStatisticsEntry;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeSummaryResponseData extends BasePageResponseData {

    private AssessmentTrendChart assessmentTrend;

    private PracticeDurationSummary durationSummary;

    private List<JoinedPracticePlanEntry> joinedPlans;

    private List<PracticeLogEntry> logEntries;

    /**
     * A plain stored flag set by the server, whereas the home page response derives the same
     * answer from its plan.
     */
    private boolean promoteToChangePlan;

    /**
     * Stays 0 until setRemainingLogQuota runs.
     */
    private int remainingLogQuota;

    /**
     * A standalone entry; nothing in this class ties it to an element of joinedPlans.
     */
    private JoinedPracticePlanEntry selectedPlan;

    private WeeklyPracticeStatisticsEntry weeklyStatistics;

    /**
     * Only the page key is taken. Every other field starts as null, false or 0 until its setter
     * runs.
     */
    @Server
    public GetPracticeSummaryResponseData(String pageKey) {
        super(pageKey);
    }

    public AssessmentTrendChart getAssessmentTrend() {
        return assessmentTrend;
    }

    public PracticeDurationSummary getDurationSummary() {
        return durationSummary;
    }

    public List<JoinedPracticePlanEntry> getJoinedPlans() {
        return joinedPlans;
    }

    public List<PracticeLogEntry> getLogEntries() {
        return logEntries;
    }

    public int getRemainingLogQuota() {
        return remainingLogQuota;
    }

    public JoinedPracticePlanEntry getSelectedPlan() {
        return selectedPlan;
    }

    public WeeklyPracticeStatisticsEntry getWeeklyStatistics() {
        return weeklyStatistics;
    }

    public boolean isPromoteToChangePlan() {
        return promoteToChangePlan;
    }

    public void setAssessmentTrend(AssessmentTrendChart assessmentTrend) {
        this.assessmentTrend = assessmentTrend;
    }

    public void setDurationSummary(PracticeDurationSummary durationSummary) {
        this.durationSummary = durationSummary;
    }

    public void setJoinedPlans(List<JoinedPracticePlanEntry> joinedPlans) {
        this.joinedPlans = joinedPlans;
    }

    public void setLogEntries(List<PracticeLogEntry> logEntries) {
        this.logEntries = logEntries;
    }

    public void setPromoteToChangePlan(boolean promoteToChangePlan) {
        this.promoteToChangePlan = promoteToChangePlan;
    }

    public void setRemainingLogQuota(int remainingLogQuota) {
        this.remainingLogQuota = remainingLogQuota;
    }

    public void setSelectedPlan(JoinedPracticePlanEntry selectedPlan) {
        this.selectedPlan = selectedPlan;
    }

    public void setWeeklyStatistics(WeeklyPracticeStatisticsEntry weeklyStatistics) {
        this.weeklyStatistics = weeklyStatistics;
    }

    /**
     * Implements Serializable with serialVersionUID fixed at 1, so field changes do not alter the
     * version that Java serialization compares.
     */
    public static class JoinedPracticePlanEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private final boolean defaultPlan;

        private final boolean deleted;

        /**
         * The only mutable field of the entry; setCompleteTimestamp can replace it after
         * construction.
         */
        private long completeTimestamp;

        private final long joinTimestamp;

        private final String title;

        private final PracticePlanId planId;

        @Server
        public JoinedPracticePlanEntry(PracticePlan plan, CountryId preferredCountryId,
                                       long joinTimestamp, long completeTimestamp) {
            // A null plan throws NullPointerException. Both timestamps must be zero or greater: 0
            // passes and -1 throws IllegalArgumentException.
            checkNotNull(plan);
            checkArgument(joinTimestamp >= 0);
            checkArgument(completeTimestamp >= 0);
            this.planId = plan.getId();
            // The title is resolved once for preferredCountryId and kept as an immutable String,
            // so later edits to the plan do not change the entry.
            this.title = plan.getTitle(preferredCountryId);
            this.joinTimestamp = joinTimestamp;
            this.completeTimestamp = completeTimestamp;
            this.defaultPlan = plan.isDefaultPlan();
            // Deleted means the delete timestamp is strictly above zero: 0 gives false, and any
            // positive value gives true.
            this.deleted = plan.getDeleteTimestamp() > 0;
        }

        public long getCompleteTimestamp() {
            return completeTimestamp;
        }

        public long getJoinTimestamp() {
            return joinTimestamp;
        }

        public PracticePlanId getPlanId() {
            return planId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDefaultPlan() {
            return defaultPlan;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setCompleteTimestamp(long completeTimestamp) {
            this.completeTimestamp = completeTimestamp;
        }

    }

}
