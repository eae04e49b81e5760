/*
 * Keeps a user's running practice minutes, as one overall total plus separate home, range and
 * assessment totals, and tells whether one practice crossed a weekly goal. The server calls
 * increaseDuration to add a practice's minutes. isWeeklyGoalJustCompleted then reads those totals,
 * which it expects to already include the increment, and checks them against the current plan's
 * goal. Home drills use the home goal. Any other type uses the range goal, with range and
 * assessment minutes counted together.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

/**
 * The summary info of the user's total practice time
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeDurationSummary implements Serializable {
    /**
     * The total practice duration so far, in minutes
     */
    private int total;
    /**
     * The total duration of all assessment drills so far, in minutes
     */
    private int totalAssessmentDrill;
    /**
     * The total duration of all home drills so far, in minutes
     */
    private int totalHomeDrill;
    /**
     * The total duration of all range drills so far, in minutes
     */
    private int totalRangeDrill;

    public int getTotal() {
        return total;
    }

    public int getTotalAssessmentDrill() {
        return totalAssessmentDrill;
    }

    public int getTotalHomeDrill() {
        return totalHomeDrill;
    }

    /**
     * Range and assessment minutes are summed because isWeeklyGoalJustCompleted checks every
     * non-home drill against the single range goal.
     */
    public int getTotalRangeAndAssessmentDrill() {
        return totalRangeDrill + totalAssessmentDrill;
    }

    public int getTotalRangeDrill() {
        return totalRangeDrill;
    }

    @Server
    public void increaseDuration(PracticeDrill.Type drillType, int totalDuration) {
        Preconditions.checkNotNull(drillType);
        // The overall total grows for any non-null type, even one that matches none of the
        // branches below.
        total += totalDuration;
        if (drillType == PracticeDrill.Type.HOME) {
            totalHomeDrill += totalDuration;
        } else if (drillType == PracticeDrill.Type.RANGE) {
            totalRangeDrill += totalDuration;
        } else if (drillType == PracticeDrill.Type.ASSESSMENT) {
            totalAssessmentDrill += totalDuration;
        }
    }

    @Server
    public boolean isWeeklyGoalJustCompleted(PracticeDrill.Type drillType, int durationIncrement, PracticePlan currentPlan) {
        Preconditions.checkNotNull(drillType);
        // A zero increment could never pass the check below, since progress minus zero can't be
        // both at least and below the goal.
        Preconditions.checkArgument(durationIncrement > 0);
        Preconditions.checkNotNull(currentPlan);

        int weeklyGoal, weeklyProgress;
        if (drillType == PracticeDrill.Type.HOME) {
            weeklyGoal = currentPlan.getHomeDrillWeeklyGoalInMinutes();
            weeklyProgress = totalHomeDrill;
        } else {
            weeklyGoal = currentPlan.getRangeDrillWeeklyGoalInMinutes();
            weeklyProgress = getTotalRangeAndAssessmentDrill();
        }

        // True only for the increment that crosses the goal. With a goal of 60, progress 70 and
        // increment 15, 70 >= 60 and 55 < 60, so it returns true. A later increment of 10 reaching
        // 80 gives 70, not below 60, so it returns false.
        return weeklyProgress >= weeklyGoal && (weeklyProgress - durationIncrement) < weeklyGoal;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalAssessmentDrill(int totalAssessmentDrill) {
        this.totalAssessmentDrill = totalAssessmentDrill;
    }

    public void setTotalHomeDrill(int totalHomeDrill) {
        this.totalHomeDrill = totalHomeDrill;
    }

    public void setTotalRangeDrill(int totalRangeDrill) {
        this.totalRangeDrill = totalRangeDrill;
    }
}
