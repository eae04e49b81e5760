/*
 * Accumulates stroke-gain sums and counts by shot category for one player, in two modes. Per
 * round, buildStrokeGainStatisticsHolder takes the RealtimeComputedStrokeValueResult from the
 * round and feeds each hole into fillValue, which sorts every stroke by category and adds its
 * value to overall, to tee-to-green (except putts) and to one category bucket. Across rounds,
 * fillForComputeAvgPerRound adds each per-round holder's totals while counting one per round, so
 * the getAverage methods turn into per-round averages. The float 100 marks a missing value
 * everywhere: it is never added, and it is returned for any bucket whose count is zero.
 */
package com.selvoza.golf.common.bean.domain.play.strokegain;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.StrokeCategory;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainBenchmarkResponseData.StrokeGainBenchmarkEntry;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;

/**
 * A class for hold the overall stroke gain statistics of a single player for the given round.
 */
@Since(clientVersion = ClientVersion.VERSION_15_14)
public class StrokeGainStatisticsHolder {

    /**
     * StokeValueComparator has no fields, so this single instance is shared by every sort.
     */
    public static final StokeValueComparator STOKE_VALUE_COMPARATOR = new StokeValueComparator();

    // fill in for compute summary for round
    private float overall;
    private float teeToGreen;
    private float putting;
    private float wedgePlay;
    private float approach;
    private float teeShot;
    private float aroundTheGreen;
    private float greenSideSand;

    /**
     * Each count tracks how many values were added to the sum of the same name; per round it
     * counts strokes, and in the averaging mode it counts rounds, so one holder must not be filled
     * both ways or its counts would mix the two.
     */
    private int overallCount;
    private int teeToGreenCount;
    private int puttingCount;
    private int wedgePlayCount;
    private int approachCount;
    private int teeShotCount;
    private int aroundTheGreenCount;
    private int greenSideSandCount;

    /**
     * Builds the stroke gain statistics holder.
     *
     * @param round                  the round
     * @param playerIndex            the player index
     * @param strokeGainBaselineType the stroke gain baseline type
     * @return the stroke gain statistics holder; {@code null} if can't be built, for example, when there is no play data
     */
    public static StrokeGainStatisticsHolder buildStrokeGainStatisticsHolder(Round round, int playerIndex, StrokeGainHandicapBaselineType strokeGainBaselineType) {
        // A negative player index fails with IllegalStateException. The holder is built only when
        // the round's stroke map has entries; a player with no scored strokes on any hole gets
        // null, not an empty holder.
        Preconditions.checkNotNull(round);
        Preconditions.checkState(playerIndex >= 0);
        RealtimeComputedStrokeValueResult realtimeComputedStrokeValueResult = round.getRealtimeComputedStrokeValueResult(playerIndex, strokeGainBaselineType);
        if (!CollectionUtils.isEmptyMap(realtimeComputedStrokeValueResult.getStrokeGainValues())) {
            StrokeGainStatisticsHolder strokeGainStatisticsHolder = new StrokeGainStatisticsHolder();
            // Holes are read by index up to getHoleCount, and the par for each hole must be
            // positive because fillValue checks it; holes where the player has no stroke record
            // add nothing.
            for (int hole = 0; hole < round.getHoleCount(); hole++) {
                HoleRecord hr = round.getHoleRecord(hole);
                HoleStrokeRecord holeStrokeRecord = hr.getHoleStrokeRecord(playerIndex);
                if (holeStrokeRecord != null) {
                    strokeGainStatisticsHolder.fillValue(holeStrokeRecord,
                            realtimeComputedStrokeValueResult.getStrokeGainValues(),
                            round.getPar(hole, playerIndex));
                }
            }
            return strokeGainStatisticsHolder;
        }
        return null;
    }

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static class StokeCategoryAndValue {
        private StrokeGainStatisticsSummaryCategory category;
        private int count;
        private float value;

        public StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory category, int count, float value) {
            Preconditions.checkNotNull(category);
            this.category = category;
            this.count = count;
            this.value = value;
        }

        public StrokeGainStatisticsSummaryCategory getCategory() {
            return category;
        }

        public int getCount() {
            return count;
        }

        public float getValue() {
            return value;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static class StokeValueComparator implements Comparator<StokeCategoryAndValue> {
        @Override
        public int compare(StokeCategoryAndValue o1, StokeCategoryAndValue o2) {
            if (o1.count > 0 && o2.count > 0) {
                // if both are valid, order by value, highest first
                return Float.compare(o2.value, o1.value);
            }
            if (o1.count > 0) {
                // only o1 is valid
                return 1;
            }
            if (o2.count > 0) {
                // only o2 is valid
                return -1;
            }
            // if both are not valid, consider they are equal
            return 0;
        }
    }

    /**
     * Each fill helper drops the 100 sentinel, so a stroke without a value changes neither the sum
     * nor the count of any bucket.
     */
    private void fillApproach(float value) {
        if (value != 100.0F) {
            this.approach += value;
            this.approachCount++;
        }
    }

    private void fillAroundGreen(float value) {
        if (value != 100.0F) {
            this.aroundTheGreen += value;
            this.aroundTheGreenCount++;
        }
    }

    private void fillGreenSideSand(float value) {
        if (value != 100.0F) {
            this.greenSideSand += value;
            this.greenSideSandCount++;
        }
    }

    private void fillOverall(float value) {
        if (value != 100.0F) {
            this.overall += value;
            this.overallCount++;
        }
    }

    private void fillPutting(float value) {
        if (value != 100.0F) {
            this.putting += value;
            this.puttingCount++;
        }
    }

    private void fillTeeShot(float value) {
        if (value != 100.0F) {
            this.teeShot += value;
            this.teeShotCount++;
        }
    }

    private void fillTeeToGreen(float value) {
        if (value != 100.0F) {
            this.teeToGreen += value;
            this.teeToGreenCount++;
        }
    }

    private void fillWedgePlay(float value) {
        if (value != 100.0F) {
            this.wedgePlay += value;
            this.wedgePlayCount++;
        }
    }

    /**
     * Divides the sum by the count, e.g. a putting sum of -1.5 over 3 gives -0.5, and returns 100
     * when the count is zero instead of dividing by zero.
     */
    private float getAverageValue(float f, float count) {

        if (count > 0) {
            return f / count;
        }
        return 100.0F;
    }

    /**
     * Strokes with no entry in the map get the 100 sentinel, which the fill helpers then ignore.
     */
    private float getRealtimeComputedStrokeValue(Map<LocalStrokeId, Float> strokeGainValues, LocalStrokeId strokeId) {

        if (strokeGainValues.containsKey(strokeId)) {
            return strokeGainValues.get(strokeId);
        } else {
            return 100.0F;
        }
    }

    /**
     * Only categories with a positive count are added, in a fixed order (tee shot, approach,
     * around the green, putting, greenside sand, wedge play); overall and tee-to-green are left
     * out, and each value is a sum. The stable sort keeps that order among equal values, and since
     * no entry here has count 0, only the value branch of the comparator applies.
     */
    public List<StokeCategoryAndValue> buildSortedStokeCategoryAndValueList() {
        List<StokeCategoryAndValue> stokeCategoryAndValues = Lists.newArrayList();
        if (teeShotCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.TEE_SHOT, teeShotCount, this.teeShot));
        }

        if (approachCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.APPROACH, approachCount, this.approach));
        }

        if (aroundTheGreenCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN, aroundTheGreenCount, this.aroundTheGreen));
        }

        if (puttingCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.PUTTING, puttingCount, this.putting));
        }

        if (greenSideSandCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND, greenSideSandCount, this.greenSideSand));
        }

        if (wedgePlayCount > 0) {
            stokeCategoryAndValues.add(new StokeCategoryAndValue(StrokeGainStatisticsSummaryCategory.WEDGE_PLAY, wedgePlayCount, this.wedgePlay));
        }

        stokeCategoryAndValues.sort(STOKE_VALUE_COMPARATOR);
        return stokeCategoryAndValues;
    }

    /**
     * Reads the other holder's raw fields rather than its getters, so the 100 sentinel never
     * enters the sums, and holders with a zero count for a category are skipped so rounds without
     * it do not dilute its average. Example: putting totals of -1.0 and 0.6 from two rounds give a
     * sum of -0.4 and a count of 2, so getAveragePutting returns -0.2.
     */
    public void fillForComputeAvgPerRound(StrokeGainStatisticsHolder strokeGainAnalysisHolder) {
        Preconditions.checkNotNull(strokeGainAnalysisHolder);

        if (strokeGainAnalysisHolder.overallCount > 0) {
            this.overall += strokeGainAnalysisHolder.overall;
            this.overallCount++;
        }

        if (strokeGainAnalysisHolder.teeToGreenCount > 0) {
            this.teeToGreen += strokeGainAnalysisHolder.teeToGreen;
            this.teeToGreenCount++;
        }

        if (strokeGainAnalysisHolder.teeShotCount > 0) {
            this.teeShot += strokeGainAnalysisHolder.teeShot;
            this.teeShotCount++;
        }

        if (strokeGainAnalysisHolder.approachCount > 0) {
            this.approach += strokeGainAnalysisHolder.approach;
            this.approachCount++;
        }

        if (strokeGainAnalysisHolder.wedgePlayCount > 0) {
            this.wedgePlay += strokeGainAnalysisHolder.wedgePlay;
            this.wedgePlayCount++;
        }

        if (strokeGainAnalysisHolder.aroundTheGreenCount > 0) {
            this.aroundTheGreen += strokeGainAnalysisHolder.aroundTheGreen;
            this.aroundTheGreenCount++;
        }

        if (strokeGainAnalysisHolder.greenSideSandCount > 0) {
            this.greenSideSand += strokeGainAnalysisHolder.greenSideSand;
            this.greenSideSandCount++;
        }

        if (strokeGainAnalysisHolder.puttingCount > 0) {
            this.putting += strokeGainAnalysisHolder.putting;
            this.puttingCount++;
        }
    }

    /**
     * A null or empty stroke list adds nothing and skips the merge. Penalty-lie strokes are merged
     * before iterating, matching the merged list that RealtimeComputedStrokeValueResult keyed its
     * values by, so the stroke ids found here can be looked up in the map.
     */
    public void fillValue(HoleStrokeRecord holeStrokeRecord, Map<LocalStrokeId, Float> strokeGainValues, int par) {
        Preconditions.checkNotNull(holeStrokeRecord);
        Preconditions.checkNotNull(strokeGainValues);
        Preconditions.checkArgument(par > 0);
        if (!CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords())) {
            holeStrokeRecord.mergePenaltyShotLieStrokeRecords();
            for (StrokeRecord strokeRecord : holeStrokeRecord.getStrokeRecords()) {
                fillValue(strokeRecord, strokeGainValues, par);
            }
        }
    }


    /**
     * Like the other total getters, this returns the raw sum when at least one value was added and
     * 100 otherwise, so a genuine total of 0 with a positive count still comes back as 0.
     */
    public float getApproach() {
        if (this.approachCount > 0) {
            return approach;
        }
        return 100.0F;
    }

    public int getApproachCount() {
        return approachCount;
    }

    public float getAroundTheGreen() {
        if (this.aroundTheGreenCount > 0) {
            return aroundTheGreen;
        }
        return 100.0F;
    }

    public int getAroundTheGreenCount() {
        return aroundTheGreenCount;
    }

    public float getAverageApproach() {
        return getAverageValue(this.approach, this.approachCount);
    }

    public float getAverageAroundTheGreen() {
        return getAverageValue(this.aroundTheGreen, this.aroundTheGreenCount);
    }

    public float getAverageGreenSideSand() {
        return getAverageValue(this.greenSideSand, this.greenSideSandCount);
    }

    public float getAverageOverall() {
        return getAverageValue(this.overall, this.overallCount);
    }

    public float getAveragePutting() {
        return getAverageValue(this.putting, this.puttingCount);
    }

    public float getAverageTeeShot() {
        return getAverageValue(this.teeShot, this.teeShotCount);
    }

    public float getAverageTeeToGreen() {
        return getAverageValue(this.teeToGreen, this.teeToGreenCount);
    }

    public float getAverageWedgePlay() {
        return getAverageValue(this.wedgePlay, this.wedgePlayCount);
    }

    public float getGreenSideSand() {
        if (this.greenSideSandCount > 0) {
            return greenSideSand;
        }
        return 100.0F;
    }

    public int getGreenSideSandCount() {
        return greenSideSandCount;
    }

    public float getOverall() {
        if (this.overallCount > 0) {
            return overall;
        }
        return 100.0F;
    }

    public int getOverallCount() {
        return overallCount;
    }

    public float getPutting() {
        if (this.puttingCount > 0) {
            return putting;
        }
        return 100.0F;
    }

    public int getPuttingCount() {
        return puttingCount;
    }

    public float getTeeShot() {
        if (this.teeShotCount > 0) {
            return teeShot;
        }
        return 100.0F;
    }

    public int getTeeShotCount() {
        return teeShotCount;
    }

    public float getTeeToGreen() {
        if (this.teeToGreenCount > 0) {
            return teeToGreen;
        }
        return 100.0F;
    }

    public int getTeeToGreenCount() {
        return teeToGreenCount;
    }


    public float getWedgePlay() {
        if (this.wedgePlayCount > 0) {
            return wedgePlay;
        }
        return 100.0F;
    }

    public int getWedgePlayCount() {
        return wedgePlayCount;
    }


    /**
     * Copies the totals, not the averages, into the entry, so empty categories carry the 100
     * sentinel; the wedge field takes the wedge-play total.
     */
    public StrokeGainBenchmarkEntry toStrokeGainBenchmarkEntry() {
        StrokeGainBenchmarkEntry strokeGainBenchmarkEntry = new StrokeGainBenchmarkEntry();
        strokeGainBenchmarkEntry.overall = getOverall();
        strokeGainBenchmarkEntry.teeToGreen = getTeeToGreen();
        strokeGainBenchmarkEntry.teeShot = getTeeShot();
        strokeGainBenchmarkEntry.approach = getApproach();
        strokeGainBenchmarkEntry.wedge = getWedgePlay();
        strokeGainBenchmarkEntry.aroundGreen = getAroundTheGreen();
        strokeGainBenchmarkEntry.greenSideSand = getGreenSideSand();
        strokeGainBenchmarkEntry.putting = getPutting();
        return strokeGainBenchmarkEntry;
    }

    /**
     * The category comes from the stroke's default category for this hole's par, and the value
     * from the map, falling back to 100 when the stroke has no entry.
     */
    public void fillValue(StrokeRecord strokeRecord, Map<LocalStrokeId, Float> strokeGainValues, int par) {
        Preconditions.checkNotNull(strokeRecord);
        Preconditions.checkNotNull(strokeGainValues);
        fillValue(strokeRecord.getDefaultStrokeCategory(par), strokeRecord.getShotLie(), getRealtimeComputedStrokeValue(strokeGainValues, strokeRecord.getLocalStrokeId()));
    }

    /**
     * Every handled category adds to overall and its own bucket, and all except putts also add to
     * tee-to-green; a sand lie around the green also counts as greenside sand. Example: a
     * greenside sand shot worth 0.3 adds 0.3 to overall, tee-to-green, around the green and
     * greenside sand and raises all four counts by one. Any other category adds nothing, not even
     * to overall.
     */
    private void fillValue(StrokeCategory strokeCategory, ShotLie shotLie, float realtimeComputedStrokeValue) {
        switch (strokeCategory) {
            case OFF_THE_TEE: {
                fillOverall(realtimeComputedStrokeValue);
                fillTeeToGreen(realtimeComputedStrokeValue);
                fillTeeShot(realtimeComputedStrokeValue);
                break;
            }
            case APPROACH_THE_GREEN: {
                fillOverall(realtimeComputedStrokeValue);
                fillTeeToGreen(realtimeComputedStrokeValue);
                fillApproach(realtimeComputedStrokeValue);
                break;
            }
            case WEDGE_PLAY: {
                fillOverall(realtimeComputedStrokeValue);
                fillTeeToGreen(realtimeComputedStrokeValue);
                fillWedgePlay(realtimeComputedStrokeValue);
                break;
            }
            case AROUND_THE_GREEN: {
                fillOverall(realtimeComputedStrokeValue);
                fillTeeToGreen(realtimeComputedStrokeValue);
                fillAroundGreen(realtimeComputedStrokeValue);
                if (shotLie == ShotLie.SAND) {
                    fillGreenSideSand(realtimeComputedStrokeValue);
                }
                break;
            }
            case PUTTS: {
                fillOverall(realtimeComputedStrokeValue);
                fillPutting(realtimeComputedStrokeValue);
                break;
            }
            default:
                break;
        }
    }

}
