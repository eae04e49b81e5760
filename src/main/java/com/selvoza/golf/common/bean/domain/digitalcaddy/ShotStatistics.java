/*
 * Holds aggregated shot figures: solid-shot score entries, stick usage by type and number, the
 * share of shots per trajectory, and contact and height summaries. The three nested value classes
 * are immutable, and their constructors check every percentage against [0, 100] through the shared
 * checkPercentage. The outer class is a mutable holder whose setters store the reference they are
 * given. Nothing ties the percentages of one summary together, so they need not add up to 100.
 */
package com.selvoza.golf.common.bean.domain.digitalcaddy;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.StickUsageStatisticsHelper;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_25)
public class ShotStatistics implements Serializable {
    @Since(clientVersion = ClientVersion.VERSION_14_27)
    private List<RoundStatistics.ScoreEntry> solidShotEntries;

    @Since(clientVersion = ClientVersion.VERSION_14_27)
    private List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry> stickDistributionByTypeAndNumber;

    /**
     * One entry per trajectory, each holding its share of shots as a percentage.
     */
    private List<ShotTrajectoryEntry> shotTrajectoryEntries;
    private StickContactSummary stickContactSummary;
    private ShotHeightSummary shotHeightSummary;

    public ShotStatistics() {
    }

    public ShotHeightSummary getShotHeightSummary() {
        return shotHeightSummary;
    }

    public List<ShotTrajectoryEntry> getShotTrajectoryEntries() {
        return shotTrajectoryEntries;
    }

    public List<RoundStatistics.ScoreEntry> getSolidShotEntries() { return solidShotEntries; }

    public StickContactSummary getStickContactSummary() {
        return stickContactSummary;
    }

    public List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry> getStickDistributionByTypeAndNumber() { return stickDistributionByTypeAndNumber; }

    public void setShotHeightSummary(ShotHeightSummary shotHeightSummary) {
        this.shotHeightSummary = shotHeightSummary;
    }

    public void setShotTrajectoryEntries(List<ShotTrajectoryEntry> shotTrajectoryEntries) {
        this.shotTrajectoryEntries = shotTrajectoryEntries;
    }

    public void setSolidShotEntries(List<RoundStatistics.ScoreEntry> solidShotEntries) { this.solidShotEntries = solidShotEntries; }

    public void setStickContactSummary(StickContactSummary stickContactSummary) {
        this.stickContactSummary = stickContactSummary;
    }

    public void setStickDistributionByTypeAndNumber(List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry> stickDistributionByTypeAndNumber) { this.stickDistributionByTypeAndNumber = stickDistributionByTypeAndNumber; }

    /**
     * Accepts 0 and 100 inclusive and throws IllegalArgumentException otherwise; 100.5 fails, and
     * so does NaN, because both comparisons are false.
     */
    private static void checkPercentage(float value) {
        Preconditions.checkArgument(value >= 0 && value <= 100);
    }

    /**
     * Pairs a trajectory with a percentage; a null trajectory is rejected with
     * NullPointerException before the range check.
     */
    public static class ShotTrajectoryEntry implements Serializable {
        private final ShotTrajectory shotTrajectory;
        private final float value; // percentage, [0, 100]

        public ShotTrajectoryEntry(ShotTrajectory shotTrajectory, float value) {
            Preconditions.checkNotNull(shotTrajectory);
            checkPercentage(value);

            this.shotTrajectory = shotTrajectory;
            this.value = value;
        }

        /**
         * Delegates to the trajectory, which the constructor guarantees is non-null.
         */
        public ShotDirection getDirection() {
            return shotTrajectory.getDirection();
        }

        public ShotShape getShape() {
            return shotTrajectory.getShape();
        }

        public ShotTrajectory getShotTrajectory() {
            return shotTrajectory;
        }

        public float getValue() {
            return value;
        }
    }

    /**
     * One percentage per non-UNKNOWN StickContact value. Each is range-checked alone, so 60, 30,
     * 30, 0, 0 is accepted although it sums to 120.
     */
    public static class StickContactSummary implements Serializable {
        private final float middle;
        private final float toe;
        private final float heel;
        private final float fat;
        private final float thin;

        public StickContactSummary(float middle, float toe, float heel, float fat, float thin) {
            ShotStatistics.checkPercentage(middle);
            ShotStatistics.checkPercentage(toe);
            ShotStatistics.checkPercentage(heel);
            ShotStatistics.checkPercentage(fat);
            ShotStatistics.checkPercentage(thin);

            this.middle = middle;
            this.toe = toe;
            this.heel = heel;
            this.fat = fat;
            this.thin = thin;
        }

        public float getFat() {
            return fat;
        }

        public float getHeel() {
            return heel;
        }

        public float getMiddle() {
            return middle;
        }

        public float getThin() {
            return thin;
        }

        public float getToe() {
            return toe;
        }
    }

    /**
     * One percentage per non-UNKNOWN ShotHeight value, with the same per-value range check and no
     * check on their sum.
     */
    public static class ShotHeightSummary implements Serializable {
        private final float middle;
        private final float high;
        private final float low;

        public ShotHeightSummary(float middle, float high, float low) {
            ShotStatistics.checkPercentage(middle);
            ShotStatistics.checkPercentage(high);
            ShotStatistics.checkPercentage(low);

            this.middle = middle;
            this.high = high;
            this.low = low;
        }


        public float getHigh() {
            return high;
        }

        public float getLow() {
            return low;
        }

        public float getMiddle() {
            return middle;
        }
    }
}
