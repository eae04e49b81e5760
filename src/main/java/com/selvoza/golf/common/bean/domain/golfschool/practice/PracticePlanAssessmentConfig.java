package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import app.util2.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Define a model applied on {@link PracticePlan practice plan}s for
 * grading {@link PracticeLog practice log}s into achievement points.
 * <p>
 * Each configuration contains 2 partial configurations - general tier
 * configuration {@link PracticeTierConfig} and various
 * {@link PracticeDrillConfig drills}.
 * 
 * @see PracticeTierConfig
 */
@Server
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticePlanAssessmentConfig {

    /**
     * The drill configuration on each tier.
     */
    public static class PracticeDrillConfig {

        /**
         * assessmentTarget and assessmentStartPoint are counts of achieved attempts per log, and
         * totalAttempts is the most a log can have; weight is this drill's share within its tier.
         */
        private @NotNull PracticeDrillId drillId;
        private int assessmentTarget;
        private int totalAttempts;
        private int weight;
        private int assessmentStartPoint;

        /**
         * Same as the five-argument constructor with assessmentStartPoint 0.
         */
        public PracticeDrillConfig(
                PracticeDrillId drillId,
                int assessmentTarget,
                int totalAttempts,
                int weight) {
            this(drillId, assessmentTarget, totalAttempts, weight, 0);
        }

        /**
         * @param assessmentStartPoint
         *        default 0
         */
        public PracticeDrillConfig(
                PracticeDrillId drillId,
                int assessmentTarget,
                int totalAttempts,
                int weight,
                int assessmentStartPoint) {
            // Conditions: 0 <= startPoint < target <= totalAttempts and weight > 0.
            // PracticeTierConfig.computePoints divides by (target - startPoint), so this keeps
            // that divisor positive.
            Preconditions.checkNotNull(drillId);
            Preconditions.checkArgument(assessmentTarget > 0);
            Preconditions.checkArgument(assessmentTarget <= totalAttempts);
            Preconditions.checkArgument(assessmentStartPoint >= 0);
            Preconditions.checkArgument(assessmentStartPoint < assessmentTarget);
            Preconditions.checkArgument(weight > 0);
            this.drillId = drillId;
            this.assessmentTarget = assessmentTarget;
            this.totalAttempts = totalAttempts;
            this.weight = weight;
            this.assessmentStartPoint = assessmentStartPoint;
        }

        public int getAssessmentStartPoint() {
            return assessmentStartPoint;
        }

        public int getAssessmentTarget() {
            return assessmentTarget;
        }

        /**
         * Averages only the first MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE (3) logs in list order,
         * and every log must belong to this drill. Null or empty input gives 0. Example: start 1,
         * target 5, achieved 7, 3, 0 gives a clipped average of (5+3+1)/3 = 3.0 and an unclipped
         * one of 10/3 ≈ 3.33.
         */
        public float getAvgAchievedAttemptCount(
                List<PracticeLog> practiceLogs,
                boolean useAssessedPoint) {
            if (!CollectionUtils.isEmpty(practiceLogs)) {
                for (PracticeLog practiceLog : practiceLogs) {
                    Preconditions.checkArgument(drillId.equals(practiceLog.getDrillId()));
                } // of for

                // With fewer than three logs, it averages over those present. The list is
                // non-empty here, so the divisor is at least 1.
                int minSize = Math.min(practiceLogs.size(), MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE);
                int totalAttemps = 0;
                int totalScoredAttempts = 0;
                for (int i = 0; i < minSize; i++) {
                    PracticeLog practiceLog = practiceLogs.get(i);
                    // when assessed, each attempt count is clipped into [assessmentStartPoint, assessmentTarget]
                    int attempt = useAssessedPoint
                            ? Math.max(assessmentStartPoint, Math.min(assessmentTarget, practiceLog.getTotalAchievedAttempts()))
                            : practiceLog.getTotalAchievedAttempts();
                    totalAttemps += attempt;
                    totalScoredAttempts++;
                } // of for

                // The float cast keeps the fraction; integer division would turn 10/3 into 3.
                float averageAttemp = totalAttemps / (float) totalScoredAttempts;
                return averageAttemp;
            }

            return 0;
        }

        public PracticeDrillId getDrillId() {
            return drillId;
        }

        /**
         * Keeps the input order. Null or empty input gives null, but input with no match gives an
         * empty list, so callers check for both.
         */
        public List<PracticeLog> getPracticeLogs(List<PracticeLog> practiceLogs) {
            if (!CollectionUtils.isEmpty(practiceLogs)) {
                List<PracticeLog> logs = Lists.newArrayList();
                for (PracticeLog practiceLog : practiceLogs) {
                    if (practiceLog.getDrillId().equals(drillId)) {
                        logs.add(practiceLog);
                    }
                } // of for
                return logs;
            }

            return null;
        }

        public int getTotalAttempts() {
            return totalAttempts;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * Needs at least three logs of this drill. The clipped average is capped at the target, so
         * it reaches the target only if each of the first three logs reaches it. Example: target 5
         * and logs 6, 5, 4 give 14/3 < 5, so the drill is not completed.
         */
        public boolean isDrillCompleted(List<PracticeLog> practiceLogs) {
            List<PracticeLog> drillLogs = getPracticeLogs(practiceLogs);
            if (!CollectionUtils.isEmpty(drillLogs) && drillLogs.size() >= MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE) {
                float avgAchievedAttempts = getAvgAchievedAttemptCount(drillLogs, true);
                return avgAchievedAttempts >= assessmentTarget;
            }

            return false;
        }

        /**
         * computePoints divides by target minus this value, so it must stay below the target.
         */
        public void setAssessmentStartPoint(int assessmentStartPoint) {
            this.assessmentStartPoint = assessmentStartPoint;
        }

        /**
         * Only positivity is checked here; the tier formulas also need the target above the start
         * point and no greater than total attempts.
         */
        public void setAssessmentTarget(int singleTarget) {
            Preconditions.checkArgument(singleTarget > 0);
            this.assessmentTarget = singleTarget;
        }

        public void setWeight(int weight) {
            Preconditions.checkArgument(weight > 0);
            this.weight = weight;
        }
    }

    /**
     * The configuration of a single tier of a {@link PracticePlan practice plan}.
     */
    public static class PracticeTierConfig {

        /**
         * The list to keep all drill's configurations.
         */
        private List<PracticeDrillConfig> drillConfigs;

        /**
         * The value is at range of 1-3 as checked by
         * {@link PracticePlan#checkTierLevel(int)}.
         */
        private int tierLevel;

        /**
         * The points the assessment on this tier starts from.
         */
        private int startPoints;

        /**
         * The points at which the {@link PracticePlan practice plan} is
         * thought completed on this tier.
         */
        private int completePoints;

        private int durationInMinutes;

        /**
         * The merit points rewarded for this tier.
         */
        private int meritPoints;

        /**
         * rewardedPoints is stored as meritPoints. Drills are added afterwards, and drillConfigs
         * stays null until the first addDrillConfig.
         */
        public PracticeTierConfig(
                int tierLevel,
                int startPoints,
                int completePoints,
                int durationInMinutes,
                int rewardedPoints) {
            Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
            Preconditions.checkArgument(startPoints >= 0);
            Preconditions.checkArgument(completePoints > 0);
            Preconditions.checkArgument(durationInMinutes > 0);
            Preconditions.checkArgument(rewardedPoints > 0);
            this.tierLevel = tierLevel;
            this.startPoints = startPoints;
            this.completePoints = completePoints;
            this.durationInMinutes = durationInMinutes;
            this.meritPoints = rewardedPoints;
        }

        /**
         * Add a {@link PracticeDrillConfig drill config} to this tier.
         * 
         * @param drillConfig
         */
        public void addDrillConfig(PracticeDrillConfig drillConfig) {
            Preconditions.checkNotNull(drillConfig);
            // Lazy creation means getAllDrillIds, getDrillConfig, getDrillConfigMap and
            // computePoints need at least one drill added; the outer class checks this through
            // checkConfigureCompleted.
            if (drillConfigs == null) {
                drillConfigs = Lists.newArrayList();
            }

            drillConfigs.add(drillConfig);
        }

        /**
         * A tier counts as configured once it holds at least one drill.
         */
        public boolean checkConfigureCompleted() {
            return !CollectionUtils.isEmpty(drillConfigs);
        }

        /**
         * Compute the points of the given logs on this tier.
         * 
         * @return The rounded points, or -1 if no drill has enough logs on a
         *         single drill plan or on the first tier of a multiple drills
         *         plan.
         */
        public int computePoints(
                List<PracticeLog> practiceLogs,
                Type practiceTierType) {
            // The result starts at startPoints. The first pass sums weights and decides
            // allDrillsCompleted. The second pass adds each assessable drill's weighted share of
            // (completePoints - startPoints), which can extend toward 100 on tier 3.
            float assessedPoints = startPoints;
            // number of drills with enough logs to be assessed
            int completedDrillCount = 0;
            if (!CollectionUtils.isEmpty(practiceLogs)) {
                boolean allDrillsCompleted = true;
                // Weights of drills without enough logs are still summed, so those drills keep
                // their share unfilled instead of raising the others.
                int totalWeights = 0;
                for (PracticeDrillConfig practiceDrillConfig : drillConfigs) {
                    totalWeights += practiceDrillConfig.getWeight();
                    List<PracticeLog> drillPracticeLogs = practiceDrillConfig.getPracticeLogs(practiceLogs);
                    if (!CollectionUtils.isEmpty(drillPracticeLogs)
                            && drillPracticeLogs.size() >= PracticePlanAssessmentConfig.MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE) {
                        boolean isAchieved = true;
                        completedDrillCount++;
                        // Only the first three logs in list order count, matching
                        // getAvgAchievedAttemptCount.
                        for (int i = 0; i < PracticePlanAssessmentConfig.MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE; i++) {
                            PracticeLog practiceLog = drillPracticeLogs.get(i);
                            if (practiceLog.getTotalAchievedAttempts() < practiceDrillConfig.getAssessmentTarget()) {
                                isAchieved = false;
                                break;
                            } // of if
                        } // of for

                        if (!isAchieved) {
                            allDrillsCompleted = false;
                        } // of if
                    } else {
                        allDrillsCompleted = false;
                    } // of if/else
                } // of for

                for (PracticeDrillConfig practiceDrillConfig : drillConfigs) {
                    List<PracticeLog> drillPracticeLogs = practiceDrillConfig.getPracticeLogs(practiceLogs);
                    if (!CollectionUtils.isEmpty(drillPracticeLogs)
                            && drillPracticeLogs.size() >= PracticePlanAssessmentConfig.MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE) {
                        float avgAttemps = practiceDrillConfig.getAvgAchievedAttemptCount(
                                drillPracticeLogs,
                                // single drill plans are never clipped; on the
                                // last tier scores are only clipped until all
                                // drills are completed
                                practiceTierType == Type.SINGLE_DRILL ? false :
                                        tierLevel == 3
                                                ? !allDrillsCompleted : true);
                        // Example for tiers 1–2: startPoints 0, completePoints 60, drill start 0,
                        // target 5, weight 1, totalWeights 2, average 4. The share is 4*1*60/(5*2)
                        // = 24, and an average at the target would give 30, half the span.
                        float assessedPoint = avgAttemps - practiceDrillConfig.getAssessmentStartPoint();
                        if (tierLevel < 3) {
                            assessedPoint = assessedPoint * practiceDrillConfig.getWeight() * (completePoints - startPoints)
                                    / ((practiceDrillConfig.getAssessmentTarget() - practiceDrillConfig.getAssessmentStartPoint()) * totalWeights);
                        } else {
                            // When clipped, the average never exceeds the target, so only this
                            // branch applies. When every drill is completed on tier 3, averages
                            // above the target go to the else branch.
                            if (avgAttemps <= practiceDrillConfig.getAssessmentTarget()) {
                                assessedPoint = assessedPoint * practiceDrillConfig.getWeight() * (completePoints - startPoints)
                                        / ((practiceDrillConfig.getAssessmentTarget() - practiceDrillConfig.getAssessmentStartPoint()) * totalWeights);
                            } else {
                                // the share between complete points and 100
                                float last10Point = (avgAttemps - practiceDrillConfig.getAssessmentTarget()) * practiceDrillConfig.getWeight()
                                        * (100 - completePoints)
                                        / ((practiceDrillConfig.getTotalAttempts() - practiceDrillConfig.getAssessmentTarget()) * totalWeights);
                                // the share up to complete points
                                float first60Point = ((float) completePoints - startPoints) * practiceDrillConfig.getWeight()
                                        / totalWeights;
                                assessedPoint = last10Point + first60Point;
                            } // of if
                        } // of if/else

                        assessedPoints += assessedPoint;
                    } // of if
                } // of for
            } // of if

            // The -1 result separates "nothing assessable" from a real score. On tiers 2 and 3 of
            // a multiple-drills plan, an unassessed tier instead gives round(startPoints).
            if (((practiceTierType == Type.MULTIPLE_DRILLS &&
                    tierLevel == 1)
                    || practiceTierType == Type.SINGLE_DRILL) && completedDrillCount == 0) {
                return -1;
            }

            return Math.round(assessedPoints);
        }

        /**
         * Drills sharing an id collapse into one entry.
         */
        public Set<PracticeDrillId> getAllDrillIds() {
            Set<PracticeDrillId> drillIds = Sets.newHashSet();
            for (PracticeDrillConfig drillConfig : drillConfigs) {
                drillIds.add(drillConfig.getDrillId());
            } // of for

            return drillIds;
        }

        public int getCompletePoints() {
            return completePoints;
        }

        /**
         * Returns the first drill with this id, or null.
         */
        public PracticeDrillConfig getDrillConfig(PracticeDrillId drillId) {
            for (PracticeDrillConfig drillConfig : drillConfigs) {
                if (drillConfig.getDrillId().equals(drillId)) {
                    return drillConfig;
                }
            }

            return null;
        }

        /**
         * When ids repeat, the later drill replaces the earlier one, whereas getDrillConfig
         * returns the first.
         */
        public Map<PracticeDrillId, PracticeDrillConfig> getDrillConfigMap() {
            Map<PracticeDrillId, PracticeDrillConfig> drillConfigMap = Maps.newHashMap();
            for (PracticeDrillConfig drillConfig : drillConfigs) {
                drillConfigMap.put(drillConfig.getDrillId(), drillConfig);
            }

            return drillConfigMap;
        }

        public List<PracticeDrillConfig> getDrillConfigs() {
            return drillConfigs;
        }

        /**
         * Null-safe, unlike the other methods that iterate drillConfigs.
         */
        public int getDrillCount() {
            if (!CollectionUtils.isEmpty(drillConfigs)) {
                return drillConfigs.size();
            }

            return 0;
        }

        public int getDurationInMinutes() {
            return durationInMinutes;
        }

        public int getMeritPoints() {
            return meritPoints;
        }

        public int getStartPoints() {
            return startPoints;
        }

        public PracticePlan.TierGoal getTierGoal() {
            return new PracticePlan.TierGoal(tierLevel, completePoints, durationInMinutes);
        }

        public int getTierLevel() {
            return tierLevel;
        }

        public void setCompletePoints(int completePoints) {
            Preconditions.checkArgument(completePoints > 0);
            this.completePoints = completePoints;
        }

        /**
         * Stores the given list itself, so later changes to it show here. Null or empty makes the
         * tier unconfigured.
         */
        public void setDrillConfigs(List<PracticeDrillConfig> drillConfigs) {
            this.drillConfigs = drillConfigs;
        }

        public void setDurationInMinutes(int durationInMinutes) {
            Preconditions.checkArgument(durationInMinutes > 0);
            this.durationInMinutes = durationInMinutes;
        }

        public void setMeritPoints(int meritPoints) {
            this.meritPoints = meritPoints;
        }

        public void setStartPoints(int startPoints) {
            Preconditions.checkArgument(startPoints >= 0);
            this.startPoints = startPoints;
        }
    }

    /**
     * SINGLE_DRILL uses the first drill of each tier with unclipped averages and picks the tier
     * from the logs. MULTIPLE_DRILLS scores logs by their own tier level and moves up as tiers
     * complete.
     */
    public static enum Type {
        SINGLE_DRILL,
        MULTIPLE_DRILLS;
    }

    /**
     * The minimum record count for assessing points against
     * {@link PracticePlanAssessmentConfig.PracticeDrillConfig drill config}.
     */
    public static final int MINIMUM_PRACTICE_LOG_COUNT_FOR_COMPUTE = 3;

    private @NotNull Type type;
    private @NotNull List<PracticeTierConfig> tierConfigs;

    /**
     * Create an instance.
     * 
     * @param tierConfigs
     *        must have 3 {@link PracticeTierConfig tier configuration}s.
     */
    public PracticePlanAssessmentConfig(
            Type type,
            List<PracticeTierConfig> tierConfigs) {
        // Exactly three tiers are required. Whether they cover levels 1–3 is checked later by
        // checkConfigureCompleted.
        Preconditions.checkNotNull(type);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(tierConfigs));
        Preconditions.checkArgument(tierConfigs.size() == 3);
        this.type = type;
        this.tierConfigs = tierConfigs;
    }

    private boolean checkConfigureCompleted() {
        // Each of levels 1–3 must be present and hold at least one drill.
        for (int i = 1; i <= 3; i++) {
            PracticeTierConfig tierConfig = getTierConfig(i);
            if (tierConfig == null) {
                return false;
            }

            if (!tierConfig.checkConfigureCompleted()) {
                return false;
            }
        } // of for
        return true;
    }

    private List<PracticeLog> filterPracticeLogsByTierLevel(List<PracticeLog> logs,
            int tierLevel) {
        List<PracticeLog> matchedLogs = Lists.newArrayList();
        for (PracticeLog log : logs) {
            if (log.getTierLevel() == tierLevel) {
                matchedLogs.add(log);
            } // of if
        } // of for

        return matchedLogs;
    }

    /**
     * Compute achievement points of all {@link PracticeLog practice logs}.
     * <p>
     * This is an alias for {@link #computePoints(List, int, int)} starting at
     * the first log.
     * 
     * @param practiceLogs
     * @param tierLevel
     *        greater than zero to filter logs by tier level and give back
     *        points on that level.
     * @return The computed achievement points based on the snapshot of
     *         given {@link PracticeLog practice logs}.
     */
    public int computePoints(
            List<PracticeLog> practiceLogs,
            int tierLevel) {
        // beginIndex 0 is always in range for a non-empty list.
        return computePoints(practiceLogs, tierLevel, 0);
    }

    /**
     * Compute the tier level reached with the given achievement points.
     * 
     * @param achievementPoints
     * @return
     */
    public int computeTierLevel(int achievementPoints) {
        // Negative points, such as -1 from computePoints, map to tier 1. Only tiers 1 and 2 are
        // checked, so the result is at most 3. Example: completePoints 30 and 60 give 45 → 2 and
        // 60 → 3.
        int tierLevel = 1;
        if (achievementPoints < 0) {
            return tierLevel;
        }

        for (int i = 1; i < 3; i++) {
            PracticeTierConfig tierConfig = getTierConfig(i);
            if (achievementPoints >= tierConfig.getCompletePoints()) {
                tierLevel = i + 1;
            } else {
                break;
            }
        } // of for

        return tierLevel;
    }

    public Set<PracticeDrillId> getAllDrillIds() {
        // Ids used on several tiers appear once.
        Preconditions.checkState(checkConfigureCompleted());
        Set<PracticeDrillId> drillIds = Sets.newHashSet();
        for (PracticeTierConfig tier : tierConfigs) {
            CollectionUtils.addAll(drillIds, tier.getAllDrillIds());
        } // of for

        return drillIds;
    }

    /**
     * Gain a {@link PracticeDrillConfig drill} by id.
     * 
     * @param drillId
     * @return Null if not found.
     */
    public PracticeDrillConfig getDrillConfig(int tierLevel, PracticeDrillId drillId) {
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        Preconditions.checkNotNull(drillId);
        PracticeTierConfig tierConfig = getTierConfig(tierLevel);
        Preconditions.checkState(tierConfig != null);
        // Goes through the map, so a repeated id resolves to the last drill, unlike
        // PracticeTierConfig.getDrillConfig.
        PracticeDrillConfig drillConfig = tierConfig.getDrillConfigMap().get(drillId);
        return drillConfig;
    }

    /**
     * Get count for a {@link PracticeDrillConfig drill} in subsequent logs.
     * 
     * @param drillId
     * @param practiceLogs
     * @param beginIndex
     *        must be between [0, {@link List#size()}) to select the logs from
     *        this index on.
     * @return The drill count, or 0 if no matched logs are found.
     */
    public int getDrillLogCount(
            PracticeDrillId drillId,
            int tierLevel,
            List<PracticeLog> practiceLogs,
            int beginIndex) {
        Preconditions.checkNotNull(drillId);
        Preconditions.checkState(checkConfigureCompleted());
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        // Null or empty logs give 0 before beginIndex is checked. A valid beginIndex leaves a
        // non-empty sublist view.
        if (!CollectionUtils.isEmpty(practiceLogs)) {
            Preconditions.checkArgument(beginIndex >= 0);
            Preconditions.checkArgument(beginIndex < practiceLogs.size());
            practiceLogs = practiceLogs.subList(beginIndex, practiceLogs.size());
            if (!CollectionUtils.isEmpty(practiceLogs)) {
                for (PracticeLog practiceLog : practiceLogs) {
                    // In multiple-drills plans, every log from beginIndex must be on the requested
                    // tier. Single-drill logs may carry any tier level.
                    if (type == Type.MULTIPLE_DRILLS) {
                        Preconditions.checkArgument(practiceLog.getTierLevel() == tierLevel);
                    } // of if
                } // of for

                PracticeTierConfig tierConfig = getTierConfig(tierLevel);
                PracticeDrillConfig drillConfig = tierConfig.getDrillConfig(drillId);
                if (drillConfig != null) {
                    List<PracticeLog> logs = drillConfig.getPracticeLogs(practiceLogs);
                    // The list is never null here but may be empty, which gives 0.
                    if (logs != null) {
                        return logs.size();
                    } // of if
                } // of if
            } // of if
        } // of if

        return 0;
    }

    public int getMeritPointsByTierLevel(int tierLevel) {
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        return getTierConfig(tierLevel).getMeritPoints();
    }

    public PracticeTierConfig getTierConfig(int tierLevel) {
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        for (PracticeTierConfig tierConfig : tierConfigs) {
            if (tierConfig.getTierLevel() == tierLevel) {
                return tierConfig;
            }
        } // of for

        return null;
    }

    public List<PracticePlan.TierGoal> getTierGoals() {
        Preconditions.checkState(checkConfigureCompleted());
        List<PracticePlan.TierGoal> tierGoals = Lists.newArrayList();
        for (PracticeTierConfig tierConfig : tierConfigs) {
            tierGoals.add(tierConfig.getTierGoal());
        }

        return tierGoals;
    }

    public Type getType() {
        return type;
    }

    public boolean isDrillCompleted(
            List<PracticeLog> practiceLogs,
            int tierLevel,
            PracticeDrillId drillId) {
        Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        Preconditions.checkNotNull(drillId);
        PracticeTierConfig tierConfig = getTierConfig(tierLevel);
        PracticeDrillConfig drillConfig = tierConfig.getDrillConfig(drillId);
        if (drillConfig != null) {
            // Needs at least three logs of this drill; see PracticeDrillConfig.isDrillCompleted.
            return drillConfig.isDrillCompleted(practiceLogs);
        }

        return false;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Compute achievement points of all {@link PracticeLog practice logs}.
     * 
     * @param practiceLogs
     * @param tierLevel
     *        greater than zero to filter logs by tier level and give back
     *        points on that level.
     * @param beginIndex
     *        must be between [0, {@link List#size()}) to select the logs from
     *        this index on for computing.
     * @return The computed achievement points based on the snapshot of
     *         given {@link PracticeLog practice logs}, or 0 if there are no
     *         logs.
     */
    public int computePoints(
            List<PracticeLog> practiceLogs,
            int tierLevel,
            int beginIndex) {
        // All three tiers must be configured. A tierLevel of zero or below skips the level check;
        // the single-drill path never uses tierLevel.
        Preconditions.checkState(checkConfigureCompleted());
        if (tierLevel > 0) {
            Preconditions.checkArgument(PracticePlan.checkTierLevel(tierLevel));
        }

        if (!CollectionUtils.isEmpty(practiceLogs)) {
            Preconditions.checkArgument(beginIndex >= 0);
            Preconditions.checkArgument(beginIndex < practiceLogs.size());
            practiceLogs = practiceLogs.subList(beginIndex, practiceLogs.size());
            if (!CollectionUtils.isEmpty(practiceLogs)) {
                if (type == Type.SINGLE_DRILL) {
                    // The unclipped average of the tier-1 drill's first three logs picks the tier.
                    // Example: targets 3, 5, 7 with an average of 4 pick tier 2. With no matching
                    // logs the average is 0, which picks tier 1, because targets are positive.
                    PracticeTierConfig beginnerTierConfig = getTierConfig(1);
                    // Only the first drill of each tier is used in single-drill plans.
                    PracticeDrillConfig assessmentConfig = beginnerTierConfig.getDrillConfigs().get(0);
                    List<PracticeLog> logs = assessmentConfig.getPracticeLogs(practiceLogs);
                    float avgAttempts = assessmentConfig.getAvgAchievedAttemptCount(logs, false);
                    // pick the first tier whose target is not reached yet, or the last one
                    for (int i = 1; i <= 3; i++) {
                        PracticeTierConfig tierConfig = getTierConfig(i);
                        assessmentConfig = tierConfig.getDrillConfigs().get(0);
                        if (avgAttempts < assessmentConfig.getAssessmentTarget()
                                || i == 3) {
                            int computedPoints = tierConfig.computePoints(practiceLogs, type);
                            return computedPoints;
                        }
                    }
                } // of if
                else {
                    Preconditions.checkState(type == Type.MULTIPLE_DRILLS);
                    // Ends by tier 3 at the latest. Example: tier 1 scores 60 with completePoints
                    // 60, so tier 2 is scored next from its own logs. A -1 result is below any
                    // positive completePoints, so it is returned directly.
                    while (true) {
                        // filter practice logs of current tier level
                        List<PracticeLog> levelLogs = Lists.newArrayList();
                        for (PracticeLog practiceLog : practiceLogs) {
                            if (practiceLog.getTierLevel() == tierLevel) {
                                levelLogs.add(practiceLog);
                            }
                        } // of for

                        PracticeTierConfig tierConfig = getTierConfig(tierLevel);
                        int points = tierConfig.computePoints(levelLogs, type);
                        if (points < tierConfig.getCompletePoints()
                                || tierLevel == 3) {
                            return points;
                        } else {
                            // the tier is completed, go on with the next one
                            tierLevel++;
                        }
                    } // of while
                } // of if/else
            } // of if
        } // of if

        // Null or empty logs give 0.
        return 0;
    }
}
