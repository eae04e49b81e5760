/*
 * Computes, for one player of a round, a stroke-gain value for every recorded stroke and a total
 * for every hole, then serves lookups over both. fromRound walks the hole records in order, merges
 * each hole's penalty-lie strokes before scoring, and keys each stroke's value by its
 * LocalStrokeId. Throughout, the float 100 stands for "no value", both in stored entries and in
 * the lookup fallbacks, so callers compare against 100 rather than against zero or null.
 */
package com.selvoza.golf.common.bean.domain.play.strokegain;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Since(clientVersion = ClientVersion.VERSION_15_14)
public class RealtimeComputedStrokeValueResult implements Serializable {
    private Map<LocalStrokeId, Float> strokeGainValues;
    private List<Float> totalHoleStrokeGainValues;

    /**
     * Returns a result with an empty map and empty list when the round has no hole records.
     * Otherwise the list gets exactly one entry per hole record, in hole order, even for holes
     * where the player has no stroke record; those holes get 100.
     */
    public static RealtimeComputedStrokeValueResult fromRound(Round round, int playerIndex, StrokeGainHandicapBaselineType strokeGainBaselineType) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(playerIndex >= 0);
        Preconditions.checkNotNull(strokeGainBaselineType);
        RealtimeComputedStrokeValueResult realtimeComputedStrokeValueResult = new RealtimeComputedStrokeValueResult();
        Map<LocalStrokeId, Float> strokeGainValues = Maps.newHashMap();
        List<Float> totalHoleStrokeGainValues = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(round.getHoleRecords())) {
            for (HoleRecord r : round.getHoleRecords()) {
                HoleStrokeRecord holeStrokeRecord = r.getHoleStrokeRecord(playerIndex);
                // 100 marks a missing value
                float totalHoleStrokeGainValue = 100.0F;
                if (holeStrokeRecord != null) {
                    // The merge below runs on the object returned by ListUtils.deepCopy rather
                    // than on the round's own record, and stroke indices and ids are read after
                    // the merge, so the ids stored here match a merged stroke list.
                    holeStrokeRecord = ListUtils.deepCopy(holeStrokeRecord);
                    holeStrokeRecord.mergePenaltyShotLieStrokeRecords();
                    List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
                    if (!CollectionUtils.isEmpty(strokeRecords)) {
                        for (int i = 0; i < strokeRecords.size(); i++) {
                            float realtimeComputedStrokeValue = holeStrokeRecord.computeStrokeGain(i, strokeGainBaselineType);
                            // Sentinel values are kept out of the total, and the first valid value
                            // replaces the 100 start instead of adding to it. Example: stroke
                            // values -0.2, 100 and 0.5 give a total of -0.2 + 0.5 = 0.3; if every
                            // value is 100 the total stays 100.
                            if (realtimeComputedStrokeValue != 100.0F) {
                                // add valid value to total
                                if (totalHoleStrokeGainValue != 100.0F) {
                                    totalHoleStrokeGainValue += realtimeComputedStrokeValue;
                                } else {
                                    totalHoleStrokeGainValue = realtimeComputedStrokeValue;
                                }
                            }
                            // Every stroke is stored, including those whose value is the 100
                            // sentinel; a repeated LocalStrokeId overwrites the earlier entry.
                            strokeGainValues.put(strokeRecords.get(i).getLocalStrokeId(), realtimeComputedStrokeValue);
                        }
                    }
                }
                totalHoleStrokeGainValues.add(totalHoleStrokeGainValue);
            }
        }
        realtimeComputedStrokeValueResult.setStrokeGainValues(strokeGainValues);
        realtimeComputedStrokeValueResult.setTotalHoleStrokeGainValues(totalHoleStrokeGainValues);
        return realtimeComputedStrokeValueResult;
    }

    /**
     * Gets the realtime computed stroke value of a single stroke.
     */
    public float getRealtimeComputedStrokeValue(LocalStrokeId localStrokeId) {
        Preconditions.checkNotNull(localStrokeId);
        if (strokeGainValues.containsKey(localStrokeId)) {
            return strokeGainValues.get(localStrokeId);
        } else {
            return 100.0F;
        }
    }

    /**
     * Gets the stroke gain values by stroke.
     *
     * @return the stroke gain values
     */
    public Map<LocalStrokeId, Float> getStrokeGainValues() {
        return strokeGainValues;
    }

    /**
     * Gets the total hole stroke value
     */
    public float getTotalHoleStrokeGainValue(int holeIndex) {
        // A negative index throws; otherwise CollectionUtils.getOrDefault is asked with 100 as its
        // default.
        Preconditions.checkArgument(holeIndex >= 0);
        return CollectionUtils.getOrDefault(totalHoleStrokeGainValues, holeIndex, 100.0F);
    }

    public List<Float> getTotalHoleStrokeGainValues() {
        return totalHoleStrokeGainValues;
    }

    public void setStrokeGainValues(Map<LocalStrokeId, Float> strokeGainValues) {
        this.strokeGainValues = strokeGainValues;
    }

    public void setTotalHoleStrokeGainValues(List<Float> totalHoleStrokeGainValues) {
        this.totalHoleStrokeGainValues = totalHoleStrokeGainValues;
    }
}
