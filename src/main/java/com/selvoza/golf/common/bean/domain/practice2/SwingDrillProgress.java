/*
 * Tracks progress on three drill categories of an improvement plan, each as a count of completed
 * drills against a target. fromPlan() creates the three counters from the plan's per-category
 * targets with nothing completed. setCompleted() on each counter then moves it forward.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_10_0)
public class SwingDrillProgress implements Serializable {

    public static class DrillProgressInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private int completed, target;

        /**
         * Starts with zero completed.
         */
        public DrillProgressInfo(int target) {
            this(0, target);
        }

        public DrillProgressInfo(int completed, int target) {
            // Negative values throw IllegalArgumentException; a zero target is allowed.
            Preconditions.checkArgument(completed >= 0);
            Preconditions.checkArgument(target >= 0);

            this.completed = completed;
            this.target = target;
        }

        public int getCompleted() {
            return completed;
        }

        public int getTarget() {
            return target;
        }

        public void setCompleted(int completed) {
            this.completed = completed;
        }

    }

    private static final long serialVersionUID = 1L;

    /**
     * Each stays null until set, either by fromPlan or by the setters.
     */
    private DrillProgressInfo getTheFeel, stability, makeItReal;

    @Server
    public static SwingDrillProgress fromPlan(SwingImprovementPlan plan) {
        Preconditions.checkNotNull(plan);

        SwingDrillProgress progress = new SwingDrillProgress();
        // Each target comes from plan.getDrillTarget for GET_THE_FEEL, STABILITY_DRILL and
        // MAKE_IT_REAL in turn; a negative target from the plan throws in the DrillProgressInfo
        // constructor.
        progress.setGetTheFeel(new DrillProgressInfo(plan.getDrillTarget(ImprovementVideo.PlanVideoCategory.GET_THE_FEEL)));
        progress.setStability(new DrillProgressInfo(plan.getDrillTarget(ImprovementVideo.PlanVideoCategory.STABILITY_DRILL)));
        progress.setMakeItReal(new DrillProgressInfo(plan.getDrillTarget(ImprovementVideo.PlanVideoCategory.MAKE_IT_REAL)));

        return progress;
    }

    public DrillProgressInfo getGetTheFeel() {
        return getTheFeel;
    }

    public DrillProgressInfo getMakeItReal() {
        return makeItReal;
    }

    public DrillProgressInfo getStability() {
        return stability;
    }

    public void setGetTheFeel(DrillProgressInfo getTheFeel) {
        this.getTheFeel = getTheFeel;
    }

    public void setMakeItReal(DrillProgressInfo makeItReal) {
        this.makeItReal = makeItReal;
    }

    public void setStability(DrillProgressInfo stability) {
        this.stability = stability;
    }
}
