/*
 * Computes one hole's statistics from its ordered stroke records and turns them into round-update
 * mutators; it also provides handicap-scaled baseline values and a per-stroke gain map.
 * createMutatorsForHoleStrokeRecordChanged is the client entry point. It runs the same stroke list
 * through private counters for strokes, putts, penalties, chip shots and green-side sand shots. It
 * also runs the fairway and green-in-regulation classifiers, which fall back to bearing
 * comparisons between geo points when lie data alone can't decide. The baseline formulas scale a
 * value by round handicap index, with a separate curve for green lies. All members are static and
 * keep no state.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;
import app.util2.GeoUtil;

public class StrokeGainUtil {
    private StrokeGainUtil() {}

    /**
     * Counts strokes whose par-dependent default category is around-the-green and whose lie is
     * anything but sand. calculateGreenSideSandShots counts the sand remainder, so each
     * around-the-green stroke lands in exactly one of the two totals.
     */
    @Client
    private static int calculateChipShots(List<StrokeRecord> records, int par) {
        int result = 0;
        for (StrokeRecord record : records) {
            if (record.getDefaultStrokeCategory(par) == StrokeCategory.AROUND_THE_GREEN) {
                if (record.getShotLie() != ShotLie.SAND) {
                    ++result;
                }
            }
        }

        return result;
    }

    /**
     * Classifies the tee shot on holes above par 3 using the first two strokes. Returns 0 for par
     * 3 or less, when the first stroke isn't from the tee, or when there is no second stroke.
     * Returns 1 for an explicit fairway lie on the second stroke, and 0 if that lie was
     * auto-assigned. Otherwise it returns a bearing comparison when tee, second-stroke and flag
     * points are all available, and 2 when any is missing.
     */
    @Client
    private static int calculateFairwayHit2Detail(List<StrokeRecord> records, int par, Location flag) {
        if (par <= 3) {
            return 0;
        }

        StrokeRecord firstStrokeRecord = CollectionUtils.getOrDefault(records, 0, null);
        StrokeRecord secondStrokeRecord = CollectionUtils.getOrDefault(records, 1, null);
        if (firstStrokeRecord != null && firstStrokeRecord.getShotLie() == ShotLie.TEE && secondStrokeRecord != null) {
            if (secondStrokeRecord.getShotLie() == ShotLie.FAIRWAY) {
                return secondStrokeRecord.isShotLieAutoAssigned() ? 0 : 1;
            }

            Location teeLocation = firstStrokeRecord.getStartLocation();
            Location secondLocation = secondStrokeRecord.getStartLocation();
            if (teeLocation != null && GeoPoint.isAvailable(teeLocation.geoPoint()) && secondLocation != null &&
                    GeoPoint.isAvailable(secondLocation.geoPoint()) && flag != null && GeoPoint.isAvailable(flag.geoPoint())) {
                // Both bearings start at the tee, so the result depends only on the angle between
                // the flag line and the line to the second stroke's start point.
                double bearingFromTeeToFlag = GeoUtil.initialBearing(teeLocation.geoPoint(), flag.geoPoint());
                double bearingFromTeeToSecond = GeoUtil.initialBearing(teeLocation.geoPoint(), secondLocation.geoPoint());
                return calculateFairwayHit2Detail(bearingFromTeeToFlag, bearingFromTeeToSecond);
            }

            // couldn't decide whether the shot is on fairway or in rough due to missing info (flag & 2nd location)
            return 2;
        }

        return 0;
    }

    /**
     * Scores the approach for green in regulation. Returns 0 below par 3, and 1 when a green lie
     * was reached within par minus 2 strokes. Otherwise it returns a bearing-based code, or 2 when
     * any required point is missing.
     */
    @Client
    private static int calculateGirDetail(List<StrokeRecord> records, int par, Location ballPutOnGreenLocation, Location flag) {
        if (par < 3) {
            return 0;
        }

        // Counts strokes played before the first green-lie record, adding each record's positive
        // penalty count; if no record has a green lie, every stroke is counted.
        int strokesOffGreen = 0;
        for (StrokeRecord record : records) {
            if (record.getShotLie() == ShotLie.GREEN) {
                break;
            } else {
                ++strokesOffGreen;
                if (record.getPenalties() > 0) {
                    strokesOffGreen += record.getPenalties();
                }
            }
        }

        // Par 4 example: tee shot, approach, then a putt gives strokesOffGreen 2, which is <= 2,
        // so the result is 1. One penalty on the tee shot makes it 3, and the code falls through
        // to the direction check.
        if (strokesOffGreen <= (par - 2)) {
            return 1; // Hit Green In Regulation
        }

        Location par3AdjacentStrokeIndexLocation = null;
        // Index par - 2 is the stroke after the regulation number of shots (index 1 on a par 3,
        // index 2 on a par 4), so its start point is where the regulation shot came to rest. With
        // fewer records it is null and the result is 2.
        StrokeRecord par3AdjacentStrokeIndexRecord = CollectionUtils.getOrDefault(records, par - 2, null);
        if (par3AdjacentStrokeIndexRecord != null) {
            par3AdjacentStrokeIndexLocation = par3AdjacentStrokeIndexRecord.getStartLocation();
        }

        Location firstStrokeIndexLocation = null;
        StrokeRecord firstStrokeIndexRecord = CollectionUtils.getOrDefault(records, 0, null);
        if (firstStrokeIndexRecord != null) {
            firstStrokeIndexLocation = firstStrokeIndexRecord.getStartLocation();
        }

        if (ballPutOnGreenLocation != null && GeoPoint.isAvailable(ballPutOnGreenLocation.geoPoint()) &&
                par3AdjacentStrokeIndexLocation != null && GeoPoint.isAvailable(par3AdjacentStrokeIndexLocation.geoPoint()) &&
                flag != null && GeoPoint.isAvailable(flag.geoPoint()) &&
                firstStrokeIndexLocation != null && GeoPoint.isAvailable(firstStrokeIndexLocation.geoPoint())) {
            // For par3 Green targetDegree is degree from teeShot to flag.
            // For par4 and 5 Green targetDegree is degree from ballPutOnGreenLocation to flag.
            double targetDegree;
            if (par == 3) {
                targetDegree = GeoUtil.initialBearing(firstStrokeIndexLocation.geoPoint(), flag.geoPoint());
            } else {
                targetDegree = GeoUtil.initialBearing(ballPutOnGreenLocation.geoPoint(), flag.geoPoint());
            }
            // This bearing points from the flag out to that position. It is passed second, with
            // targetDegree passed first, to the four-way classifier below.
            double baseDegree = GeoUtil.initialBearing(flag.geoPoint(), par3AdjacentStrokeIndexLocation.geoPoint());
            return calculateGirDetail(targetDegree, baseDegree);
        }

        // couldn't decide the exactly type of Green in Regulation due to missing info
        return 2;
    }

    // -180 <= baseBearing < 180
    // -180 <= targetBearing < 180
    public static int calculateGirDetail(double baseBearing, double targetBearing) {
        // Both bearings must lie in [-180, 180), else Guava throws IllegalArgumentException; the
        // private caller passes GeoUtil bearings straight in.
        Preconditions.checkArgument(baseBearing >= -180 && baseBearing < 180);
        Preconditions.checkArgument(targetBearing >= -180 && targetBearing < 180);

        double delta = targetBearing - baseBearing; // -360 < delta < 360
        // Wraps the raw difference into [-180, 180] so the shorter way round is used. For example,
        // base 170 and target -170 give -340, plus 360 gives 20, which is Center.
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }

        Preconditions.checkState(delta >= -180 && delta <= 180);
        // Delta from -45 to 45 inclusive gives 6, strictly between 45 and 135 gives 4, and
        // strictly between -135 and -45 gives 3. Everything else, including exactly ±135, gives 5.
        if (delta >= -45 && delta <= 45) {
            return 6; // Center
        } else if (delta > 45 && delta < 135) {
            return 4; // Right
        }  else if (delta > -135 && delta < -45) {
            return 3; // Left
        } else {
            return 5; // Short/Long
        }
    }

    /**
     * Counterpart of calculateChipShots: counts around-the-green strokes played from sand.
     */
    @Client
    private static int calculateGreenSideSandShots(List<StrokeRecord> records, int par) {
        int result = 0;
        for (StrokeRecord record : records) {
            if (record.getDefaultStrokeCategory(par) == StrokeCategory.AROUND_THE_GREEN) {
                if (record.getShotLie() == ShotLie.SAND) {
                    ++result;
                }
            }
        }

        return result;
    }

    /**
     * Counts one per record whose lie is PENALTY, ignoring that record's own penalty count, and
     * adds the positive penalty counts of every other record. For example, a PENALTY record plus a
     * shot carrying 2 penalties gives 3.
     */
    @Client
    private static int calculatePenalties(List<StrokeRecord> records) {
        int penalties = 0;
        for (StrokeRecord record : records) {
            if (record.getShotLie() == ShotLie.PENALTY) {
                ++penalties;
            } else {
                if (record.getPenalties() > 0) {
                    penalties += record.getPenalties();
                }
            }
        }

        return penalties;
    }

    /**
     * Putts are the records with a green lie, wherever they fall in the list.
     */
    @Client
    private static int calculatePutts(List<StrokeRecord> records) {
        int result = 0;
        for (StrokeRecord record : records) {
            if (record.getShotLie() == ShotLie.GREEN) {
                ++result;
            }
        }

        return result;
    }

    /**
     * Each record counts as one stroke plus its positive penalties, so four records with one
     * carrying 2 penalties total 6. Zero or negative penalty counts add nothing.
     */
    @Client
    private static int calculateStrokes(List<StrokeRecord> records) {
        int strokes = 0;
        for (StrokeRecord record : records) {
            ++strokes;
            if (record.getPenalties() > 0) {
                strokes += record.getPenalties();
            }
        }

        return strokes;
    }

    /**
     * The multiplier simplifies to 1 + 0.1 * index / 72. At index 0 the result is 72/69 ≈ 1.043
     * times instanceValue; at index 18 it is 90/69 * 1.025 ≈ 1.337 times.
     */
    public static float computeBaselineValue(float instanceValue, float roundHandicapIndex) {
        float handicapCorrectionMultiplier = 1 + 0.1f * (((roundHandicapIndex + 72) / 72) - 1);
        return (roundHandicapIndex + 72) / 69 * handicapCorrectionMultiplier * instanceValue;
    }

    /**
     * Putting curve: instanceValue is raised to 0.98 and scaled by 1 + 0.46 * ((index + 72) / 69 -
     * 1). At index 0 the multiplier is about 1.02, so an instance value of 2 gives about 1.97 *
     * 1.02 ≈ 2.01.
     */
    public static float computeBaselineValueForPutts(float instanceValue, float roundHandicapIndex) {
        float handicapCorrectionMultiplier = 1 + 0.46f * (((roundHandicapIndex + 72) / 69) - 1);
        return ((float) Math.pow(instanceValue, 0.98)) * handicapCorrectionMultiplier;
    }

    /**
     * Maps each stroke's LocalStrokeId to the gain from HoleStrokeRecord.computeStrokeGain for the
     * given baseline type. Null holes and holes without strokes are skipped, and null or empty
     * input gives an empty map. If two strokes share an id, the later one overwrites.
     */
    @Server
    public static Map<LocalStrokeId, Float> computeRealtimeComputedStrokeGainValues(List<HoleStrokeRecord> holeStrokeRecords, StrokeGainHandicapBaselineType handicapBaselineType) {
        Map<LocalStrokeId, Float> result = Maps.newHashMap();
        if (CollectionUtils.isEmpty(holeStrokeRecords)) {
            return result;
        }

        for (HoleStrokeRecord holeStrokeRecord : holeStrokeRecords) {
            if (holeStrokeRecord == null) {
                continue;
            }

            List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
            if (CollectionUtils.isEmpty(strokeRecords)) {
                continue;
            }

            float gainHole = 100.0f;
            // strokeNumber is the zero-based index into the hole's stroke list and is passed
            // unchanged to computeStrokeGain.
            for (int strokeNumber = 0; strokeNumber < strokeRecords.size(); ++strokeNumber) {
                float gain = holeStrokeRecord.computeStrokeGain(strokeNumber, handicapBaselineType);
                if (gain != 100.0f) {
                    if (gainHole != 100.0f) {
                        gainHole += gain;
                    } else {
                        gainHole = gain;
                    }
                }

                result.put(strokeRecords.get(strokeNumber).getLocalStrokeId(), gain);
            }
        }

        return result;
    }

    /**
     * Builds the round updates for one hole after its strokes change. A normally finished hole
     * with strokes yields a stroke-count mutator followed by a self-assessment mutator. An
     * unfinished hole ended by HOLE_OUT or TAP_IN yields a zero stroke count and a null
     * self-assessment.
     */
    @Client
    public static List<UpdateRounds2RequestData.RoundMutator> createMutatorsForHoleStrokeRecordChanged(final HoleStrokeRecord holeStrokeRecord,
                                                                                                       final int roundId,
                                                                                                       final int holeNumber,
                                                                                                       final int par,
                                                                                                       final Location ballPutOnGreenLocation,
                                                                                                       final Location flag,
                                                                                                       final long teamId,
                                                                                                       final HoleStrokeRecord.StrokeFinishType strokeFinishType,
                                                                                                       final GeoPoint geoPoint) {
        // A null record fails at once with NullPointerException, before any branch reads it.
        Preconditions.checkNotNull(holeStrokeRecord);

        if (!CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords()) && holeStrokeRecord.normalFinished()) {
            List<UpdateRounds2RequestData.RoundMutator> mutators = Lists.newArrayList();
            List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
            UpdateRounds2RequestData.StrokeMutator strokeMutator = UpdateRounds2RequestData.StrokeMutator.normalStroke(teamId, roundId, holeNumber, calculateStrokes(strokeRecords));
            // The location is attached only when it is given and available; otherwise the stroke
            // mutator carries none.
            if (geoPoint != null && geoPoint.isAvailable()) {
                strokeMutator.setGeoPoint(geoPoint);
            }

            mutators.add(strokeMutator);
            // Every statistic comes from the same stroke list. The fairway and green-in-regulation
            // codes also use par, the flag and ballPutOnGreenLocation for their direction
            // fallbacks.
            SelfAssessment selfAssessment = SelfAssessment.createSelfAssessment(teamId);
            selfAssessment.setPutts(calculatePutts(strokeRecords));
            selfAssessment.setPenalties(calculatePenalties(strokeRecords));
            selfAssessment.setFairwayHit2Detail(calculateFairwayHit2Detail(strokeRecords, par, flag));
            selfAssessment.setGirDetail(calculateGirDetail(strokeRecords, par, ballPutOnGreenLocation, flag));
            selfAssessment.setChipShots(calculateChipShots(strokeRecords, par));
            selfAssessment.setGreenSideSandShots(calculateGreenSideSandShots(strokeRecords, par));
            mutators.add(new UpdateRounds2RequestData.SelfAssessmentMutator(teamId, roundId, holeNumber, selfAssessment));
            return mutators;
        } else if (!holeStrokeRecord.normalFinished() && (strokeFinishType == HoleStrokeRecord.StrokeFinishType.HOLE_OUT
                || strokeFinishType == HoleStrokeRecord.StrokeFinishType.TAP_IN)) {
            List<UpdateRounds2RequestData.RoundMutator> mutators = Lists.newArrayList();
            mutators.add(UpdateRounds2RequestData.StrokeMutator.normalStroke(teamId, roundId, holeNumber, 0));
            mutators.add(new UpdateRounds2RequestData.SelfAssessmentMutator(teamId, roundId, holeNumber, null));
            return mutators;
        }

        // Reached for a normally finished hole with no strokes, or an unfinished hole with any
        // other finish type, so callers must handle null.
        return null;
    }

    /**
     * The handicap scale on its own, i.e. computeBaselineValue for an instance value of 1; about
     * 1.043 at index 0.
     */
    public static float getBaselineFactor(float roundHandicapIndex) {
        return computeBaselineValue(1, roundHandicapIndex);
    }

    public static float getBaselineValue(float instanceValue, float roundHandicapIndex) {
        // A null lie selects the non-putting formula.
        return getBaselineValue(instanceValue, roundHandicapIndex, null);
    }

    public static float getBaselineValue(float instanceValue, float roundHandicapIndex, ShotLie shotLie) {
        // An instance value of 100.0f is rejected with IllegalStateException. Only a GREEN lie
        // selects the putting curve.
        Preconditions.checkState(instanceValue != 100.0f);
        if (shotLie == ShotLie.GREEN) {
            return computeBaselineValueForPutts(instanceValue, roundHandicapIndex);
        } else {
            return computeBaselineValue(instanceValue, roundHandicapIndex);
        }
    }

    // Compares the bearing of the tee shot with the bearing towards the flag
    @Client
    public static int calculateFairwayHit2Detail(double targetBearing, double shotBearing) {
        // Bearings within 0.01 degrees of each other give 2.
        if (Math.abs(targetBearing - shotBearing) < 0.01) {
            return 2;
        }

        // For a positive target, shot bearings in the half-turn below it, (target - 180, target),
        // give 3 and all others give 4. For example, target 30 with shot 10 gives 3, and with shot
        // -170 gives 4.
        if (targetBearing > 0.0) {
            if (shotBearing > targetBearing - 180.0 && shotBearing < targetBearing) {
                return 3;
            }
            return 4;
        }

        // For a target of 0 or less the check mirrors this: shot bearings in (target, target +
        // 180) give 4 and others give 3. For example, target -30 with shot 0 gives 4, and with
        // shot -60 gives 3.
        if (shotBearing > targetBearing && shotBearing < targetBearing + 180.0) {
            return 4;
        }
        return 3;
    }
}
