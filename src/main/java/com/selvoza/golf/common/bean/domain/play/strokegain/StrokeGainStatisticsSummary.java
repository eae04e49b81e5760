/*
 * Holds a serializable stroke-gain summary made of one overall entry, one tee-to-green entry and
 * five per-shot-type entries, each with nested per-category or per-distance distributions. Values
 * arrive in two forms: newer constructors take averages and counts directly, while deprecated
 * constructors keep raw stroke-gain entries and round counts and compute averages later.
 * refreshHandicapBaselineType walks the seven entries down to their distributions, recomputing
 * each average for one baseline type, mostly through the shared helper
 * getAverageStrokeGainValuePerRound. Distribution lists must be set through setDistributions
 * before a refresh or lookup, because those methods iterate the lists directly.
 */
package com.selvoza.golf.common.bean.domain.play.strokegain;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RawStrokeGainEntry;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_15_11)
public class StrokeGainStatisticsSummary implements Serializable {
    /**
     * Category entry that also carries a tee-to-green value alongside the overall value; the
     * deprecated constructor keeps raw tee-to-green data to compute that value on refresh, while
     * the newer one receives it ready-made.
     */
    public static class OverallStrokeGainCategoryDistributionEntry
            extends StrokeGainCategoryDistributionEntry {

        private static final long serialVersionUID = 1L;

        /**
         * Filled either directly by the newer constructor or by handicapBaselineTypeRefreshed from
         * teeToGreen divided by teeToGreenRoundCount.
         */
        private float teeToGreenValue;
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        private RawStrokeGainEntry teeToGreen;
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        private int teeToGreenRoundCount;

        /**
         * teeToGreenValue stays 0 until handicapBaselineTypeRefreshed runs; a null raw entry
         * throws NullPointerException and a negative count throws IllegalArgumentException, both
         * after super has already validated the overall pair.
         */
        @Deprecated
        @SuppressWarnings("deprecation")
        public OverallStrokeGainCategoryDistributionEntry(
                RawStrokeGainEntry overallStrokeGain, int overallRoundCount,
                RawStrokeGainEntry teeToGreenStrokeGain, int teeToGreenRoundCount) {

            super(overallStrokeGain, overallRoundCount);

            Preconditions.checkNotNull(teeToGreenStrokeGain);
            Preconditions.checkArgument(teeToGreenRoundCount >= 0);

            this.teeToGreen = teeToGreenStrokeGain;
            this.teeToGreenRoundCount = teeToGreenRoundCount;
        }

        /**
         * The trailing roundCount is passed as the parent's third argument, not paired with
         * teeToGreenValue; teeToGreen stays null and teeToGreenRoundCount stays 0.
         */
        public OverallStrokeGainCategoryDistributionEntry(
                float overallValue, int overallCount, float teeToGreenValue, int roundCount) {

            super(overallValue, overallCount, roundCount);
            this.teeToGreenValue = teeToGreenValue;
        }

        public float getTeeToGreenValue() {
            return teeToGreenValue;
        }

        @Override
        @Client
        @Deprecated
        @SuppressWarnings("deprecation")
        public void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // The parent recomputes the overall value and every category distribution first; then
            // the tee-to-green value is derived the same way, and with teeToGreenRoundCount 0 the
            // helper short-circuits and stores 100.
            super.handicapBaselineTypeRefreshed(type);

            teeToGreenValue = getAverageStrokeGainValuePerRound(teeToGreen, type, teeToGreenRoundCount);
        }
    }

    /**
     * Entry with an overall value plus one distribution per summary category, reached by category
     * through getDistribution.
     */
    public static class StrokeGainCategoryDistributionEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Set directly by the newer constructor, or recomputed from overall and roundCount on each
         * refresh.
         */
        private float overallValue;
        @Since(clientVersion = ClientVersion.VERSION_15_14)
        private int overallCount;
        /**
         * Null until setDistributions is called; getDistribution and handicapBaselineTypeRefreshed
         * iterate it without a null check.
         */
        private List<StrokeGainCategoryDistribution> distributions;
        private int roundCount;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Deprecated
        private RawStrokeGainEntry overall;

        /**
         * overallValue stays 0 and overallCount stays 0 here; only a later refresh fills
         * overallValue from the raw entry.
         */
        @Deprecated
        public StrokeGainCategoryDistributionEntry(RawStrokeGainEntry overall, int roundCount) {
            Preconditions.checkNotNull(overall);
            Preconditions.checkArgument(roundCount >= 0);

            this.overall = overall;
            this.roundCount = roundCount;
        }

        public StrokeGainCategoryDistributionEntry(float overallValue, int overallCount, int roundCount) {
            this.overallValue = overallValue;
            this.overallCount = overallCount;
            this.roundCount = roundCount;
        }

        /**
         * Linear scan returning the first distribution whose category equals the argument, or null
         * when none matches, including for a category that was never added.
         */
        public StrokeGainCategoryDistribution getDistribution(StrokeGainStatisticsSummaryCategory category) {
            for (StrokeGainCategoryDistribution dist : distributions) {
                if (dist.getCategory().equals(category)) {
                    return dist;
                }
            }

            return null;
        }

        public List<StrokeGainCategoryDistribution> getDistributions() {
            return distributions;
        }

        public int getOverallCount() {
            return overallCount;
        }

        public float getOverallValue() {
            return overallValue;
        }

        public int getRoundCount() {
            return roundCount;
        }

        @Client
        @Deprecated
        protected void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // Divides the raw value for this baseline by roundCount; for example a raw total of
            // -6.0 over 4 rounds gives -1.5, while 0 rounds gives the 100 marker.
            overallValue = getAverageStrokeGainValuePerRound(overall, type, roundCount);

            // Every category distribution is recomputed with the same baseline so the whole entry
            // stays consistent.
            for (StrokeGainCategoryDistribution dist : distributions) {
                dist.handicapBaselineTypeRefreshed(type);
            }
        }

        public void setDistributions(List<StrokeGainCategoryDistribution> distributions) {
            // Throws IllegalArgumentException when CollectionUtils reports the list as empty; the
            // caller's list object is stored as is, so later changes to it show through here.
            Preconditions.checkArgument(!CollectionUtils.isEmpty(distributions));

            this.distributions = distributions;
        }

        public void setOverallCount(int overallCount) {
            this.overallCount = overallCount;
        }
    }

    /**
     * OVERALL and TEE_TO_GREEN name the two grouping entries, the six shot types appear in the
     * category lists below, and UNKNOWN appears in neither list.
     */
    public enum StrokeGainStatisticsSummaryCategory {
        UNKNOWN,
        OVERALL,
        TEE_TO_GREEN,
        TEE_SHOT,
        APPROACH,
        WEDGE_PLAY,
        AROUND_THE_GREEN,
        GREEN_SIDE_SAND,
        PUTTING;
    }

    /**
     * Shot-type entry whose distributions are grouped by filter title, each group holding
     * per-distance-range values.
     */
    public static class StrokeGainDistanceDistributionEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        private float overallValue;
        @Since(clientVersion = ClientVersion.VERSION_15_14)
        private int strokeGainCount;
        private List<StrokeGainDistanceDistributions> distributions;
        /**
         * Final, so it is fixed by whichever constructor built the entry.
         */
        private final int roundCount;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Deprecated
        private RawStrokeGainEntry overall;

        /**
         * Unlike its counterpart in StrokeGainCategoryDistributionEntry this constructor is not
         * marked deprecated, yet it likewise leaves overallValue at 0 until a refresh.
         */
        public StrokeGainDistanceDistributionEntry(RawStrokeGainEntry overall, int roundCount) {
            Preconditions.checkNotNull(overall);
            Preconditions.checkArgument(roundCount >= 0);

            this.overall = overall;
            this.roundCount = roundCount;
        }

        public StrokeGainDistanceDistributionEntry(float overallValue, int strokeGainCount, int roundCount) {
            this.overallValue = overallValue;
            this.strokeGainCount = strokeGainCount;
            this.roundCount = roundCount;
        }

        /**
         * Scans groups in order and returns the first whose filter title equals the argument, or
         * null when no title matches.
         */
        public StrokeGainDistanceDistributions getByCategory(String filterTitle) {
            for (StrokeGainDistanceDistributions dist : distributions) {
                if (dist.getFilterTitle().equals(filterTitle)) {
                    return dist;
                }
            }

            return null;
        }

        public List<StrokeGainDistanceDistributions> getDistributions() {
            return distributions;
        }

        public RawStrokeGainEntry getOverall() {
            return overall;
        }

        public float getOverallValue() {
            return overallValue;
        }

        public int getRoundCount() {
            return roundCount;
        }

        public int getStrokeGainCount() {
            return strokeGainCount;
        }

        @Client
        @Deprecated
        public void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // Uses the same per-round division as the category entry, then refreshes each filter
            // group so its distance ranges follow the same baseline.
            overallValue = getAverageStrokeGainValuePerRound(overall, type, roundCount);

            for (StrokeGainDistanceDistributions dist : this.distributions) {
                dist.handicapBaselineTypeRefreshed(type);
            }
        }

        public void setDistributions(List<StrokeGainDistanceDistributions> distributions) {
            Preconditions.checkArgument(!CollectionUtils.isEmpty(distributions));

            this.distributions = distributions;
        }
    }

    /**
     * Group of per-distance-range distributions under one filter title; it has no constructor, so
     * both fields start null until their setters run.
     */
    public static class StrokeGainDistanceDistributions implements Serializable {
        private static final long serialVersionUID = 1L;

        private String filterTitle;
        private List<StrokeGainDistanceDistribution> distributions;

        public List<StrokeGainDistanceDistribution> getDistributions() {
            return distributions;
        }

        public String getFilterTitle() {
            return filterTitle;
        }

        @Deprecated
        public void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // Delegates to each range, which reads its own raw entry; no round count is involved
            // at this level.
            for (StrokeGainDistanceDistribution distribution : distributions) {
                distribution.handicapBaselineTypeRefreshed(type);
            }
        }

        @Server
        public void setDistributions(List<StrokeGainDistanceDistribution> distributions) {
            // Same empty-list rule as the other setDistributions methods, enforced with
            // IllegalArgumentException.
            Preconditions.checkArgument(!CollectionUtils.isEmpty(distributions));

            this.distributions = distributions;
        }

        public void setFilterTitle(String filterTitle) {
            this.filterTitle = filterTitle;
        }
    }

    /**
     * One distance range with its average stroke gain and a count of stroke gains.
     */
    public static class StrokeGainDistanceDistribution implements Serializable {
        private String distanceRange;
        private RawStrokeGainEntry rawStrokeGainEntry;
        private float averageStrokeGainValue;
        @Since(clientVersion = ClientVersion.VERSION_15_14)
        private int count;

        public StrokeGainDistanceDistribution(String distanceRange) {
            this.distanceRange = distanceRange;
            // Starts from RawStrokeGainEntry.defaultValue() so that handicapBaselineTypeRefreshed
            // always has an entry to read, even when no raw data was supplied.
            this.rawStrokeGainEntry = RawStrokeGainEntry.defaultValue();
        }

        public float getAverageStrokeGainValue() {
            return averageStrokeGainValue;
        }

        /**
         * Returns the int count widened to float; getStrokeGainCount returns the same field as an
         * int.
         */
        public float getCount() {
            return count;
        }

        public String getDistanceRange() {
            return distanceRange;
        }

        public RawStrokeGainEntry getRawStrokeGainEntry() {
            return rawStrokeGainEntry;
        }

        public int getStrokeGainCount() {
            return count;
        }

        @Deprecated
        public void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // Takes the average straight from the raw entry for this baseline, so unlike the
            // category paths there is no division by rounds and no 100 marker check here.
            averageStrokeGainValue = rawStrokeGainEntry.getAverageStrokeGainValue(type);
        }

        public void setAverageStrokeGainValue(float averageStrokeGainValue) {
            this.averageStrokeGainValue = averageStrokeGainValue;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Average stroke gain for one summary category; category is required by both constructors,
     * which keeps getDistribution's equals call from hitting a null category.
     */
    public static class StrokeGainCategoryDistribution implements Serializable {
        private static final long serialVersionUID = 1L;

        private StrokeGainStatisticsSummaryCategory category;

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Deprecated
        private RawStrokeGainEntry rawStrokeGainEntry;
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
        @Deprecated
        private int roundCount;

        private float averageStrokeGainValue;

        /**
         * Newer form: the raw entry and round count stay unset and the average is used as given.
         */
        public StrokeGainCategoryDistribution(
                StrokeGainStatisticsSummaryCategory category, float averageStrokeGainValue) {
            Preconditions.checkNotNull(category);

            this.category = category;
            this.averageStrokeGainValue = averageStrokeGainValue;
        }

        @Deprecated
        public StrokeGainCategoryDistribution(StrokeGainStatisticsSummaryCategory category,
                                              RawStrokeGainEntry rawStrokeGain, int roundCount) {

            // Null category or raw entry throws NullPointerException and a negative round count
            // throws IllegalArgumentException before any field is assigned.
            Preconditions.checkNotNull(category);
            Preconditions.checkNotNull(rawStrokeGain);
            Preconditions.checkArgument(roundCount >= 0);

            this.category = category;
            this.rawStrokeGainEntry = rawStrokeGain;
            this.roundCount = roundCount;
        }

        public float getAverageStrokeGain() {
            return averageStrokeGainValue;
        }

        public StrokeGainStatisticsSummaryCategory getCategory() {
            return category;
        }

        @Deprecated
        public void handicapBaselineTypeRefreshed(StrokeGainHandicapBaselineType type) {
            // Recomputes through the shared helper; for example a raw value of 3.0 over 6 rounds
            // gives 0.5.
            averageStrokeGainValue = getAverageStrokeGainValuePerRound(rawStrokeGainEntry, type, roundCount);
        }
    }

    // 100 serves as the "no value" marker
    private static float getAverageStrokeGainValuePerRound(
            RawStrokeGainEntry rawStrokeGain, StrokeGainHandicapBaselineType baselineType, int roundCount) {

        // Both counts must be positive to compute; because roundCount is tested first, a zero
        // round count returns 100 without touching rawStrokeGain at all.
        if (roundCount > 0 && rawStrokeGain.getSampleCount() > 0) {
            float strokeGainValue = rawStrokeGain.getStrokeGainValue(baselineType);
            // A raw value equal to the 100 marker throws IllegalStateException, so a real average
            // never comes from the marker itself.
            Preconditions.checkState(strokeGainValue != 100.0F);
            return strokeGainValue / roundCount;
        }

        return 100.0F;
    }

    /**
     * The six shot-type categories that make up the overall entry, in display order.
     */
    public static final ImmutableList<StrokeGainStatisticsSummaryCategory> OVERALL_ENTRY_CATEGORIES =
            ImmutableList.of(
                    StrokeGainStatisticsSummaryCategory.TEE_SHOT,
                    StrokeGainStatisticsSummaryCategory.APPROACH,
                    StrokeGainStatisticsSummaryCategory.WEDGE_PLAY,
                    StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN,
                    StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND,
                    StrokeGainStatisticsSummaryCategory.PUTTING);

    /**
     * The same categories minus PUTTING, matching the tee-to-green grouping.
     */
    public static final ImmutableList<StrokeGainStatisticsSummaryCategory> TEE_TO_GREEN_ENTRY_CATEGORIES =
            ImmutableList.of(
                    StrokeGainStatisticsSummaryCategory.TEE_SHOT,
                    StrokeGainStatisticsSummaryCategory.APPROACH,
                    StrokeGainStatisticsSummaryCategory.WEDGE_PLAY,
                    StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN,
                    StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND);

    /**
     * Fixed filter titles per shot type; the approach and wedge-play lists are identical, and
     * putting has only "All".
     */
    public static final ImmutableList<String> TEE_SHOT_ENTRY_FILTER_TITLES =
            ImmutableList.of("All", "Par4", "Par5");

    public static final ImmutableList<String> APPROACH_ENTRY_FILTER_TITLES =
            ImmutableList.of("All", "Tee", "Fairway", "Rough", "Sand", "Recovery");

    public static final ImmutableList<String> WEDGE_PLAY_ENTRY_FILTER_TITLES =
            ImmutableList.of("All", "Tee", "Fairway", "Rough", "Sand", "Recovery");

    public static final ImmutableList<String> AROUND_GREEN_ENTRY_FILTER_TITLES =
            ImmutableList.of("All", "Fairway", "Rough", "Sand", "Recovery");

    public static final ImmutableList<String> PUTTING_ENTRY_FILTER_TITLES =
            ImmutableList.of("All");

    private static final long serialVersionUID = 1L;

    private StrokeGainDistanceDistributionEntry approach;
    private StrokeGainDistanceDistributionEntry aroundGreen;
    /**
     * Null until refreshHandicapBaselineType first runs; it records which baseline the cached
     * values were computed for.
     */
    @Client
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    private StrokeGainHandicapBaselineType handicapBaselineType;
    private OverallStrokeGainCategoryDistributionEntry overall;
    private StrokeGainDistanceDistributionEntry putting;
    /**
     * Serialized with the summary and read only through getRoundCount.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private int roundCount;
    private StrokeGainDistanceDistributionEntry teeShot;
    private StrokeGainCategoryDistributionEntry teeToGreen;
    private StrokeGainDistanceDistributionEntry wedgePlay;

    public StrokeGainDistanceDistributionEntry getApproach() {
        return approach;
    }

    public StrokeGainDistanceDistributionEntry getAroundGreen() {
        return aroundGreen;
    }

    /**
     * Gets the {@link StrokeGainHandicapBaselineType} for which the stroke gain values are cached.
     * {@linkplain #refreshHandicapBaselineType(StrokeGainHandicapBaselineType) Refresh} first to get
     * the values for a new baseline type.
     */
    @Client
    public StrokeGainHandicapBaselineType getHandicapBaselineType() {
        return handicapBaselineType;
    }


    public OverallStrokeGainCategoryDistributionEntry getOverall() {
        return overall;
    }

    public StrokeGainDistanceDistributionEntry getPutting() {
        return putting;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public StrokeGainDistanceDistributionEntry getTeeShot() {
        return teeShot;
    }

    public StrokeGainCategoryDistributionEntry getTeeToGreen() {
        return teeToGreen;
    }

    public StrokeGainDistanceDistributionEntry getWedgePlay() {
        return wedgePlay;
    }

    /**
     * Refreshes the summary for a new {@link StrokeGainHandicapBaselineType}.
     *
     * @param baselineType The new baseline type.
     */
    @Client
    @SuppressWarnings("deprecation")
    @Deprecated
    public void refreshHandicapBaselineType(StrokeGainHandicapBaselineType baselineType) {
        // A null baseline is rejected before any state changes, so a failed call leaves the
        // summary untouched.
        Preconditions.checkNotNull(baselineType);

        // The field is assigned before the entries refresh, so if a later entry throws, this
        // already names the new baseline while only the earlier entries have been recomputed.
        handicapBaselineType = baselineType;

        // Each of the seven entries must be non-null with distributions set, otherwise this
        // dereference or the loops inside throw NullPointerException.
        overall.handicapBaselineTypeRefreshed(baselineType);
        teeToGreen.handicapBaselineTypeRefreshed(baselineType);
        teeShot.handicapBaselineTypeRefreshed(baselineType);
        approach.handicapBaselineTypeRefreshed(baselineType);
        wedgePlay.handicapBaselineTypeRefreshed(baselineType);
        aroundGreen.handicapBaselineTypeRefreshed(baselineType);
        putting.handicapBaselineTypeRefreshed(baselineType);
    }

    /**
     * Setters store the argument without checks; a null entry only fails later, when
     * refreshHandicapBaselineType reaches it.
     */
    public void setApproach(StrokeGainDistanceDistributionEntry approach) {
        this.approach = approach;
    }

    public void setAroundGreen(StrokeGainDistanceDistributionEntry aroundGreen) {
        this.aroundGreen = aroundGreen;
    }

    public void setOverall(OverallStrokeGainCategoryDistributionEntry overall) {
        this.overall = overall;
    }

    public void setPutting(StrokeGainDistanceDistributionEntry putting) {
        this.putting = putting;
    }

    public void setTeeShot(StrokeGainDistanceDistributionEntry teeShot) {
        this.teeShot = teeShot;
    }

    public void setTeeToGreen(StrokeGainCategoryDistributionEntry teeToGreen) {
        this.teeToGreen = teeToGreen;
    }

    public void setWedgePlay(StrokeGainDistanceDistributionEntry wedgePlay) {
        this.wedgePlay = wedgePlay;
    }
}
